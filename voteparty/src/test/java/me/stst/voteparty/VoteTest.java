/*
 * Drives Votifier votes through a running server and compares the printed output line by line. The
 * tests cover reward and thanks messages, broadcasts, particles, display-plug-in hooks, on-vote
 * chances and conditions, party starts and the config file left on disk. Every test writes or
 * loads the config before start(), because the plug-in reads it when enabled, and restarts the
 * server when a setting has to change.
 */
package me.stst.voteparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.Test;

import com.vexsoftware.votifier.Votifier;

public class VoteTest extends ServerTest {

    /**
     * Returns everything the server prints while the vote is handled, so assertions see the vote's
     * output in order.
     */
    private List<String> vote(String name) {
        return printed(() -> ((Votifier) server.getPluginManager().getPlugin("Votifier")).deliver(name));
    }

    @Test
    public void voteRewardsThanksShowsAndCounts() throws Exception {
        config("Settings.actions_on_vote", List.of("{broadcast:&eThanks for voting!}"),
                "Settings.external_plugins.featherboard.onvote_enabled", true,
                "Settings.external_plugins.actionbar.onvote_enabled", true,
                "Settings.external_plugins.titleadvanced.onvote_enabled", true,
                "Settings.external_plugins.animatedtitle.onvote_enabled", true);
        start();
        Player steve = server.join("Steve");
        server.join("Alex");

        // Expected order for one vote: the actions_on_vote broadcast, the jar's on-vote command
        // and its reward message, a firework, the count broadcast, the thanks, then particles and
        // the four display hooks. With show_particles_to_every_player at its jar value, Steve's
        // heart line appears twice and Alex's once. Colour codes such as &e are gone from what is
        // printed.
        assertEquals(List.of(
                "[Broadcast] Thanks for voting!",
                "[Server] /give Steve golden_apple 1",
                "[Steve] [VoteParty] You got a Golden Apple!",
                "[Firework] [BALL rgb(0,255,255) fading to rgb(0,255,0)] at world 0,64,0",
                "[Broadcast] Steve voted! 19 votes until the VoteParty.",
                "[Steve] [VoteParty] Thank you for your vote, Steve!",
                "[Steve] sees 20 HEART at world 0,64,0",
                "[Steve] sees 20 HEART at world 0,64,0",
                "[Alex] sees 20 HEART at world 0,64,0",
                "[FeatherBoard] Steve: voteparty_vote",
                "[ActionBar] Steve: voteparty_vote",
                "[TitleAdvanced] Steve: voteparty_vote",
                "[AnimatedTitle] Steve: voteparty_vote"), vote("Steve"));
        // The vote was counted: 19 left of 20.
        assertEquals("[Steve] [VoteParty] 19 more votes until the next VoteParty (1/20 votes).",
                printed(() -> steve.performCommand("voteparty")).get(0));
    }

    @Test
    public void onVoteCommandsRunByChanceAndCondition() throws Exception {
        // Entries read command;chance;name;condition. Here chance 100 always runs, 0 never runs,
        // and the bread runs only when the condition's {player} is Alex.
        config("Settings.onvote.commands", List.of(
                "give {player} apple 1;100;an Apple;true",
                "give {player} stone 1;0;a Stone;true",
                "give {player} bread 1;100;a Bread;'{player}' == 'Alex'"));
        start();
        server.join("Steve");
        server.join("Alex");

        List<String> steve = vote("Steve");
        assertTrue(steve.contains("[Server] /give Steve apple 1"));
        assertTrue(steve.contains("[Steve] [VoteParty] You got an Apple!"));
        // The 0-chance stone and the bread, whose condition is false for Steve, must both be
        // absent.
        assertFalse(steve.toString().contains("stone") || steve.toString().contains("bread"));
        List<String> alex = vote("Alex");
        assertTrue(alex.containsAll(List.of("[Server] /give Alex apple 1", "[Server] /give Alex bread 1",
                "[Alex] [VoteParty] You got an Apple!", "[Alex] [VoteParty] You got a Bread!")));
        assertFalse(alex.toString().contains("stone"));

        server.stop();
        // With onvote disabled the thanks is still printed but no give command runs.
        config("Settings.onvote.enabled", false);
        start();
        server.join("Steve");
        List<String> disabled = vote("Steve");
        assertTrue(disabled.contains("[Steve] [VoteParty] Thank you for your vote, Steve!"));
        assertFalse(disabled.toString().contains("give"));
    }

