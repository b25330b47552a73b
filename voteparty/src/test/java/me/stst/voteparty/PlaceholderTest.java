/*
 * Tests placeholder filling through PlaceholderReplacer, PlaceholderAPI and MVdWPlaceholderAPI,
 * along with the values each collection reads from its plugin. Most tests start with all plugins,
 * set up state through the plugins' own APIs (Votifier votes, Vault providers, a Towny town,
 * islands) and compare filled text with an exact expected string. startWithout builds a server
 * lacking some plugins to show that their tokens then stay as written. Time values are parsed back
 * and compared with the clock, allowing five seconds.
 */
package me.stst.voteparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import com.palmergames.bukkit.towny.object.Town;
import com.palmergames.bukkit.towny.object.TownyUniverse;
import com.vexsoftware.votifier.Votifier;
import com.wasteofplastic.askyblock.ASkyBlockAPI;

import me.clip.placeholderapi.PlaceholderAPI;
import me.stst.voteparty.placeholders.PlaceholderReplacer;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;

public class PlaceholderTest extends ServerTest {

    /**
     * The pattern that the {time} and {galistener_lastvote_formatted} values are parsed back with.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

    /**
     * Fills with Main's shared replacer and no command, so {reward_got} would stay as written.
     */
    private String fill(String text, Player player) {
        return Main.getReplacer().replaceString(text, player);
    }

    /**
     * Delivers a vote for the name through the Votifier plugin; both VoteParty's totals and
     * GAListener's count see it in the tests below.
     */
    private void vote(String name) {
        ((Votifier) server.getPluginManager().getPlugin("Votifier")).deliver(name);
    }

    private static void assertNow(long millis) {
        // Allows five seconds of difference to cover the test's own running time.
        assertTrue(Math.abs(System.currentTimeMillis() - millis) < 5000);
    }

