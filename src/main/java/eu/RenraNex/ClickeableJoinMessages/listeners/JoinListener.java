/*
 * Replaces the vanilla join announcement with a custom chat message sent to everyone online. The
 * joining player's cached PlayerData supplies the IP, country, city and last-join time. These
 * values fill placeholders in the configured message, and optionally in a hover text and a click
 * action. When no data can be found, a plainer fallback message is sent instead. All of this is
 * skipped while the plugin's enable flag is off.
 */
package eu.RenraNex.ClickeableJoinMessages.listeners;

import eu.RenraNex.ClickeableJoinMessages.ClickableJoinMessages;
import eu.RenraNex.ClickeableJoinMessages.player.PlayerData;
import eu.RenraNex.ClickeableJoinMessages.player.Storage;
import eu.RenraNex.ClickeableJoinMessages.utils.Config;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {

    /**
     * MONITOR priority runs after handlers of every other priority, so this listener has the last
     * word on the join message.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void join(PlayerJoinEvent event){
        if(ClickableJoinMessages.isEnable()){
            Player pl = event.getPlayer();
            Config config = ClickableJoinMessages.getConfiguration();
            String name = pl.getName();

            // Data is built only the first time a name is seen; later joins reuse the cached
            // entry, so the location is not looked up again.
            if(!Storage.contains(name)){
                Storage.add(pl);
            }

            // Storage.get() also refreshes the last-join time before returning.
            PlayerData pd = Storage.get(name);
            if(pd != null){
                String ip = pd.getIp();
                String city = pd.getCity();
                String country = pd.getCountry();
                String lastjoin = pd.getLastJoin();

                // Worked example with the defaults: a player Alex whose country is France gets
                // "&ePlayer Alex join to the server from France.", with %newline% turned into a
                // line break.
                String message = config.get("joinmsg.message").toString();
                message = message.replaceAll("%newline%", "\n").
                        replaceAll("%country%",country).
                        replaceAll("%player_name%",pl.getName()).
                        replaceAll("%city%",city).
                        replaceAll("%player_ip%",ip).
                        replaceAll("%player_lastjoin%", lastjoin);

                // The whole text becomes one component, so the hover and click events added below
                // apply to all of it.
                ComponentBuilder cb = new ComponentBuilder(ChatColor.translateAlternateColorCodes('&',message));

                // The default "hover;click" splits into ["hover", "click"], which enables both
                // parts.
                String[] eventtypes = config.get("joinmsg.eventype").toString().split(";");
                if(ifContains(eventtypes, "hover")){
                    cb.event(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                            new ComponentBuilder(ChatColor.translateAlternateColorCodes('&',config.get("joinmsg.event.hover").toString().replaceAll("%newline%", "\n").
                                    replaceAll("%city%", city).
                                    replaceAll("%country%",country).
                                    replaceAll("%player_name%",pl.getName()).
                                    replaceAll("%player_ip%",ip).
                                    replaceAll("%player_lastjoin%", lastjoin))).create()));
                }

                if(ifContains(eventtypes,"click")){
                    String clicktype = config.get("joinmsg.event.click.type").toString();
                    // Exactly one click action is attached for "url", "suggest_cmd" or "cmd",
                    // matched case-insensitively; any other type adds no click action.
                    if(clicktype.equalsIgnoreCase("url")){
                        cb.event(new ClickEvent(ClickEvent.Action.OPEN_URL, config.get("joinmsg.event.click.url").toString().replaceAll("%newline%", "\n").
                                replaceAll("%city%", city).
                                replaceAll("%country%",country).
                                replaceAll("%player_name%",pl.getName()).
                                replaceAll("%player_ip%",ip).
                                replaceAll("%player_lastjoin%", lastjoin)));
                    }

                    if(clicktype.equalsIgnoreCase("suggest_cmd")){
                        cb.event(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, config.get("joinmsg.event.click.suggest_cmd").toString().replaceAll("%newline%", "\n").
                                replaceAll("%city%", city).
                                replaceAll("%country%",country).
                                replaceAll("%player_name%",pl.getName()).
                                replaceAll("%player_ip%",ip).
                                replaceAll("%player_lastjoin%", lastjoin)));
                    }

                    if(clicktype.equalsIgnoreCase("cmd")){
                        cb.event(new ClickEvent(ClickEvent.Action.RUN_COMMAND, config.get("joinmsg.event.click.cmd").toString().replaceAll("%newline%", "\n").
                                replaceAll("%city%", city).
                                replaceAll("%country%",country).
                                replaceAll("%player_name%",pl.getName()).
                                replaceAll("%player_ip%",ip).
                                replaceAll("%player_lastjoin%", lastjoin)));
                    }
                }

                // One component array is built and sent to every online player, including the one
                // joining.
                BaseComponent[] msg = cb.create();
                for(Player pla : Bukkit.getOnlinePlayers()){
                    pla.spigot().sendMessage(msg);
                }
            } else {
                // Fallback used when no PlayerData is found; only %player_name% is filled in.
                String msg = config.get("joinmsg.error-message").toString();
                msg = msg.replaceAll("%player_name%",pl.getName());

                for(Player pla : Bukkit.getOnlinePlayers()){
                    pla.sendMessage(msg);
                }
            }

            // Setting the join message to null stops the server's default announcement. This only
            // happens while enabled, so when disabled the vanilla message shows as usual.
            event.setJoinMessage(null); // Dont show join message
        }
    }

    /**
     * Case-insensitive membership test over the split list, e.g. ["Hover", "click"] with "hover"
     * gives true; an empty list gives false.
     */
    private boolean ifContains(String[] args, String item){
        boolean equals = false;
        for(String arg : args){
            if(arg.equalsIgnoreCase(item)){
                equals = true;
            }
        }
        return equals;
    }


}
