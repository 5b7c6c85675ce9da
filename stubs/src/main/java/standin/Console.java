// Stand-in for a server's console sender: prints each message it gets and keeps it for the tests.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

public class Console implements CommandSender {
    public final List<String> got = new ArrayList<>();

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public void sendMessage(String message) {
        got.add(message);
        System.out.println(prefix() + message);
    }

    String prefix() {
        return "";
    }
}