    /** As start(), without the named stand-ins. */
    private void startWithout(String... missing) throws Exception {
        // A throwaway server collects every plugin that addStandIns adds. The loop copies all but
        // the missing names onto the new server before VoteParty itself is loaded and enabled.
        Server standIns = new Server();
        org.bukkit.craftbukkit.Main.addStandIns(standIns);
        server = new Server();
        for (Plugin plugin : standIns.getPluginManager().getPlugins()) {
            if (!Arrays.asList(missing).contains(plugin.getName())) {
                server.getPluginManager().addPlugin(plugin.getName(), (JavaPlugin) plugin);
            }
        }
        // Loads VoteParty from the location its Main class was loaded from.
        server.getPluginManager().loadPlugin(new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        server.getPluginManager().enablePlugins();
    }

    @Test
    public void placeholderApiFillsVotePartyPlaceholders() throws Exception {
        start();
        Player steve = server.join("Steve");
        vote("Steve");
        vote("Steve");

        assertTrue(server.getOutput().contains("[VoteParty] Hooking into PlaceholderAPI"));
        assertFalse(server.getOutput().contains("[VoteParty] Hooking into MVdWPlaceholderAPI"));
        // Two votes with 20 needed give total 2, needed 20, until 20 - 2 = 18, relative 2 % 20 =
        // 2, max rewards 10, and a countdown and rewards given of 0 with no party. The player stat
        // token comes back unchanged.
        assertEquals("2/20/18/2/10/0/0 %voteparty_free_stat_votes%", PlaceholderAPI.setPlaceholders(steve,
                "%voteparty_free_total_votes%/%voteparty_free_votes_needed%/%voteparty_free_votes_until_party%/"
                        + "%voteparty_free_relative_votes%/%voteparty_free_max_rewards%/%voteparty_free_countdown%/"
                        + "%voteparty_free_rewards_given% %voteparty_free_stat_votes%"));
    }

    @Test
    public void mvdwPlaceholderApiFillsVotePartyPlaceholders() throws Exception {
        config("Settings.use_mvdwplaceholderapi", true, "Settings.votes_needed", 5);
        start();
        Player steve = server.join("Steve");
        vote("Steve");

        assertTrue(server.getOutput().contains("[VoteParty] Hooking into MVdWPlaceholderAPI"));
        // With 5 needed and one vote, until is 5 - (1 % 5) = 4; the stat token stays.
        assertEquals("5 1 4 {voteparty_free_stat_votes}", be.maximvdw.placeholderapi.PlaceholderAPI.replacePlaceholders(steve,
                "{voteparty_free_votes_needed} {voteparty_free_total_votes} {voteparty_free_votes_until_party} {voteparty_free_stat_votes}"));
    }

    @Test
    public void missingPluginsLeaveTheirPlaceholders() throws Exception {
        config("Settings.use_mvdwplaceholderapi", true);
        // Without Vault, PVault is built with false, and without GAListener, ASkyBlock and
        // AcidIsland their collections are not added, so each token below stays as written.
        startWithout("PlaceholderAPI", "MVdWPlaceholderAPI", "Vault", "GAListener", "ASkyBlock", "AcidIsland");
        Player steve = server.join("Steve");

        assertTrue(server.getOutput().contains("[VoteParty] WARNING: You have enabled the use_mvdwplaceholderapi in the config, "
                + "but the plugin MVdWPlaceholderAPI was not found"));
        assertFalse(server.getOutput().contains("[VoteParty] Hooking into PlaceholderAPI"));
        String text = "{money} {galistener_votetotal} {askyblock_island_level} {acidisland_island_level}";
        assertEquals(text, fill(text, steve));
    }

    @Test
    public void replacerRules() throws Exception {
        start();
        Player steve = server.join("Steve");
        Command diamond = new Command("give {player} diamond 1;100;a Diamond;true", Command.CommandType.PARTY);
        PlaceholderReplacer replacer = Main.getReplacer();

        // reward_got is the command's third field, a Diamond.
        assertEquals("Steve got a Diamond", replacer.replaceString("{player} got {reward_got}", steve, diamond));
        // With no player and no command, both built-ins stay.
        assertEquals("{player} got {reward_got}", replacer.replaceString("{player} got {reward_got}", null));
        // The broadcast runs once and leaves nothing in the text, and &a does not appear in the
        // broadcast line.
        assertEquals(List.of("[Broadcast] Hello"), printed(() -> assertEquals("ab", replacer.replaceString("a{broadcast:&aHello}b", null))));
        // Inside a broadcast the body is filled first, with the unknown {nosuch} kept, and the
        // whole token becomes an empty string.
        assertEquals(List.of("[Broadcast] Steve got a Diamond {nosuch}"), printed(() -> assertEquals("",
                replacer.replaceString("{broadcast:&e{player} got {reward_got} {nosuch}}", steve, diamond))));
        // Condition mode never broadcasts: the token is kept, with its {player} filled.
        assertEquals(List.of(), printed(() -> assertEquals("'Steve' {broadcast:Hello Steve}",
                replacer.replaceCondition("'{player}' {broadcast:Hello {player}}", steve, diamond))));
        // Steve has no Vault prefix set here, so {userprefix} stays like an unknown token.
        assertEquals("{userprefix} {nosuch} Steve", replacer.replaceString("{userprefix} {nosuch} {player}", steve, null));
        // With no player, money and bungeecount both stay.
        assertEquals("{money} {bungeecount}", fill("{money} {bungeecount}", null));
    }

    @Test
    public void bukkitAndBungeeFollowTheServer() throws Exception {
        start();
        Player steve = server.join("Steve");
        server.join("Alex");
        steve.setOp(true);

        // Every value except the two counts comes from the server's own getters; both counts are 2
        // with Steve and Alex online.
        String expected = server.getMaxPlayers() + "|" + server.getVersion() + "|" + server.getWorlds().size() + "|"
                + server.getMotd() + "|" + server.getPluginManager().getPlugins().length + "|2|2";
        assertEquals(List.of("[Steve] " + expected), printed(() -> steve.performCommand(
                "voteparty parse {maxplayers}|{bukkitversion}|{worldscount}|{servermotd}|{pluginscount}|{onlineplayers}|{bungeecount}")));
        server.quit("Alex");
        // After Alex quits both counts drop to 1, and bungeecount still needs a player.
        assertEquals("1|1", fill("{onlineplayers}|{bungeecount}", steve));
        assertEquals("{bungeecount}", fill("{bungeecount}", null));
        assertNow(dateFormat.parse(fill("{time}", steve)).getTime());
    }

    @Test
    public void vaultFromItsProviders() throws Exception {
        start();
        Player steve = server.join("Steve");
        // Money and chat data go through the Vault providers registered with the services manager.
        server.getServicesManager().getRegistration(Economy.class).getProvider().depositPlayer(steve, 12.6);
        Chat chat = server.getServicesManager().getRegistration(Chat.class).getProvider();
        chat.setPlayerPrefix(steve, "[VIP]");
        chat.setPlayerSuffix(steve, "+");
        chat.playerAddGroup(steve, "admin");
        chat.setGroupPrefix(steve.getWorld(), "admin", "[Admin]");
        chat.setGroupSuffix(steve.getWorld(), "admin", "!");

        // 12.6 rounds to 13. userprefix and usersuffix are Steve's own, while prefix and suffix
        // come from his group admin in his world.
        assertEquals("12.6|13|[VIP]|+|[Admin]|!", fill("{money}|{money_rounded}|{userprefix}|{usersuffix}|{prefix}|{suffix}", steve));
    }

    @Test
    public void townyFromItsUniverse() throws Exception {
        start();
        Player mayor = server.join("Townmayor");
        Player stranger = server.join("Townstranger");
        // The mayor stands where the town claims, and the stranger is far outside it.
        mayor.teleport(new Location(mayor.getWorld(), 1600, 64, 1600));
        stranger.teleport(new Location(mayor.getWorld(), -1600, 64, -1600));
        Town town = new Town("Testville", TownyUniverse.getDataSource().newResident("Townmayor"));
        town.addResident(TownyUniverse.getDataSource().newResident("Townsman"));
        TownyUniverse.claim(town, mayor.getLocation());

        // The two residents are joined by a comma and a space in the order they were added, and
        // one claim gives one town block.
        assertEquals("Testville|Testville|2|Townmayor, Townsman|Townmayor|1|100|true", fill("{towny_town_name}|{towny_currenttown_name}|"
                + "{towny_town_residents}|{towny_town_residents_names}|{towny_town_mayor}|{towny_town_townblocks}|"
                + "{towny_town_home_xpos}|{towny_town_ispublic}", mayor));
        // The stranger belongs to no town and stands in none, so both tokens stay.
        assertEquals("{towny_town_name} {towny_currenttown_name}", fill("{towny_town_name} {towny_currenttown_name}", stranger));
    }

    @Test
    public void skyBlockAndAcidIslandFromTheirApis() throws Exception {
        start();
        Player owner = server.join("Islandowner");
        Player mate = server.join("Islandmate");
        Player loner = server.join("Islandless");
        Location center = new Location(owner.getWorld(), 100, 70, 200);
        owner.teleport(center);
        // Both APIs get the same island setup, and the loop below checks both placeholder prefixes
        // against it.
        for (ASkyBlockAPI api : List.of(ASkyBlockAPI.getInstance(), com.wasteofplastic.acidisland.ASkyBlockAPI.getInstance())) {
            api.newIsland(owner.getUniqueId(), center);
            api.addTeamMember(owner.getUniqueId(), mate.getUniqueId());
            api.setIslandLevel(owner.getUniqueId(), 7);
        }

        for (String plugin : List.of("askyblock", "acidisland")) {
            // The team member sees the team: two members, led by the owner, at level 7.
            assertEquals("2|Islandowner|7", fill(String.format("{%s_team_members}|{%1$s_team_leader_name}|{%1$s_island_level}", plugin), mate));
            // A player without an island keeps the home token as written.
            assertEquals("{" + plugin + "_home_x}", fill("{" + plugin + "_home_x}", loner));
            // Home x and center z come from the island center 100, 70, 200 as doubles; population
            // is 1 and members is 2.
            assertEquals("100.0|200.0|1|Islandowner|2", fill(String.format("{%s_home_x}|{%1$s_island_center_z}|{%1$s_island_population}|"
                    + "{%1$s_island_owner_name}|{%1$s_island_members}", plugin), owner));
        }
    }

    @Test
    public void gaListenerCountsVotesFromVotifier() throws Exception {
        start();
        Player voter = server.join("Galvoter");
        // The test compares with the count read before voting, not with a fixed number.
        int before = Integer.parseInt(fill("{galistener_votetotal}", voter));
        vote("Galvoter");
        vote("Galvoter");

        // Two votes add exactly 2.
        assertEquals(String.valueOf(before + 2), fill("{galistener_votetotal}", voter));
        // lastvote is a millisecond time, and the formatted value is parsed with dateFormat.
        assertNow(Long.parseLong(fill("{galistener_lastvote}", voter)));
        assertNow(dateFormat.parse(fill("{galistener_lastvote_formatted}", voter)).getTime());
    }
}
