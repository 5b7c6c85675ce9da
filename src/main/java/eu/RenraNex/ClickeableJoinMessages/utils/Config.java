/*
 * Holds one YAML file of the plugin's data folder as a map in memory, so contains and get never
 * see edits made to the file after construction until a new Config is built. A failed save is only
 * reported through ClickableJoinMessages.error, which leaves the in-memory value and the file
 * different.
 */
package eu.RenraNex.ClickeableJoinMessages.utils;

import eu.RenraNex.ClickeableJoinMessages.ClickableJoinMessages;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file in the plugin's data folder, read when built. Every set writes the file.
 */
public class Config {
    private final File file;
    private final YamlConfiguration yaml;

    public Config(String name){
        file = new File(ClickableJoinMessages.getPlugin().getDataFolder(), name+".yml");
        yaml = YamlConfiguration.loadConfiguration(file);
    }

    public boolean contains(String path){
        return yaml.contains(path);
    }

    public Object get(String path){
        return yaml.get(path);
    }

    public void set(String path, Object value){
        yaml.set(path, value);
        try {
            yaml.save(file);
        } catch (IOException e) {
            ClickableJoinMessages.error("Could not save "+file+": "+e.getMessage());
        }
    }
}
