/*
 * Tests the party cycle of countdown, start, rewards handed out one by one and end. It also checks
 * which reward command is chosen, who is rewarded, the display plugins and the action lists.
 * startWithSteve applies config values, starts, and joins Steve as op; ticks and wholeParty
 * advance the scheduler and return what was printed. Display plugin lines are filtered out where a
 * test checks the main sequence, so the assertions compare exact lists of broadcasts, commands,
 * messages, particles and fireworks.
 */
package me.stst.voteparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;
import org.junit.Test;

public class PartyTest extends ServerTest {

    /**
     * The four ;-separated fields, as these tests use them: the command, a chance (0 never wins,
     * 100 always does), the reward text shown in the message, and a condition.
     */
    private static final String DIAMOND = "give {player} diamond 1;100;a Diamond;true";

    /**
     * Set by startWithSteve, which every test calls before using steve.
     */
    private Player steve;

    private void startWithSteve(Object... pathsAndValues) throws Exception {
        config(pathsAndValues);
        start();
        steve = server.join("Steve");
        steve.setOp(true);
    }

    private List<String> ticks(int n) {
        return printed(() -> server.getScheduler().tick(n));
    }

    /**
     * Drops the lines of the four display plugins, whose output depends on display settings that
     * displaysOnlyWhereEnabled tests on its own.
     */
    private static List<String> withoutDisplays(List<String> lines) {
        return lines.stream().filter(line -> !line.matches("\\[(FeatherBoard|ActionBar|TitleAdvanced|AnimatedTitle)\\].*"))
                .collect(Collectors.toList());
    }

    /**
     * 1200 ticks, one minute, cover the countdown, every reward and the end for the short delays
     * and small reward counts used with it.
     */
    private List<String> wholeParty() {
        return printed(() -> {
            steve.performCommand("voteparty start");
            server.getScheduler().tick(20 * 60);
        });
    }

    @Test
    public void partyCountsDownStartsRewardsAndEnds() throws Exception {
        // With a three-second delay and four rewards, counting ticks from the start command:
        // countdown lines at 1, 20, 40 and 60, the start at 60, rewards at 61, 80, 100 and 120,
        // the end at 140, and nothing after that.
        startWithSteve("Settings.start_delay", 3, "Settings.max_rewards", 4, "Settings.party_commands", List.of(DIAMOND));

        // Each reward prints the console's command, the player's message with the reward text, one
        // firework and two particle lines.
        List<String> reward = List.of("[Server] /give Steve diamond 1", "[Steve] [VoteParty] You got a Diamond!",
                "[Firework] [STAR rgb(255,215,0) fading to rgb(255,255,255)] at world 0,64,0",
                "[Steve] sees 20 HAPPY_VILLAGER at world 0,64,0", "[Steve] sees 20 HAPPY_VILLAGER at world 0,64,0");
        assertEquals(List.of("[Broadcast] The party will start soon!", "[Steve] [VoteParty] You started the VoteParty."),
                withoutDisplays(printed(() -> steve.performCommand("voteparty start"))));
        // The first countdown line comes one tick after the start command, then one line every 20
        // ticks.
        assertEquals(List.of("[Broadcast] The VoteParty starts in 3 seconds!"), ticks(1));
        assertEquals(List.of("[Broadcast] The VoteParty starts in 2 seconds!"), ticks(19));
        assertEquals(List.of("[Broadcast] The VoteParty starts in 1 seconds!"), ticks(20));
        assertEquals(List.of(), ticks(19));
        // The 0-second line and the party start fall on the same tick.
        assertEquals(List.of("[Broadcast] The VoteParty starts in 0 seconds!",
                "[Broadcast] The party will start now!",
                "[Broadcast] The VoteParty starts now!",
                "[Steve] sees 100 PORTAL at world 0,64,0",
                "[Firework] [BALL_LARGE rgb(255,0,255) fading to rgb(0,0,255)] at world 0,64,0"), withoutDisplays(ticks(1)));
        assertEquals(reward, ticks(1));
        assertEquals(reward, ticks(19));
        assertEquals(reward, ticks(20));
        assertEquals(List.of(), ticks(19));
        assertEquals(reward, ticks(1));
        assertEquals(List.of("[Steve] sees 50 FLAME at world 0,64,0",
                "[Firework] [BURST rgb(255,0,0) fading to rgb(255,255,0)] at world 0,64,0",
                "[Broadcast] Party ended!"), withoutDisplays(ticks(20)));
        // After the end nothing is left scheduled, so another minute prints nothing.
        assertEquals(List.of(), ticks(20 * 60));
    }

    @Test
    public void eachRewardRunsTheFirstCommandThatWinsChanceAndCondition() throws Exception {
        // Stone never wins its chance, Iron fails its condition for Steve and Gold passes both, so
        // Diamond is never reached and both rewards give Gold.
        startWithSteve("Settings.start_delay", 1, "Settings.max_rewards", 2, "Settings.party_commands", List.of(
                "give {player} stone 1;0;a Stone;true",
                "give {player} iron 1;100;an Iron;'{player}' == 'Alex'",
                "give {player} gold 1;100;a Gold;'{player}' == 'Steve'",
                DIAMOND));

        List<String> given = wholeParty().stream().filter(line -> line.startsWith("[Server]") || line.contains("You got"))
                .collect(Collectors.toList());
        assertEquals(List.of("[Server] /give Steve gold 1", "[Steve] [VoteParty] You got a Gold!",
                "[Server] /give Steve gold 1", "[Steve] [VoteParty] You got a Gold!"), given);
    }