    @Test
    public void partyStartsEveryVotesNeededVotesOfOnlinePlayers() throws Exception {
        config("Settings.votes_needed", 2);
        start();
        server.join("Steve");

        // A name with no online player prints nothing, and the next two votes show it is not
        // counted either.
        assertEquals(List.of(), vote("Nobody"));
        assertFalse(vote("Steve").contains("[Broadcast] The party will start soon!"));
        assertEquals(List.of(), vote("Nobody"));
        // The second counted vote reaches votes_needed 2.
        assertTrue(vote("Steve").contains("[Broadcast] The party will start soon!"));
        // The countdown broadcast follows one tick later.
        assertEquals(List.of("[Broadcast] The VoteParty starts in 10 seconds!"), printed(() -> server.getScheduler().tick(1)));
        assertFalse(vote("Steve").contains("[Broadcast] The party will start soon!"));
        // Counting goes on past a party, so the next party comes at 4.
        assertTrue(vote("Steve").contains("[Broadcast] The party will start soon!"));
    }

    @Test
    public void savedConfigKeepsCountAndGainsDefaults() throws Exception {
        CONFIG.getParentFile().mkdirs();
        // A partial config already on disk is kept, not replaced by the jar's copy.
        Files.writeString(CONFIG.toPath(), "Settings:\n  votes_needed: 3\n");
        start();
        server.join("Steve");
        vote("Steve");
        // Two votes against 3 needed leave 1.
        assertTrue(vote("Steve").contains("[Broadcast] Steve voted! 1 votes until the VoteParty."));
        server.stop();

        FileConfiguration saved = new FileConfiguration();
        saved.load(CONFIG);
        // On stop the count is written under Database.total_votes, the file's own value survives,
        // and missing keys are filled from the jar's defaults.
        assertEquals(2, saved.getInt("Database.total_votes"));
        assertEquals(3, saved.getInt("Settings.votes_needed"));
        assertEquals("&cYou have no luck", saved.getString("Messages.no_luck"));
        assertEquals("&7You got a reward", saved.getString("Messages.on_reward_got"));
        assertEquals(List.of("{note_block_api_add_player:voted}"), saved.getStringList("Settings.actions_on_vote"));
        assertEquals(List.of("{broadcast:&cParty ended!}"), saved.getStringList("Settings.actions_on_party_end"));

        start();
        server.join("Steve");
        List<String> third = vote("Steve");
        // The count resumes at 2, so this third vote starts a party. The reward line is the saved
        // Messages.on_reward_got without its &7.
        assertTrue(third.contains("[Steve] [VoteParty] You got a reward"));
        assertTrue(third.contains("[Broadcast] The party will start soon!"));
    }

    @Test
    public void displaysAndParticlesOnlyWhereEnabled() throws Exception {
        config("Settings.show_particles_to_every_player", false,
                "Settings.external_plugins.featherboard.onvote_enabled", true,
                "Settings.external_plugins.animatedtitle.onvote_enabled", true);
        start();
        server.join("Steve");
        server.join("Alex");

        List<String> shown = vote("Steve");
        // With show_particles_to_every_player off, only the voter sees the hearts.
        assertEquals(List.of("[Steve] sees 20 HEART at world 0,64,0"),
                shown.stream().filter(line -> line.contains("HEART")).toList());
        // Only the two hooks turned on run, and they come last.
        assertEquals(List.of("[FeatherBoard] Steve: voteparty_vote", "[AnimatedTitle] Steve: voteparty_vote"),
                shown.subList(shown.size() - 2, shown.size()));
        assertFalse(shown.toString().contains("ActionBar") || shown.toString().contains("TitleAdvanced"));

        // The hook depends on FeatherBoard being enabled at vote time, not just on its config
        // flag.
        server.getPluginManager().disablePlugin(server.getPluginManager().getPlugin("FeatherBoard"));
        assertFalse(vote("Steve").toString().contains("FeatherBoard"));
    }
}
