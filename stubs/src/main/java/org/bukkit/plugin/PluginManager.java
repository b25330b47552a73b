// Stand-in of Bukkit's PluginManager: loads plug-ins from jars by their plugin.yml, enables and disables them,
// knows their commands, and hands events to their @EventHandler methods.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
    private final Server server;
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<String, JavaPlugin> commands = new HashMap<>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    private static class Handler {
        private final Plugin plugin;
        private final Listener listener;
        private final Method method;

        private Handler(Plugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
        }
    }

    public PluginManager(Server server) {
        this.server = server;
    }

    public void loadPlugins(File folder) {
        File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null) {
            return;
        }
        // Jars load in file name order, not the order Bukkit works out from depend, softdepend and
        // loadbefore.
        Arrays.sort(jars);
        for (File jar : jars) {
            try {
                loadPlugin(jar);
            } catch (IOException | ReflectiveOperationException e) {
                server.print("Could not load " + jar + ": " + e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(File jar) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        URL descriptionFile = loader.findResource("plugin.yml");
        if (descriptionFile == null) {
            throw new IOException("no plugin.yml");
        }
        Map<String, Object> description;
        try (InputStream in = descriptionFile.openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
        addPlugin((String) description.get("name"), plugin);
        Map<String, Object> declared = (Map<String, Object>) description.get("commands");
        for (String command : declared == null ? Collections.<String>emptySet() : declared.keySet()) {
            // Only command names are mapped; aliases from plugin.yml are not, unlike Bukkit.
            commands.put(command.toLowerCase(), plugin);
        }
        return plugin;
    }

    public void addPlugin(String name, JavaPlugin plugin) {
        plugin.init(server, name);
        plugins.put(name, plugin);
    }

    public void enablePlugins() {
        for (JavaPlugin plugin : plugins.values()) {
            if (!plugin.isEnabled()) {
                server.print("Enabling " + plugin.getName());
                plugin.setEnabled(true);
                plugin.onEnable();
            }
        }
    }

    public void disablePlugins() {
        List<JavaPlugin> loaded = new ArrayList<>(plugins.values());
        Collections.reverse(loaded);
        for (JavaPlugin plugin : loaded) {
            disablePlugin(plugin);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            server.print("Disabling " + plugin.getName());
            ((JavaPlugin) plugin).onDisable();
            ((JavaPlugin) plugin).setEnabled(false);
            // Tasks and listeners are dropped, but registered services and plug-in messaging
            // channels remain, which Bukkit's disablePlugin also removes.
            server.getScheduler().cancelTasks(plugin);
            handlers.removeIf(handler -> handler.plugin == plugin);
        }
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    public boolean isPluginEnabled(String name) {
        return plugins.containsKey(name) && plugins.get(name).isEnabled();
    }

    public JavaPlugin getCommandOwner(String command) {
        return commands.get(command.toLowerCase());
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned; Bukkit also finds non-public @EventHandler methods
        // declared on the listener's class.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    public void callEvent(Event event) {
        // Handlers run in registration order, ignoring EventPriority and ignoreCancelled, which
        // Bukkit's callEvent honours.
        for (Handler handler : handlers) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (InvocationTargetException e) {
                    e.getCause().printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
