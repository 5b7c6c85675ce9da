/*
 * Fetches the ip-api.com JSON record for an IP address and returns one named field as text with
 * its double quotes removed.
 */
package eu.RenraNex.ClickeableJoinMessages.utils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class LocationManager {
    public static String getData(String ip, String type){
        String data;

        try {
            URL url = new URL("http://ip-api.com/json/"+ip);

            try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()))) {
                // Only the first line of the response is read, so the whole JSON object must
                // arrive on one line.
                data = reader.readLine();
            }
            JsonObject obj = new JsonParser().parse(data).getAsJsonObject();
            try {
                // A missing field makes get return null, and the resulting toString exception is
                // caught to return null.
                return obj.get(type).toString().replaceAll("\"", "");
            }catch (Exception e){
                return null;
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Network or read failures return the literal "ERROR", which callers can tell apart
            // from the null for a missing field.
            return "ERROR";
        }
    }
}
