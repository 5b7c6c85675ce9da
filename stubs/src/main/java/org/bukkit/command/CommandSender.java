// Stand-in for the Bukkit API, which no registry here serves: only the members the plug-in calls.
package org.bukkit.command;

public interface CommandSender {
    String getName();

    void sendMessage(String message);
}
