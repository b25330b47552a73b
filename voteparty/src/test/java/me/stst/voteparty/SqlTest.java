/*
 * Checks the plug-in's database sync against a live MariaDB database, voteparty_test on localhost,
 * reached through JDBC with the voteparty account. Before each test both tables are dropped and
 * the config turns SQL on with a party every 3 votes. Each test then starts the server, joins
 * players, delivers Votifier votes and advances the scheduler so the syncs run. Results are read
 * through the plug-in's placeholders and also straight from the tables with the sql and query
 * helpers, each of which opens its own connection.
 */
package me.stst.voteparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.UUID;

import com.vexsoftware.votifier.Votifier;

import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class SqlTest extends ServerTest {

    /**
     * The same database that Settings.sql.url points at below, so the helpers see the tables the
     * plug-in writes.
     */
    private static final String URL = "jdbc:mariadb://localhost:3306/voteparty_test";
    /**
     * The five stat placeholders in the order votes, party rewards, on-vote rewards, no-luck
     * rewards, total. A placeholder with nothing to fill it comes back as typed, so getting this
     * whole string back unchanged means no stats are held for that player.
     */
    private static final String STATS = "{voteparty_free_stat_votes} {voteparty_free_stat_party_reward} "
            + "{voteparty_free_stat_onvote_reward} {voteparty_free_stat_no_luck_reward} {voteparty_free_stat_total_reward}";

    @Before
    public void resetTablesAndConfig() throws Exception {
        // Runs after the base class has emptied the data folder, so config() starts from the jar's
        // config.yml. The short start and command delays let a party finish within the ticks the
        // tests advance.
        sql("DROP TABLE IF EXISTS vp_stats, vp_votes");
        config("Settings.sql.enabled", true, "Settings.sql.url", URL, "Settings.votes_needed", 3,
                "Settings.start_delay", 1, "Settings.max_rewards", 1, "Settings.command_delay", 1);
    }

    @Test
    public void statsLoadCountSyncAndShow() throws Exception {
        // the first reward of the party wins, the second gets the no-luck command
        config("Settings.max_rewards", 2,
                "Settings.party_commands", List.of("give {player} diamond 1;100;a Diamond;{voteparty_free_rewards_given} == 1"));
        start();
        Player steve = server.join("Steve");
        // A player who has never been seen has a zero for every stat.
        assertEquals("0 0 0 0 0", stats(steve));

        for (int i = 0; i < 3; i++) vote("Steve");
        // Three votes reach votes_needed and start a party, and 100 ticks let its countdown and
        // both reward commands run.
        server.getScheduler().tick(100);

        // Worked through: 3 votes, 1 party win, 3 on-vote rewards (one per vote from the jar's
        // on-vote command), 1 no-luck, and 1 + 3 + 1 = 5 in total.
        assertEquals("3 1 3 1 5", stats(steve));
        // The same numbers are stored under Steve's UUID, so the row has been written by the time
        // the party ends.
        assertEquals("Steve 3 1 3 1 5", query("SELECT CONCAT_WS(' ', Name, Votes, PartyRewardsGot, OnVoteRewardsGot, "
                + "NoLuckRewardsGot, RewardsGotTotal) FROM vp_stats WHERE UUID = '" + steve.getUniqueId() + "'"));
    }

    @Test
    public void votesShareOneCountThroughTheDatabase() throws Exception {
        start();
        Player steve = server.join("Steve");
        vote("Steve");
        // vp_votes holds a single shared count.
        assertEquals("1", query("SELECT Votes FROM vp_votes"));

        // An outside write, like one from another server sharing the table. Within 20 ticks the
        // plug-in reads it back into its own count.
        sql("UPDATE vp_votes SET Votes = 7");
        server.getScheduler().tick(20);
        assertEquals("7", Main.getReplacer().replaceString("{voteparty_free_total_votes}", steve));

        // The vote adds to the synced 7, not to the local 1.
        vote("Steve");
        assertEquals("8", query("SELECT Votes FROM vp_votes"));

        // Once the table is gone the read fails, and the held count stays at 8.
        sql("DROP TABLE vp_votes");
        server.getScheduler().tick(20);
        assertEquals("a failed read keeps the count", "8", Main.getReplacer().replaceString("{voteparty_free_total_votes}", steve));
    }

    @Test
    public void returningPlayerGetsStoredStats() throws Exception {
        start();
        // The UUID an offline-mode server gives the name Alex, built name-based from the
        // "OfflinePlayer:" prefix, so the row matches the player who joins next.
        UUID alex = UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes(StandardCharsets.UTF_8));
        // Columns by position: UUID, Name, Votes, PartyRewardsGot, OnVoteRewardsGot,
        // NoLuckRewardsGot, RewardsGotTotal.
        sql("INSERT INTO vp_stats VALUES ('" + alex + "', 'Alex', 7, 1, 2, 3, 6)");
        assertEquals("7 1 2 3 6", stats(server.join("Alex")));

        Player steve = server.join("Steve");
        vote("Steve");
        server.getScheduler().tick(20);
        // Quitting drops Steve's stats from memory, so the placeholders stay unfilled until he
        // joins again and his stats are loaded from vp_stats.
        server.quit("Steve");
        assertEquals("left memory", STATS, stats(steve));
        assertEquals("1 0 1 0 1", stats(server.join("Steve")));

        vote("Steve");
        server.getScheduler().tick(20);
        // Stopping and starting a fresh server proves the second vote's stats reached the table
        // and not only memory.
        server.stop();
        start();
        assertEquals("2 0 2 0 2", stats(server.join("Steve")));
    }

    @Test
    public void syncedCountStartsOnePartyAtAMultiple() throws Exception {
        start();
        server.join("Steve");
        server.getScheduler().tick(20);

        // Each step counts countdown broadcasts after the table changes: reaching 3 starts one
        // party, 4 starts none, 7 starts one because it passes 6, and going down to 0 starts none.
        assertEquals(1, parties(() -> sql("REPLACE INTO vp_votes (ID, Votes) VALUES (0, 3)")));
        assertEquals(0, parties(() -> sql("UPDATE vp_votes SET Votes = 4")));
        assertEquals("jumping past a multiple", 1, parties(() -> sql("UPDATE vp_votes SET Votes = 7")));
        assertEquals(0, parties(() -> sql("UPDATE vp_votes SET Votes = 0")));
        // Three local votes reach 3, and then the sync reads 3 back; together they still make a
        // single party.
        assertEquals("a local vote and its sync", 1, parties(() -> {
            for (int i = 0; i < 3; i++) vote("Steve");
        }));
    }

    @Test
    public void eachSyncWorksAlone() throws Exception {
        // First run with only stats sync: the count lives in the config file and vp_votes is never
        // created.
        config("Settings.sql.enable_votes_sync", false);
        start();
        Player steve = server.join("Steve");
        vote("Steve");
        server.getScheduler().tick(40);
        assertEquals("1 1", Main.getReplacer().replaceString("{voteparty_free_total_votes} {voteparty_free_stat_votes}", steve));
        assertFalse(tableExists("vp_votes"));

        server.stop();
        // Second run with only votes sync. vp_stats is dropped so that its absence later shows
        // stats sync stayed off.
        sql("DROP TABLE vp_stats");
        config("Settings.sql.enable_votes_sync", true, "Settings.sql.enable_stats_sync", false);
        start();
        steve = server.join("Steve");
        assertTrue(printed(() -> vote("Steve")).contains("[Steve] [VoteParty] Thank you for your vote, Steve!"));
        server.getScheduler().tick(40);
        // 2 is the first run's vote, kept in config.yml across the restart, plus this one, now
        // written to a newly created vp_votes.
        assertEquals("2", query("SELECT Votes FROM vp_votes"));
        // Without stats sync the placeholders stay unfilled.
        assertEquals(STATS, stats(steve));
        assertFalse(tableExists("vp_stats"));
    }

    private String stats(Player player) {
        return Main.getReplacer().replaceString(STATS, player);
    }

    /**
     * Hands the name to the Votifier plug-in's deliver, which drives the plug-in's vote handling.
     */
    private void vote(String name) {
        ((Votifier) server.getPluginManager().getPlugin("Votifier")).deliver(name);
    }

    /** The countdown starts that the action and the next ten seconds print. */
    private long parties(Runnable action) {
        return printed(() -> {
            action.run();
            // The ticks run after the action, so a change made in the table is picked up by a sync
            // before the broadcasts are counted.
            server.getScheduler().tick(200);
        }).stream().filter("[Broadcast] The party will start soon!"::equals).count();
    }

    private boolean tableExists(String table) {
        // COUNT(*) always yields one row, so query never returns null here.
        return query("SELECT COUNT(*) FROM information_schema.tables WHERE table_schema = 'voteparty_test' "
                + "AND table_name = '" + table + "'").equals("1");
    }

    private static void sql(String update) {
        // Each call opens and closes its own connection, and an SQLException is rethrown unchecked
        // so that it fails the test.
        try (Connection c = DriverManager.getConnection(URL, "voteparty", "voteparty"); Statement s = c.createStatement()) {
            s.executeUpdate(update);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String query(String select) {
        try (Connection c = DriverManager.getConnection(URL, "voteparty", "voteparty"); Statement s = c.createStatement();
                ResultSet r = s.executeQuery(select)) {
            // Returns the first column of the first row as text, or null for an empty result.
            return r.next() ? r.getString(1) : null;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
