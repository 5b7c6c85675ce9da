/*
 * Handles the cjm command with three subcommands: reload reruns the plugin's load(), and enable
 * and disable flip the shared flag that the join listener checks. Players must hold the permission
 * read from "cmd.permission" and get colour-translated replies. The console is not checked for
 * permission and gets plain text. With no arguments, either sender gets a short help list.
 */
package eu.RenraNex.ClickeableJoinMessages.commands;

import eu.RenraNex.ClickeableJoinMessages.ClickableJoinMessages;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClickableJoinMessagesCommand implements CommandExecutor {
    /**
     * Static and set in the constructor, so it holds whatever the config said when the executor
     * was built in onEnable.
     */
    private static String permission;

    public ClickableJoinMessagesCommand(){
        // Read once here; a later /cjm reload rereads the config but does not change this value,
        // because the executor is not rebuilt.
        permission = ClickableJoinMessages.getConfiguration().get("cmd.permission").toString();
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if(commandSender instanceof Player){
            Player pl = (Player) commandSender;
            if(!pl.hasPermission(permission)){
                ClickableJoinMessages.sendMessage(ClickableJoinMessages.getConfiguration().get("msg.no-permissions").toString(),pl);
                // Returning false makes Bukkit also send the command's usage text.
                return false;
            }
            if(args.length <= 0){
                pl.sendMessage(ChatColor.translateAlternateColorCodes('&',"&bPlugin command's:"));
                pl.sendMessage(ChatColor.translateAlternateColorCodes('&',"&7 - /cjm reload"));
                pl.sendMessage(ChatColor.translateAlternateColorCodes('&',"&7 - /cjm disable"));
                pl.sendMessage(ChatColor.translateAlternateColorCodes('&',"&7 - /cjm enable"));
                return false;
            }
            // Subcommands match case-insensitively, so "RELOAD" works too.
            if(args[0].equalsIgnoreCase("reload")){
                ClickableJoinMessages.load();
                ClickableJoinMessages.sendMessage(ClickableJoinMessages.getConfiguration().get("msg.restart").toString(), pl);
            } else if(args[0].equalsIgnoreCase("enable")){
                // A player only gets a reply when the state actually changes; /cjm enable while
                // already enabled does nothing visible.
                if(!ClickableJoinMessages.isEnable()){
                    ClickableJoinMessages.setEnable(true);
                    ClickableJoinMessages.sendMessage(ClickableJoinMessages.getConfiguration().get("msg.enable").toString(),pl);
                }
            } else if(args[0].equalsIgnoreCase("disable")){
                if(ClickableJoinMessages.isEnable()){
                    ClickableJoinMessages.setEnable(false);
                    ClickableJoinMessages.sendMessage(ClickableJoinMessages.getConfiguration().get("msg.disable").toString(),pl);
                }
            }
        } else {
            // Console branch: no permission check, and replies are sent as stored, without '&'
            // translation.
            if(args.length <= 0){
                commandSender.sendMessage("Plugin command's:");
                commandSender.sendMessage(" - /cjm reload");
                commandSender.sendMessage(" - /cjm disable");
                commandSender.sendMessage(" - /cjm enable");
                return false;
            }
            if(args[0].equalsIgnoreCase("reload")){
                ClickableJoinMessages.load();
                commandSender.sendMessage(ClickableJoinMessages.getConfiguration().get("msg.restart").toString());
            } else if(args[0].equalsIgnoreCase("enable")){
                // Unlike the player branch, the console always sets the flag and replies, even if
                // the state is unchanged.
                ClickableJoinMessages.setEnable(true);
                commandSender.sendMessage(ClickableJoinMessages.getConfiguration().get("msg.enable").toString());
            } else if(args[0].equalsIgnoreCase("disable")){
                ClickableJoinMessages.setEnable(false);
                commandSender.sendMessage(ClickableJoinMessages.getConfiguration().get("msg.disable").toString());
            }
        }
        // An unknown subcommand falls through to here and returns true with no reply.
        return true;
    }
}
