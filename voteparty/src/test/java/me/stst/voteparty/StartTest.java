/*
 * Starts the server with no data folder and checks three things: the plug-in enables, it writes
 * the jar's config.yml unchanged, and it answers /voteparty with a fresh count.
 */
package me.stst.voteparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.bukkit.entity.Player;
import org.junit.Test;

public class StartTest extends ServerTest {

    @Test
    public void enablesCopiesConfigAndAnswersVoteparty() throws Exception {
        start();

        assertTrue(server.getPluginManager().isPluginEnabled("VoteParty"));
        try (InputStream jarCopy = Main.class.getResourceAsStream("/config.yml"); InputStream copied = new FileInputStream(CONFIG)) {
            assertTrue(IOUtils.contentEquals(jarCopy, copied));
        }
        Player steve = server.join("Steve");
        // 0/20 is a count of zero against the jar config's votes_needed.
        assertEquals("[Steve] [VoteParty] 20 more votes until the next VoteParty (0/20 votes).",
                printed(() -> steve.performCommand("voteparty")).get(0));
    }
}