    @Test
    public void noLuckOnlyWhenNoCommandWinsAndUseNoLuck() throws Exception {
        // The only command never wins, so each of the two rewards falls back to the dirt no-luck
        // reward, without the reward particles or firework.
        startWithSteve("Settings.start_delay", 1, "Settings.max_rewards", 2,
                "Settings.party_commands", List.of("give {player} diamond 1;0;a Diamond;true"));

        List<String> noLuck = wholeParty();
        assertEquals(2, noLuck.stream().filter(line -> line.equals("[Server] /give Steve dirt 1")).count());
        assertEquals(2, noLuck.stream().filter(line -> line.equals("[Steve] [VoteParty] No luck this time, you got a Dirt block.")).count());
        assertFalse(noLuck.toString().contains("diamond") || noLuck.toString().contains("HAPPY_VILLAGER") || noLuck.toString().contains("STAR"));

        // Restarts with use_no_luck false: the party must still end but run no give command and
        // send no no-luck message.
        server.stop();
        startWithSteve("Settings.use_no_luck", false);
        List<String> none = wholeParty();
        assertTrue(none.contains("[Broadcast] Party ended!"));
        assertFalse(none.toString().contains("give") || none.toString().contains("No luck"));
    }

    @Test
    public void rewardsOnlyForPlayersOnlineFromStartToReward() throws Exception {
        // command_delay 1 lets all 20 rewards and the end fit into the 100 ticks ticked below.
        startWithSteve("Settings.start_delay", 1, "Settings.max_rewards", 20, "Settings.command_delay", 1,
                "Settings.party_commands", List.of(DIAMOND));
        server.join("Alex");

        // Alex quits just after the start and Notch joins after it, so only Steve is online from
        // the start to each reward; the output after Alex's quit message must reward neither of
        // them.
        List<String> party = printed(() -> {
            steve.performCommand("voteparty start");
            server.quit("Alex");
            server.join("Notch");
            server.getScheduler().tick(20 * 5);
        });
        List<String> afterQuit = party.subList(party.indexOf("Alex left the game") + 1, party.size());
        assertTrue(afterQuit.contains("[Server] /give Steve diamond 1"));
        assertTrue(afterQuit.contains("[Broadcast] Party ended!"));
        assertFalse(afterQuit.toString().contains("Alex"));
        assertFalse(afterQuit.toString().contains("give Notch") || afterQuit.toString().contains("[Notch] [VoteParty]"));
    }

    @Test
    public void displaysOnlyWhereEnabled() throws Exception {
        // FeatherBoard is enabled only for the party start, TitleAdvanced only for the countdown,
        // and ActionBar for both.
        startWithSteve("Settings.start_delay", 1, "Settings.max_rewards", 1,
                "Settings.external_plugins.featherboard.party_start_enabled", true,
                "Settings.external_plugins.actionbar.countdown_enabled", true,
                "Settings.external_plugins.actionbar.party_start_enabled", true,
                "Settings.external_plugins.titleadvanced.countdown_enabled", true);

        // The start command shows the countdown on the countdown-enabled plugins only.
        List<String> countdown = printed(() -> steve.performCommand("voteparty start"));
        assertTrue(countdown.containsAll(List.of("[ActionBar] Steve: voteparty_countdown", "[TitleAdvanced] Steve: voteparty_countdown")));
        assertFalse(countdown.toString().contains("FeatherBoard"));
        List<String> start = ticks(20);
        assertTrue(start.containsAll(List.of("[FeatherBoard] Steve: voteparty_party", "[ActionBar] Steve: voteparty_party")));
        assertFalse(start.toString().contains("TitleAdvanced"));
        List<String> end = ticks(20);
        // The party-start displays are set back at the end, printed as (default).
        assertTrue(end.containsAll(List.of("[FeatherBoard] Steve: (default)", "[ActionBar] Steve: (default)", "[Broadcast] Party ended!")));

        // Once FeatherBoard is disabled its display is skipped although the config still enables
        // it, while ActionBar carries on.
        server.getPluginManager().disablePlugin(server.getPluginManager().getPlugin("FeatherBoard"));
        List<String> withoutFeatherBoard = wholeParty();
        assertTrue(withoutFeatherBoard.contains("[ActionBar] Steve: voteparty_party"));
        assertFalse(withoutFeatherBoard.toString().contains("FeatherBoard"));
    }

    @Test
    public void actionsRunAtEachPhase() throws Exception {
        // An empty countdown list removes the soon-start broadcast seen in the first test. The
        // start line holds two broadcast tokens, and the end list has one line without tokens.
        startWithSteve("Settings.start_delay", 1, "Settings.max_rewards", 1,
                "Settings.actions_on_countdown", List.of(),
                "Settings.actions_on_party_start", List.of("{broadcast:&aA}{broadcast:B}"),
                "Settings.actions_on_party_end", List.of("no action", "{broadcast:&cC}"));

        // Only Steve's own message is printed, with no broadcast.
        assertEquals(List.of("[Steve] [VoteParty] You started the VoteParty."),
                withoutDisplays(printed(() -> steve.performCommand("voteparty start"))));
        List<String> start = ticks(20);
        // The two tokens of one action line broadcast in order, before the start message.
        assertEquals(List.of("[Broadcast] A", "[Broadcast] B", "[Broadcast] The VoteParty starts now!"),
                start.subList(start.indexOf("[Broadcast] A"), start.indexOf("[Broadcast] A") + 3));
        List<String> end = ticks(20);
        // C is the last line and the only broadcast of the end, so Party ended! is not sent once
        // the end list is replaced.
        assertEquals("[Broadcast] C", end.get(end.size() - 1));
        assertEquals(1, end.stream().filter(line -> line.startsWith("[Broadcast]")).count());
    }
}
