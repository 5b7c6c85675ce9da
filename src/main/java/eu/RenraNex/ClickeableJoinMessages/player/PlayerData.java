/*
 * Caches data about one player for join messages. The name, the IP, and the country and city from
 * LocationManager are captured once, when the object is built. Only the last-join time is
 * refreshed later, by update(), which Storage.get() calls.
 */
package eu.RenraNex.ClickeableJoinMessages.player;

import eu.RenraNex.ClickeableJoinMessages.utils.LocationManager;
import eu.RenraNex.ClickeableJoinMessages.utils.TimeUtils;

import org.bukkit.entity.Player;

public class PlayerData {
    private String ip;
    private String name;
    private String country;
    private String lastjoin;
    private String city;
    private Player player;

    public PlayerData(Player pl){
        player = pl;
        name = pl.getName();
        ip = pl.getAddress().getAddress().toString().replaceAll("/","");
        country = LocationManager.getData(ip,"country");
        city = LocationManager.getData(ip,"city");
        // getLastPlayed() gives epoch milliseconds, which TimeUtils turns into display text.
        lastjoin = TimeUtils.millsToDate(pl.getLastPlayed());
    }

    /**
     * Rereads from the stored Player reference, so the value follows that object's
     * getLastPlayed().
     */
    public void update(){
        lastjoin = TimeUtils.millsToDate(player.getLastPlayed());
    }

    public String getIp(){
        return ip;
    }

    public String getName(){
        return name;
    }

    public String getCountry(){
        return country;
    }

    public String getLastJoin() {
        return lastjoin;
    }

    public String getCity(){ return city; }
}
