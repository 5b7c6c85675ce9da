/*
 * Main plugin class, holding the static state that the command and the join listener share: the
 * plugin handle, the Config and the enable flag. On enable it runs load(), which looks up the
 * plugin, sets the flag to true and fills in missing config defaults, then registers the join
 * listener and the cjm executor. Other classes reach the config and the flag only through static
 * getters, so load() must have run before either is used.
 */
package eu.RenraNex.ClickeableJoinMessages;

import eu.RenraNex.ClickeableJoinMessages.commands.ClickableJoinMessagesCommand;
import eu.RenraNex.ClickeableJoinMessages.listeners.JoinListener;
import eu.RenraNex.ClickeableJoinMessages.utils.Config;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ClickableJoinMessages extends JavaPlugin {
    /**
     * Static fields, so the listener and the command executor read the same values without holding
     * a reference to the plugin instance.
     */
    private static Plugin plugin;
    private static Logger log;
    private static Config config;
    private static boolean enable;

    public static Config getConfiguration(){
        return config;
    }

    /**
     * Also run by /cjm reload, which rereads the config. The listener is registered once, in onEnable.
     */
    public static void load(){
        // Looked up first because the config lives in its data folder.
        plugin = Bukkit.getPluginManager().getPlugin("ClickableJoinMessages");
        log = Bukkit.getLogger();

        // Reset to true on every call, so /cjm reload also turns join messages back on after /cjm
        // disable.
        enable = true;

        log("--- Loading plugin [by ExampleDev] ---");
        log("- Loading config -");
        registerConfig();

        log("--- Plugin loaded [by ExampleDev] ---");
    }

    public static void log(String msg){
        // Writes to standard output with a fixed prefix rather than through the Logger.
        System.out.println("[ClickableJoinMessages] "+msg);
    }

    public static void error(String msg){
        System.out.println("[ClickableJoinMessages - error] "+msg);
    }

    public static Plugin getPlugin(){
        return plugin;
    }

    public static void sendMessage(String msg, Player pl){
        // '&' codes such as "&aPlugin restarted." become real colour codes before the text is
        // sent.
        pl.sendMessage(ChatColor.translateAlternateColorCodes('&',msg));
    }

    private static void registerListeners(){
        PluginManager pm = Bukkit.getPluginManager();

        // Needs the plugin field set in load(), so it can only run after load().
        pm.registerEvents(new JoinListener(), plugin);
    }

    private static void registerConfig(){
        // A new Config is built on each load, which is how a reload picks up edited values.
        config = new Config("config");

        // Each default is written only when its path is absent, so values already in the config
        // survive every load and reload.
        register("cmd.permission", "cjm.admin");
        register("msg.no-permissions","&cYou dont have permission's to do this.");
        register("msg.restart","&aPlugin restarted.");
        register("msg.enable", "&aPlugin will be enabled.");
        register("msg.disable", "&cPlugin will be disabled.");
        register("joinmsg.message", "&ePlayer %player_name% join to the server from %country%.");
        register("joinmsg.error-message", "&ePlayer %player_name% join to the server.");
        // Read by JoinListener as a semicolon-separated list; "hover" turns on the hover text and
        // "click" turns on the click action.
        register("joinmsg.eventype","hover;click");
            register("joinmsg.event.hover","&aThishe player lives in %country%, city %city% %newline%&aTime of last join from: %player_lastjoin%");
            // Chooses which one of the three click entries below the listener attaches.
            register("joinmsg.event.click.type","suggest_cmd"); // url | cmd | suggest_cmd
                register("joinmsg.event.click.url", "http://www.google.com/");
                register("joinmsg.event.click.suggest_cmd", "/mail %player_name% ");
                register("joinmsg.event.click.cmd", "/mail %player_name% I love you");
    }

    private static void register(String path, String object){
        if(!config.contains(path)){
            config.set(path, object);
        }
    }

    public static boolean isEnable() {
        return enable;
    }

    public static void setEnable(final boolean enable) {
        ClickableJoinMessages.enable = enable;
    }

    private void registerCommands(){
        // Binds the executor to the cjm command declared for this plugin.
        this.getCommand("cjm").setExecutor(new ClickableJoinMessagesCommand());
    }

    @Override
    public void onEnable() {
        // Runs first because registerListeners() needs the plugin handle and the command
        // constructor needs the config that load() sets.
        load();

        log("- Loading events -");
        registerListeners();
        log("- Loading commands -");
        registerCommands();
    }
}
