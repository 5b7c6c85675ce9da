/*
 * Static name-keyed cache of PlayerData shared by the whole plugin. Entries are created by add()
 * and handed out by get(), which refreshes the last-join time on each read.
 */
package eu.RenraNex.ClickeableJoinMessages.player;

import java.util.HashMap;

import org.bukkit.entity.Player;

/*
 * I use this class to cache data about player.
 */

public class Storage {
    /**
     * Keyed by player name, not UUID, so a renamed player gets a new entry.
     */
    private static HashMap<String, PlayerData> playersdata = new HashMap<>();

    public static PlayerData get(String player){
        if(contains(player)){
            PlayerData pd = playersdata.get(player);
            // Each read updates the cached object in place before returning it.
            pd.update();
            return pd;
        }
        return null;
    }

    public static boolean contains(String player){
        return playersdata.containsKey(player);
    }

    public static void remove(String player){
        if(contains(player)){
            playersdata.remove(player);
        }
    }

    /**
     * Returns the new entry, or null when the name is already cached; the existing entry is left
     * untouched.
     */
    public static PlayerData add(Player player){
        if(!contains(player.getName())){
            PlayerData pd = new PlayerData(player);
            playersdata.put(player.getName(), pd);
            return pd;
        }
        return null;
    }


}
