// Stand-in for the Bukkit API, which no registry here serves: only the members the plug-in calls.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    InetSocketAddress getAddress();

    /** Epoch milliseconds of the last time the player left, 0 if never. */
    long getLastPlayed();

    boolean hasPermission(String name);

    Spigot spigot();

    class Spigot {
        public void sendMessage(BaseComponent... components) {
            throw new UnsupportedOperationException();
        }
    }
}
