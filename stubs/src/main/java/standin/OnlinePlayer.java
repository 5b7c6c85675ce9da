// Stand-in for a server's player: messages it gets are printed as [NAME] text and kept for the tests;
// a component message shows its text, hover text and click action.
package standin;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.entity.Player;

public class OnlinePlayer extends Console implements Player {
    private final StandInServer server;
    private final String name;
    private final InetAddress address;
    private final List<String> permissions;

    OnlinePlayer(StandInServer server, String name, InetAddress address, List<String> permissions) {
        this.server = server;
        this.name = name;
        this.address = address;
        this.permissions = permissions;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    String prefix() {
        return "[" + name + "] ";
    }

    @Override
    public InetSocketAddress getAddress() {
        return new InetSocketAddress(address, 0);
    }

    @Override
    public long getLastPlayed() {
        return server.lastPlayed.getOrDefault(name, 0L);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only permissions listed at join count here, where Bukkit also applies permission
        // defaults such as operator status.
        return permissions.contains(permission);
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(BaseComponent... components) {
                // Flattens the components into one text line for the tests, showing only the first
                // component's hover and click.
                StringBuilder text = new StringBuilder(BaseComponent.toLegacyText(components));
                HoverEvent hover = components[0].getHoverEvent();
                if (hover != null) {
                    Object value = ((Text) hover.getContents().get(0)).getValue();
                    text.append(" | hover: ").append(BaseComponent.toLegacyText((BaseComponent[]) value));
                }
                ClickEvent click = components[0].getClickEvent();
                if (click != null) {
                    text.append(" | click: ").append(click.getAction()).append(' ').append(click.getValue());
                }
                OnlinePlayer.this.sendMessage(text.toString());
            }
        };
    }
}
