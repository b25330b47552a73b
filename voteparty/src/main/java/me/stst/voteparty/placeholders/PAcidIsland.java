/*
 * Exposes AcidIsland island and team data as named placeholders, built the same way as the
 * ASkyBlock collection. The API class here is also called ASkyBlockAPI, but it is imported from
 * the com.wasteofplastic.acidisland package, so every acidisland_ key reads AcidIsland's data. The
 * constructor creates each PlaceholderIn once and appends it to replacer. getPlaceholders and
 * getReplacer serve them in that order under the AcidIsland category. Each getReplacement call
 * queries the API again by the player's UUID, with no caching between calls.
 */
package me.stst.voteparty.placeholders;

import com.wasteofplastic.acidisland.ASkyBlockAPI;
import com.wasteofplastic.acidisland.Island;

import java.util.ArrayList;
import java.util.List;

import me.stst.voteparty.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PAcidIsland implements PlaceholderColletion {

	/**
	 * Written only in the constructor. Its order is the order callers see through getPlaceholders
	 * and getReplacer.
	 */
	private List<PlaceholderIn> replacer = new ArrayList<>();

	public PAcidIsland() {
		// Reads the exact double coordinates of the Location the API returns as this player's
		// home.
		PlaceholderIn acidisland_home_x = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return ASkyBlockAPI.getInstance().getHomeLocation(player.getUniqueId()).getX();
			}

			@Override
			public String getPlaceholder() {
				return "acidisland_home_x";
			}

		};
		replacer.add(acidisland_home_x);

		PlaceholderIn acidisland_home_y = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return ASkyBlockAPI.getInstance().getHomeLocation(player.getUniqueId()).getY();
			}

			@Override
			public String getPlaceholder() {
				return "acidisland_home_y";
			}

		};
		replacer.add(acidisland_home_y);

		PlaceholderIn acidisland_home_z = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return ASkyBlockAPI.getInstance().getHomeLocation(player.getUniqueId()).getZ();
			}

			@Override
			public String getPlaceholder() {
				return "acidisland_home_z";
			}

		};
		replacer.add(acidisland_home_z);

		// Block coordinates are ints floored from the double position. A home at y = 64.9 gives
		// 64.9 for acidisland_home_y and 64 for acidisland_home_blocky; at z = -0.2 the block
		// value is -1.
		PlaceholderIn acidisland_home_blockx = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return ASkyBlockAPI.getInstance().getHomeLocation(player.getUniqueId()).getBlockX();
			}

			@Override
			public String getPlaceholder() {
				return "acidisland_home_blockx";
			}

		};
		replacer.add(acidisland_home_blockx);

		PlaceholderIn acidisland_home_blocky = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return ASkyBlockAPI.getInstance().getHomeLocation(player.getUniqueId()).getBlockY();
			}

			@Override
			public String getPlaceholder() {
				return "acidisland_home_blocky";
			}

		};
		replacer.add(acidisland_home_blocky);

		PlaceholderIn acidisland_home_blockz = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return ASkyBlockAPI.getInstance().getHomeLocation(player.getUniqueId()).getBlockZ();
			}

			@Override
			public String getPlaceholder() {
				return "acidisland_home_blockz";
			}

		};
		replacer.add(acidisland_home_blockz);

		PlaceholderIn acidisland_team_members = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// Returns the number of team members, taken as the size of the collection the API
				// gives for this UUID.
				return ASkyBlockAPI.getInstance().getTeamMembers(player.getUniqueId()).size();
			}

			@Override
			public String getPlaceholder() {
				return "acidisland_team_members";
			}

		};
		replacer.add(acidisland_team_members);

		PlaceholderIn acidisland_team_leader_uuid = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// The leader's UUID is returned as an object, not converted to text here.
				return ASkyBlockAPI.getInstance().getTeamLeader(player.getUniqueId());
			}

			@Override
			public String getPlaceholder() {
				return "acidisland_team_leader_uuid";
			}

		};
		replacer.add(acidisland_team_leader_uuid);

		PlaceholderIn acidisland_team_leader_isonline = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// Wraps the leader UUID in an OfflinePlayer so its online state can be read even
				// for an absent player. The value is a boxed boolean.
				return Bukkit.getOfflinePlayer(ASkyBlockAPI.getInstance().getTeamLeader(player.getUniqueId()))
						.isOnline();
			}

			@Override
			public String getPlaceholder() {
				return "acidisland_team_leader_isonline";
			}

		};
		replacer.add(acidisland_team_leader_isonline);

		PlaceholderIn acidisland_team_leader_name = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// Same leader resolution as the entry above, returning the OfflinePlayer's name
				// instead of its online flag.
				return Bukkit.getOfflinePlayer(ASkyBlockAPI.getInstance().getTeamLeader(player.getUniqueId()))
						.getName();
			}

			@Override
			public String getPlaceholder() {
				return "acidisland_team_leader_name";
			}

		};
		replacer.add(acidisland_team_leader_name);

		PlaceholderIn acidisland_island_biome = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// Inlines the getIsland lookup. The Biome enum's name() yields its constant
				// identifier, for example OCEAN.
				return ASkyBlockAPI.getInstance().getIslandOwnedBy(player.getUniqueId()).getBiome().name();
			}

			@Override
			public String getPlaceholder() {
				return "acidisland_island_biome";
			}

		};
		replacer.add(acidisland_island_biome);

		PlaceholderIn acidisland_island_distance = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return getIsland(player).getIslandDistance();
			}

			@Override
			public String getPlaceholder() {
				return "acidisland_island_distance";
			}

		};
		replacer.add(acidisland_island_distance);

		PlaceholderIn acidisland_island_created_date = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// Passes the island's created-date value through as is. The formatted variant
				// follows.
				return getIsland(player).getCreatedDate();
			}

			@Override
			public String getPlaceholder() {
				return "acidisland_island_created_date";
			}

		};
		replacer.add(acidisland_island_created_date);

		PlaceholderIn acidisland_island_created_date_formatted = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// Uses the formatter obtained from Main.getDateformat(), shared with the time
				// placeholder in PBukkit.
				return Main.getDateformat().format(getIsland(player).getCreatedDate());
			}

			@Override
			public String getPlaceholder() {
				return "acidisland_island_created_date_formatted";
			}

		};
		replacer.add(acidisland_island_created_date_formatted);

		PlaceholderIn acidisland_island_members = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// Member count read from the Island object's member list. The team count above
				// comes from the team API instead.
				return getIsland(player).getMembers().size();
			}

			@Override
			public String getPlaceholder() {
				return "acidisland_island_members";
			}

		};
		replacer.add(acidisland_island_members);

		PlaceholderIn acidisland_island_owner_name = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// Converts the island owner's UUID to an OfflinePlayer to read a name regardless
				// of whether the owner is online.
				return Bukkit.getOfflinePlayer(getIsland(player).getOwner()).getName();
			}

			@Override
			public String getPlaceholder() {
				return "acidisland_island_owner_name";
			}

		};
		replacer.add(acidisland_island_owner_name);

		PlaceholderIn acidisland_island_population = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return getIsland(player).getPopulation();
			}

			@Override
			public String getPlaceholder() {
				return "acidisland_island_population";
			}

		};
		replacer.add(acidisland_island_population);

		PlaceholderIn acidisland_island_spawn_point_x = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// Reads the island spawn point. The center entries below read a different Location
				// on the same Island.
				return getIsland(player).getSpawnPoint().getX();
			}

			@Override
			public String getPlaceholder() {
				return "acidisland_island_spawn_point_x";
			}

		};
		replacer.add(acidisland_island_spawn_point_x);

		PlaceholderIn acidisland_island_spawn_point_y = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return getIsland(player).getSpawnPoint().getY();
			}

			@Override
			public String getPlaceholder() {
				return "acidisland_island_spawn_point_y";
			}

		};
		replacer.add(acidisland_island_spawn_point_y);

		PlaceholderIn acidisland_island_spawn_point_z = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return getIsland(player).getSpawnPoint().getZ();
			}

			@Override
			public String getPlaceholder() {
				return "acidisland_island_spawn_point_z";
			}

		};
		replacer.add(acidisland_island_spawn_point_z);

		PlaceholderIn acidisland_island_center_x = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return getIsland(player).getCenter().getX();
			}

			@Override
			public String getPlaceholder() {
				return "acidisland_island_center_x";
			}

		};
		replacer.add(acidisland_island_center_x);

		PlaceholderIn acidisland_island_center_y = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return getIsland(player).getCenter().getY();
			}

			@Override
			public String getPlaceholder() {
				return "acidisland_island_center_y";
			}

		};
		replacer.add(acidisland_island_center_y);

		PlaceholderIn acidisland_island_center_z = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return getIsland(player).getCenter().getZ();
			}

			@Override
			public String getPlaceholder() {
				return "acidisland_island_center_z";
			}

		};
		replacer.add(acidisland_island_center_z);

		PlaceholderIn acidisland_island_level = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// Level is requested from the API by the player's UUID rather than read from the
				// Island returned by getIsland.
				return ASkyBlockAPI.getInstance().getIslandLevel(player.getUniqueId());
			}

			@Override
			public String getPlaceholder() {
				return "acidisland_island_level";
			}

		};
		replacer.add(acidisland_island_level);

		PlaceholderIn acidisland_island_owner_isonline = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// Same pattern as acidisland_team_leader_isonline, applied to the island owner
				// rather than the team leader.
				return Bukkit.getOfflinePlayer(getIsland(player).getOwner()).isOnline();
			}

			@Override
			public String getPlaceholder() {
				return "acidisland_island_owner_isonline";
			}

		};
		replacer.add(acidisland_island_owner_isonline);

	}

	/**
	 * Island owned by this player's UUID, fetched fresh each time. Most island entries go through
	 * it.
	 */
	private Island getIsland(Player player) {
		return ASkyBlockAPI.getInstance().getIslandOwnedBy(player.getUniqueId());
	}

	@Override
	public String getCategory() {
		// Label under which this collection's keys are grouped.
		return "AcidIsland";
	}

	@Override
	public List<String> getPlaceholders() {
		// Builds a new list of key strings on every call, in replacer order. Changing the result
		// leaves the entries untouched.
		List<String> pl = new ArrayList<>();
		for (PlaceholderIn re : replacer) {
			pl.add(re.getPlaceholder());
		}
		return pl;
	}

	@Override
	public List<PlaceholderIn> getReplacer() {
		// Returns the field itself, so callers share the list that the constructor filled.
		return replacer;
	}

}
