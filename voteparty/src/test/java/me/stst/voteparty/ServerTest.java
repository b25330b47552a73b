package me.stst.voteparty;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.After;
import org.junit.Before;

/**
 * Runs the plug-in as the stand-in server loads it, in target/server (surefire's working folder).
 */
public abstract class ServerTest {

    /**
     * Relative path, so it resolves against the working folder and every test uses the same file.
     */
    protected static final File CONFIG = new File("plugins/VoteParty/config.yml");

    protected Server server;

    @Before
    public void cleanDataFolder() throws Exception {
        // Removing the whole data folder before each test keeps a saved config or vote count from
        // carrying over.
        FileUtils.deleteDirectory(CONFIG.getParentFile());
    }

    @After
    public void stopServer() {
        // Only a started server is stopped; a test that fails before start() leaves this null.
        if (server != null) server.stop();
    }

    /** Writes plugins/VoteParty/config.yml: the one there, else the jar's copy, with these paths set to these values. */
    protected void config(Object... pathsAndValues) throws Exception {
        FileConfiguration config = new FileConfiguration();
        // Loading the existing file first lets several config calls in one test add up and keeps
        // values the plug-in saved.
        if (CONFIG.exists()) config.load(CONFIG);
        else config.load(new InputStreamReader(Main.class.getResourceAsStream("/config.yml"), StandardCharsets.UTF_8));
        // Arguments come in path–value pairs; an odd count throws on the missing last value.
        for (int i = 0; i < pathsAndValues.length; i += 2) config.set((String) pathsAndValues[i], pathsAndValues[i + 1]);
        config.save(CONFIG);
    }

    /** A new server with every stand-in plug-in, and VoteParty loaded from the build's classes by its plugin.yml. */
    protected void start() throws Exception {
        server = new Server();
        org.bukkit.craftbukkit.Main.addStandIns(server);
        // Main's code source is the build's classes folder, so that folder is what gets loaded.
        server.getPluginManager().loadPlugin(new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        server.getPluginManager().enablePlugins();
    }

    /** What the server printed from now on, after running the given action. */
    protected List<String> printed(Runnable action) {
        // The output size is taken before the action so only new lines are returned.
        int from = server.getOutput().size();
        action.run();
        // Copied because subList is a view over output that keeps growing.
        return new ArrayList<>(server.getOutput().subList(from, server.getOutput().size()));
    }
}
