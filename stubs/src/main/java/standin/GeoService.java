// Stand-in for the ip-api geolocation web service: GET /json/IP, also in the proxy form
// GET http://ip-api.com/json/IP, answers one line of JSON with the country and city of the row of
// geo.tsv whose address range holds IP, or a fail answer. Start: java -cp server.jar standin.GeoService PORT
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.stream.Collectors;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

public class GeoService {
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Geolocation stand-in on port " + server.getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        List<String[]> table;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(GeoService.class.getResourceAsStream("/geo.tsv"), UTF_8))) {
            table = in.lines().map(line -> line.split("\t")).collect(Collectors.toList());
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/json/", exchange -> {
            byte[] body = answer(table, exchange.getRequestURI().getPath().substring("/json/".length())).getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String answer(List<String[]> table, String ip) {
        JsonObject json = new JsonObject();
        json.addProperty("query", ip);
        long address = toNumber(ip);
        for (String[] row : table) {
            if (address >= toNumber(row[0]) && address <= toNumber(row[1])) {
                json.addProperty("status", "success");
                json.addProperty("country", row[2]);
                json.addProperty("city", row[3]);
                return json.toString();
            }
        }
        json.addProperty("status", "fail");
        json.addProperty("message", "no location for this address");
        return json.toString();
    }

    /** An IPv4 address as a number, or -1 when it is not one. */
    private static long toNumber(String ip) {
        String[] parts = ip.split("\\.");
        if (parts.length != 4) {
            return -1;
        }
        long number = 0;
        for (String part : parts) {
            int octet = part.matches("\\d{1,3}") ? Integer.parseInt(part) : 256;
            if (octet > 255) {
                return -1;
            }
            number = number * 256 + octet;
        }
        return number;
    }
}
