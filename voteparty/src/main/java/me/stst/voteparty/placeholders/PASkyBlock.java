/*
 * Exposes ASkyBlock island and team data as named placeholders. Each one is a PlaceholderIn that
 * pairs a key string with a lookup taking a Player. The constructor builds every entry once and
 * appends it to replacer. getPlaceholders and getReplacer then hand out the keys and the entries
 * in that same insertion order, under the label from getCategory. Nothing is cached: each
 * getReplacement call asks ASkyBlockAPI.getInstance() afresh with the player's UUID, so every
 * value reflects island state at the moment of substitution.
 */
package me.stst.voteparty.placeholders;

import com.wasteofplastic.askyblock.ASkyBlockAPI;
import com.wasteofplastic.askyblock.Island;

import java.util.ArrayList;
import java.util.List;

import me.stst.voteparty.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PASkyBlock implements PlaceholderColletion {

	/**
	 * Filled only by the constructor. The order of insertion here decides the order returned by
	 * both getPlaceholders and getReplacer.
	 */
	private List<PlaceholderIn> replacer = new ArrayList<>();

	public PASkyBlock() {
		// The home coordinates come from the Location returned for the player's UUID. getX, getY
		// and getZ give the exact double values.
		PlaceholderIn askyblock_home_x = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return ASkyBlockAPI.getInstance().getHomeLocation(player.getUniqueId()).getX();
			}

			@Override
			public String getPlaceholder() {
				return "askyblock_home_x";
			}

		};
		replacer.add(askyblock_home_x);

		PlaceholderIn askyblock_home_y = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return ASkyBlockAPI.getInstance().getHomeLocation(player.getUniqueId()).getY();
			}

			@Override
			public String getPlaceholder() {
				return "askyblock_home_y";
			}

		};
		replacer.add(askyblock_home_y);

		PlaceholderIn askyblock_home_z = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return ASkyBlockAPI.getInstance().getHomeLocation(player.getUniqueId()).getZ();
			}

			@Override
			public String getPlaceholder() {
				return "askyblock_home_z";
			}

		};
		replacer.add(askyblock_home_z);

		// The block variants return the int block coordinate, which Bukkit's Location floors
		// rather than truncates. A home at x = -3.5 yields -3.5 for askyblock_home_x and -4 for
		// askyblock_home_blockx.
		PlaceholderIn askyblock_home_blockx = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return ASkyBlockAPI.getInstance().getHomeLocation(player.getUniqueId()).getBlockX();
			}

			@Override
			public String getPlaceholder() {
				return "askyblock_home_blockx";
			}

		};
		replacer.add(askyblock_home_blockx);

		PlaceholderIn askyblock_home_blocky = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return ASkyBlockAPI.getInstance().getHomeLocation(player.getUniqueId()).getBlockY();
			}

			@Override
			public String getPlaceholder() {
				return "askyblock_home_blocky";
			}

		};
		replacer.add(askyblock_home_blocky);

		PlaceholderIn askyblock_home_blockz = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return ASkyBlockAPI.getInstance().getHomeLocation(player.getUniqueId()).getBlockZ();
			}

			@Override
			public String getPlaceholder() {
				return "askyblock_home_blockz";
			}

		};
		replacer.add(askyblock_home_blockz);

		PlaceholderIn askyblock_team_members = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// Yields a count, not the members themselves: the size of the team-member
				// collection for this player's UUID.
				return ASkyBlockAPI.getInstance().getTeamMembers(player.getUniqueId()).size();
			}

			@Override
			public String getPlaceholder() {
				return "askyblock_team_members";
			}

		};
		replacer.add(askyblock_team_members);

		PlaceholderIn askyblock_team_leader_uuid = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// Returns the UUID object itself rather than a String. Its text form is whatever
				// the consumer of getReplacement makes of it.
				return ASkyBlockAPI.getInstance().getTeamLeader(player.getUniqueId());
			}

			@Override
			public String getPlaceholder() {
				return "askyblock_team_leader_uuid";
			}

		};
		replacer.add(askyblock_team_leader_uuid);

		PlaceholderIn askyblock_team_leader_isonline = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// The leader UUID is resolved to an OfflinePlayer, so the online flag can be read
				// whether or not the leader is logged in. The result is a boxed boolean.
				return Bukkit.getOfflinePlayer(ASkyBlockAPI.getInstance().getTeamLeader(player.getUniqueId()))
						.isOnline();
			}

			@Override
			public String getPlaceholder() {
				return "askyblock_team_leader_isonline";
			}

		};
		replacer.add(askyblock_team_leader_isonline);

		PlaceholderIn askyblock_team_leader_name = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// Same leader lookup as the isonline entry above, but reads the name held by the
				// OfflinePlayer.
				return Bukkit.getOfflinePlayer(ASkyBlockAPI.getInstance().getTeamLeader(player.getUniqueId()))
						.getName();
			}

			@Override
			public String getPlaceholder() {
				return "askyblock_team_leader_name";
			}

		};
		replacer.add(askyblock_team_leader_name);

		PlaceholderIn askyblock_island_biome = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// Does the same lookup as getIsland, written inline. name() gives the Biome enum
				// constant's identifier, such as PLAINS, not a display name.
				return ASkyBlockAPI.getInstance().getIslandOwnedBy(player.getUniqueId()).getBiome().name();
			}

			@Override
			public String getPlaceholder() {
				return "askyblock_island_biome";
			}

		};
		replacer.add(askyblock_island_biome);

		PlaceholderIn askyblock_island_distance = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return getIsland(player).getIslandDistance();
			}

			@Override
			public String getPlaceholder() {
				return "askyblock_island_distance";
			}

		};
		replacer.add(askyblock_island_distance);

		PlaceholderIn askyblock_island_created_date = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// Returns the created-date value as the Island supplies it, unformatted. The next
				// entry is the formatted form.
				return getIsland(player).getCreatedDate();
			}

			@Override
			public String getPlaceholder() {
				return "askyblock_island_created_date";
			}

		};
		replacer.add(askyblock_island_created_date);

		PlaceholderIn askyblock_island_created_date_formatted = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// Formatting goes through the formatter from Main.getDateformat(), the same one
				// PBukkit's time placeholder uses.
				return Main.getDateformat().format(getIsland(player).getCreatedDate());
			}

			@Override
			public String getPlaceholder() {
				return "askyblock_island_created_date_formatted";
			}

		};
		replacer.add(askyblock_island_created_date_formatted);

		PlaceholderIn askyblock_island_members = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// Counts the island's member list taken from the Island object. This differs from
				// askyblock_team_members, which asks the team API instead.
				return getIsland(player).getMembers().size();
			}

			@Override
			public String getPlaceholder() {
				return "askyblock_island_members";
			}

		};
		replacer.add(askyblock_island_members);

		PlaceholderIn askyblock_island_owner_name = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// The owner UUID stored on the island is turned into an OfflinePlayer, so a name
				// can be read whether or not the owner is online.
				return Bukkit.getOfflinePlayer(getIsland(player).getOwner()).getName();
			}

			@Override
			public String getPlaceholder() {
				return "askyblock_island_owner_name";
			}

		};
		replacer.add(askyblock_island_owner_name);

		PlaceholderIn askyblock_island_population = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return getIsland(player).getPopulation();
			}

			@Override
			public String getPlaceholder() {
				return "askyblock_island_population";
			}

		};
		replacer.add(askyblock_island_population);

		PlaceholderIn askyblock_island_spawn_point_x = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// Spawn point and center are separate Location values on the Island. Each of these
				// six entries reads one exact double coordinate of one of them.
				return getIsland(player).getSpawnPoint().getX();
			}

			@Override
			public String getPlaceholder() {
				return "askyblock_island_spawn_point_x";
			}

		};
		replacer.add(askyblock_island_spawn_point_x);

		PlaceholderIn askyblock_island_spawn_point_y = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return getIsland(player).getSpawnPoint().getY();
			}

			@Override
			public String getPlaceholder() {
				return "askyblock_island_spawn_point_y";
			}

		};
		replacer.add(askyblock_island_spawn_point_y);

		PlaceholderIn askyblock_island_spawn_point_z = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return getIsland(player).getSpawnPoint().getZ();
			}

			@Override
			public String getPlaceholder() {
				return "askyblock_island_spawn_point_z";
			}

		};
		replacer.add(askyblock_island_spawn_point_z);

		PlaceholderIn askyblock_island_center_x = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return getIsland(player).getCenter().getX();
			}

			@Override
			public String getPlaceholder() {
				return "askyblock_island_center_x";
			}

		};
		replacer.add(askyblock_island_center_x);

		PlaceholderIn askyblock_island_center_y = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return getIsland(player).getCenter().getY();
			}

			@Override
			public String getPlaceholder() {
				return "askyblock_island_center_y";
			}

		};
		replacer.add(askyblock_island_center_y);

		PlaceholderIn askyblock_island_center_z = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return getIsland(player).getCenter().getZ();
			}

			@Override
			public String getPlaceholder() {
				return "askyblock_island_center_z";
			}

		};
		replacer.add(askyblock_island_center_z);

		PlaceholderIn askyblock_island_level = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// The level is asked of the API by player UUID directly, not read from the Island
				// object that getIsland returns.
				return ASkyBlockAPI.getInstance().getIslandLevel(player.getUniqueId());
			}

			@Override
			public String getPlaceholder() {
				return "askyblock_island_level";
			}

		};
		replacer.add(askyblock_island_level);

		PlaceholderIn askyblock_island_owner_isonline = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// Mirrors askyblock_team_leader_isonline, but checks the island owner instead of
				// the team leader.
				return Bukkit.getOfflinePlayer(getIsland(player).getOwner()).isOnline();
			}

			@Override
			public String getPlaceholder() {
				return "askyblock_island_owner_isonline";
			}

		};
		replacer.add(askyblock_island_owner_isonline);

	}

	/**
	 * Shared lookup for most island entries: the island owned by the given player's UUID, queried
	 * anew on every call.
	 */
	private Island getIsland(Player p) {
		return ASkyBlockAPI.getInstance().getIslandOwnedBy(p.getUniqueId());
	}

	@Override
	public String getCategory() {
		// Group label reported alongside this collection's keys.
		return "ASkyBlock";
	}

	@Override
	public List<String> getPlaceholders() {
		// Builds a new list of key strings on each call by walking replacer in order. Callers can
		// change the result without touching the entries.
		List<String> pl = new ArrayList<>();
		for (PlaceholderIn re : replacer) {
			pl.add(re.getPlaceholder());
		}
		return pl;
	}

	@Override
	public List<PlaceholderIn> getReplacer() {
		// Hands out the field itself, so every caller shares the list instance the constructor
		// filled.
		return replacer;
	}

}
