/*
 * Tests the /voteparty command with the helpers of ServerTest: config, start, server and printed,
 * the last returning the lines output while an action runs. run wraps one player's performCommand
 * in printed, so each assertion compares the exact lines a single command prints. The tests cover
 * the start, reload and parse arguments, the separate permission each argument needs, an unknown
 * argument and the console being refused.
 */
package me.stst.voteparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.bukkit.entity.Player;
import org.junit.Test;

public class CommandTest extends ServerTest {

    /**
     * The refusal each argument prints after the player prefix when its permission is missing.
     */
    private static final String NO_PERMISSION = "[VoteParty] You have no permission to do that.";

    private List<String> run(Player player, String commandLine) {
        return printed(() -> player.performCommand(commandLine));
    }

    @Test
    public void opStartsReloadsAndParses() throws Exception {
        // Set before start, so the one-second delay and the single reward apply from the first
        // party.
        config("Settings.start_delay", 1, "Settings.max_rewards", 1);
        start();
        Player steve = server.join("Steve");
        server.join("Alex");
        steve.setOp(true);

        // The base command with nothing voted: 20 more votes of 20 needed, 0 counted.
        assertEquals(List.of("[Steve] [VoteParty] 20 more votes until the next VoteParty (0/20 votes)."), run(steve, "voteparty"));
        List<String> started = run(steve, "voteparty start");
        assertTrue(started.contains("[Broadcast] The party will start soon!"));
        assertTrue(started.contains("[Steve] [VoteParty] You started the VoteParty."));
        // 25 ticks pass the one-second start delay of 20 ticks, so the party has begun and both
        // online players see its start effect.
        List<String> party = printed(() -> server.getScheduler().tick(25));
        assertTrue(party.contains("[Broadcast] The VoteParty starts now!"));
        assertTrue(party.contains("[Steve] sees 100 PORTAL at world 0,64,0"));
        assertTrue(party.contains("[Alex] sees 100 PORTAL at world 0,64,0"));

        // As the second test shows, config changes are only picked up by reload; here the reload
        // makes the message show votes_needed 5.
        config("Messages.voteparty_command", "&7Needed: {voteparty_free_votes_needed}", "Settings.votes_needed", 5);
        assertEquals(List.of("[Steve] [VoteParty] The config was reloaded."), run(steve, "voteparty reload"));
        assertEquals(List.of("[Steve] [VoteParty] Needed: 5"), run(steve, "voteparty"));

        // {onlineplayers} counts Steve and Alex, who are both still online.
        assertEquals(List.of("[Steve] Steve:2"), run(steve, "voteparty parse {player}:{onlineplayers}"));
    }

    @Test
    public void eachArgumentNeedsItsPermission() throws Exception {
        start();
        Player alex = server.join("Alex");
        // Changed before any reload, so the base command below still prints the default message
        // until the reload near the end.
        config("Messages.voteparty_command", "changed");

        assertEquals(List.of("[Alex] " + NO_PERMISSION), run(alex, "voteparty start"));
        assertEquals(List.of("[Alex] " + NO_PERMISSION), run(alex, "voteparty reload"));
        assertEquals(List.of("[Alex] " + NO_PERMISSION), run(alex, "voteparty parse {player}"));
        assertEquals(List.of("[Alex] [VoteParty] 20 more votes until the next VoteParty (0/20 votes)."), run(alex, "voteparty"));
        // The refused start scheduled nothing: 300 ticks print no line.
        assertTrue(printed(() -> server.getScheduler().tick(300)).isEmpty());

        // Each permission unlocks only its own argument: start now works while reload is still
        // refused.
        alex.addPermission("voteparty.start");
        assertTrue(run(alex, "voteparty start").contains("[Alex] [VoteParty] You started the VoteParty."));
        assertEquals(List.of("[Alex] " + NO_PERMISSION), run(alex, "voteparty reload"));
        alex.addPermission("voteparty.parse");
        assertEquals(List.of("[Alex] Alex"), run(alex, "voteparty parse {player}"));
        alex.addPermission("voteparty.reload");
        run(alex, "voteparty reload");
        assertEquals(List.of("[Alex] [VoteParty] changed"), run(alex, "voteparty"));
    }

    @Test
    public void unknownArgument() throws Exception {
        start();
        Player steve = server.join("Steve");

        assertEquals(List.of("[Steve] [VoteParty] Unknown argument. Use /voteparty [start|reload|parse <text>]"),
                run(steve, "voteparty party"));
        steve.setOp(true);
        // The argument is matched regardless of case, and as op Steve holds the parse permission.
        assertEquals(List.of("[Steve] Steve"), run(steve, "voteparty PARSE {player}"));
    }

    @Test
    public void consoleIsRefused() throws Exception {
        start();
        server.join("Steve");
        // The base command and start both get this refusal, and the 300 ticks after start add
        // nothing, so no party was started.
        List<String> refused = List.of("[VoteParty] This command can only be executed ingame!");

        assertEquals(refused, printed(() -> server.dispatchCommand(server.getConsoleSender(), "voteparty")));
        assertEquals(refused, printed(() -> {
            server.dispatchCommand(server.getConsoleSender(), "voteparty start");
            server.getScheduler().tick(300);
        }));
    }
}
