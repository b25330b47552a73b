/*
 * Plugin entry point that builds the global state other classes read through the static getters:
 * the placeholder replacer, a date format and the settings provider with its current Party.
 * onEnable copies and loads the config, then builds and fills the settings and creates the Party.
 * It then hooks the placeholder plugins, registers the join, leave and vote listeners and starts
 * the SQL sync timer. The reload subcommand cancels all of the plugin's scheduled tasks, then
 * repeats most of that sequence on a fresh SettingsProvider.
 */
package me.stst.voteparty;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import me.stst.voteparty.placeholders.PlaceholderReplacer;
import me.stst.voteparty.util.ConfigDefaults;
import me.stst.voteparty.util.MVdWPlaceholderHook;
import me.stst.voteparty.util.PlaceholderHook;
import me.stst.voteparty.util.SetupSettingsProvider;
import me.stst.voteparty.util.Util;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

    private static DateFormat dateFormat;
    private static PlaceholderReplacer replacer;
    private static SettingsProvider settingsProvider;

    @Override
    public void onEnable() {
        replacer = new PlaceholderReplacer();
        dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        // The relative path resolves against the server's working directory.
        File config = new File("plugins/VoteParty/config.yml");

        if(!config.exists()){
            getLogger().info("Coping default config");
            // The bundled default config is copied out of the plugin jar only when no file exists;
            // an existing file is left untouched.
            URL input = this.getClass().getResource("/config.yml");

            try {
                FileUtils.copyURLToFile(input, config);
            } catch (IOException e) {
                e.printStackTrace();
                getLogger().warning("Error while copying config");
            }
        }

        try {
            getLogger().info("Loading config");
            // Load errors are only printed; ConfigDefaults still runs afterwards.
            getConfig().load(config);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidConfigurationException e) {
            e.printStackTrace();
        }
        new ConfigDefaults(this);

        getLogger().info("Setting up plugin settings");
        // Order matters: Party reads its settings in field initializers through
        // getSettingsProvider, so the provider must be assigned and set up before new Party().
        settingsProvider = new SettingsProvider(this);
        new SetupSettingsProvider(this).setupAll();
        settingsProvider.setParty(new Party());

        // The placeholder hook is made only when the config flag is on and that plugin is enabled;
        // the flag alone produces a warning.
        if(getConfig().getBoolean("Settings.use_mvdwplaceholderapi") && getServer().getPluginManager().isPluginEnabled("MVdWPlaceholderAPI")) {
            getLogger().info("Hooking into MVdWPlaceholderAPI");
            new MVdWPlaceholderHook(this);
        } else if(getConfig().getBoolean("Settings.use_mvdwplaceholderapi")) {
            getLogger().warning("You have enabled the use_mvdwplaceholderapi in the config, but the plugin MVdWPlaceholderAPI was not found");
        }

        new PlaceholderHook(this);

        getLogger().info("Registering listeners");

        getServer().getPluginManager().registerEvents(new JoinListener(), this);
        getServer().getPluginManager().registerEvents(new LeaveListener(), this);
        getServer().getPluginManager().registerEvents(new VoteListener(), this);

        if(settingsProvider.isSQL()) {
            getLogger().info("Launching SQL thread");
            // Runs SQLSyncThread off the main thread every 20 ticks, starting immediately.
            getServer().getScheduler().runTaskTimerAsynchronously(this, new SQLSyncThread(), 0, 20);
        }

        JoinListener listener = new JoinListener();

        // Synthetic join events load stats for players who are already online, such as after a
        // server reload.
        for(Player player : Bukkit.getOnlinePlayers()){
            listener.onJoin(new PlayerJoinEvent(player, "abc"));
        }
    }

    @Override
    public void onDisable() {
        // Writes the in-memory config back, then releases the SQL helper.
        saveConfig();

        if(getSettingsProvider().isSQL()){
            settingsProvider.getSQlHelper().close();
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, org.bukkit.command.Command command, String label, String[] args) {

        if(command.getName().equals("voteparty")){

            // Console senders are refused because every branch below casts the sender to Player.
            if(!(sender instanceof Player)){
                getLogger().info("This command can only be executed ingame!");
                return true;
            }

            if(args.length >= 1){
                switch (args[0].toLowerCase()){
                    case "start":
                        if(sender.hasPermission("voteparty.start")){
                            // Starts a party at once for everyone online, regardless of the vote
                            // count.
                            settingsProvider.getParty().start(Util.getOnlinePlayersToArray());
                            settingsProvider.sendMessage((Player) sender, "cmdfstart");
                        }else settingsProvider.sendMessage((Player) sender, "noperm");
                        break;
                    case "reload":
                        if(sender.hasPermission("voteparty.reload")){

                            // Cancelling every task of this plugin stops the SQL timer and any
                            // pending countdown, reward and party-end tasks before the settings
                            // are rebuilt.
                            getServer().getScheduler().cancelTasks(this);

                            reloadConfig();
                            // The old helper is closed before the provider holding it is replaced.
                            if(settingsProvider.isSQL()) settingsProvider.getSQlHelper().close();
                            settingsProvider = new SettingsProvider(this);
                            new SetupSettingsProvider(this).setupAll();
                            settingsProvider.setParty(new Party());

                            if(getConfig().getBoolean("Settings.use_mvdwplaceholderapi") && getServer().getPluginManager().isPluginEnabled("MVdWPlaceholderAPI")) {
                                new MVdWPlaceholderHook(this);
                            }

                            if(settingsProvider.isSQL()) {
                                getServer().getScheduler().runTaskTimerAsynchronously(this, new SQLSyncThread(), 0, 20);
                            }

                            settingsProvider.sendMessage((Player) sender, "confreload");

                            JoinListener listener = new JoinListener();

                            for(Player player : Bukkit.getOnlinePlayers()){
                                listener.onJoin(new PlayerJoinEvent(player, "abc"));
                            }


                        } else settingsProvider.sendMessage((Player) sender, "noperm");
                        break;
                    case "parse":
                        if(sender.hasPermission("voteparty.parse"))
                            try {
                                // A missing args[1] is caught and answered with the text null.
                                sender.sendMessage(replacer.replaceString(args[1], (Player)sender, null));
                            } catch (NullPointerException | ArrayIndexOutOfBoundsException ex){
                                sender.sendMessage("null");
                            }
                        else settingsProvider.sendMessage((Player) sender, "noperm");
                        break;
                    default:
                        settingsProvider.sendMessage((Player) sender, "uarg");
                        break;

                }
            } else settingsProvider.sendMessage((Player) sender, "vpcmd");
        }

        // Returning true for every command keeps Bukkit from printing the usage text.
        return true;
    }

    public static DateFormat getDateformat() {
        return dateFormat;
    }

    public static PlaceholderReplacer getReplacer() {
        return replacer;
    }

    /**
     * Reload replaces the provider, so a reference kept from before a reload still points at the
     * old one.
     */
    public static SettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

}
