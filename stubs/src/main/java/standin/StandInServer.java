// Stand-in for a Minecraft server, the host's part only: it loads one plug-in, registers its
// commands and listeners, enables it, and runs console lines: a command, join NAME IP [PERMISSION...],
// quit NAME, and as NAME LINE (player NAME types the command LINE).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
    public final Console console = new Console();
    final Map<String, Long> lastPlayed = new HashMap<>();
    private final File folder;
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, OnlinePlayer> online = new LinkedHashMap<>();

    public StandInServer(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."));
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!line.isBlank()) {
                    server.console(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Loads the plug-in from a jar or a classes folder as its plugin.yml says, and enables it. */
    @SuppressWarnings("unchecked")
    public void load(File file) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = description.get("name").toString();
        for (String command : ((Map<String, Object>) description.get("commands")).keySet()) {
            commands.put(command, new PluginCommand());
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main").toString())
                .getDeclaredConstructor().newInstance();
        plugin.init(new File(folder, "plugins/" + name), commands);
        plugins.put(name, plugin);
        System.out.println("Enabling " + name + " v" + description.get("version"));
        plugin.onEnable();
    }

    public void console(String line) throws UnknownHostException {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "join" -> join(words[1], InetAddress.getByName(words[2]), Arrays.copyOfRange(words, 3, words.length));
            case "quit" -> {
                // No quit event is fired here, unlike Bukkit; the player is only removed and the
                // leave time is stored for getLastPlayed.
                online.remove(words[1]);
                lastPlayed.put(words[1], System.currentTimeMillis());
            }
            case "as" -> dispatch(online.get(words[1]), Arrays.copyOfRange(words, 2, words.length));
            default -> dispatch(console, words);
        }
    }

    public OnlinePlayer player(String name) {
        return online.get(name);
    }

    private void dispatch(CommandSender sender, String[] words) {
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void join(String name, InetAddress address, String[] permissions) {
        OnlinePlayer player = new OnlinePlayer(this, name, address, List.of(permissions));
        online.put(name, player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, "\u00A7e" + name + " joined the game");
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Handlers run in listener registration order with their priority ignored, unlike
                // Bukkit, which calls them from lowest to monitor priority.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (event.getJoinMessage() != null) {
            online.values().forEach(other -> other.sendMessage(event.getJoinMessage()));
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }

    @Override
    public Collection<OnlinePlayer> getOnlinePlayers() {
        return online.values();
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored here, while Bukkit ties each registered listener to its
        // plugin.
        listeners.add(listener);
    }
}
