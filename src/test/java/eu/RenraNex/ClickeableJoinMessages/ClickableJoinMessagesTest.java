/*
 * Drives the compiled plug-in end to end. Each test writes a config.yml into a temporary server
 * folder, starts a StandInServer that loads target/classes, feeds it console lines and checks what
 * each player and the console received. Location lookups reach a GeoService on a free local port
 * because the JVM-wide http.proxyHost and http.proxyPort send plain HTTP requests to it. The
 * config must be written before start builds the server, because enabling the plug-in inside load
 * already works on that file.
 */
package eu.RenraNex.ClickeableJoinMessages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import eu.RenraNex.ClickeableJoinMessages.utils.LocationManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.GeoService;
import standin.StandInServer;

/** Runs the plug-in in the stand-in server, with the geolocation stand-in as the HTTP proxy. */
class ClickableJoinMessagesTest {
    @TempDir
    File folder;
    HttpServer geo;
    StandInServer server;

    @BeforeEach
    void startGeo() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the proxy port
        // property.
        geo = GeoService.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(geo.getAddress().getPort()));
    }

    @AfterEach
    void stopGeo() {
        geo.stop(0);
    }

    File configFile() {
        return new File(folder, "plugins/ClickableJoinMessages/config.yml");
    }

    void start(String config) throws Exception {
        configFile().getParentFile().mkdirs();
        Files.writeString(configFile().toPath(), config);
        // A second start in the same test, as in clickTypesAndEventTypesChooseTheEvents, reuses
        // the same folder and builds a new server that replaces the first one and its online
        // players.
        server = new StandInServer(folder);
        server.load(new File("target/classes"));
    }

    List<String> got(String player) {
        return server.player(player).got;
    }

    String last(String player) {
        // Throws IndexOutOfBoundsException when the player got nothing, and got throws
        // NullPointerException for a player who is not online, because player returns null.
        return got(player).get(got(player).size() - 1);
    }

    @Test
    void enableWritesDefaultsKeepsEditsAndConsoleGetsHelp() throws Exception {
        // Only msg.restart is given, so the checks below show that enabling adds the missing
        // defaults without overwriting the edited value.
        start("msg:\n  restart: '&aBack again'\n");
        String config = Files.readString(configFile().toPath());
        assertTrue(config.contains("permission: cjm.admin") && config.contains("type: suggest_cmd"), config);
        assertTrue(config.contains("restart: '&aBack again'"), config);
        server.console("cjm");
        assertEquals(List.of("Plugin command's:", " - /cjm reload", " - /cjm disable", " - /cjm enable"), server.console.got);
    }

    @Test
    void joinIsAnnouncedToEveryPlayerWithLocationHoverAndClick() throws Exception {
        start("");
        server.console("join ann 192.0.2.7");
        server.console("join ben 198.51.100.3");
        for (String player : List.of("ann", "ben")) {
            // The hover ends in the time of the last join, which varies from run to run, so only
            // its start and the click part are checked.
            assertTrue(last(player).startsWith("§f§ePlayer ben join to the server from United Kingdom. | hover: "
                    + "§f§aThishe player lives in United Kingdom, city London \n§aTime of last join from: "), last(player));
            assertTrue(last(player).endsWith(" | click: SUGGEST_COMMAND /mail ben "), last(player));
        }
        // ann joined first, so she got her own join line and ben's, which makes two lines, while
        // ben got only his own.
        assertEquals(2, got("ann").size());
        assertEquals(1, got("ben").size());
    }

    @Test
    void clickTypesAndEventTypesChooseTheEvents() throws Exception {
        // Event type click with click type url leaves out the hover and opens the default link.
        // The second config shows that names match in any case and that two types joined by a
        // semicolon give both events.
        start("joinmsg:\n  eventype: click\n  event:\n    click:\n      type: url\n");
        server.console("join cid 192.0.2.8");
        assertEquals("§f§ePlayer cid join to the server from Czechia. | click: OPEN_URL http://www.google.com/", last("cid"));
        start("joinmsg:\n  eventype: HOVER;Click\n  event:\n    click:\n      type: CMD\n");
        server.console("join cid 192.0.2.8");
        assertTrue(last("cid").contains(" | hover: ") && last("cid").endsWith(" | click: RUN_COMMAND /mail cid I love you"), last("cid"));
    }

    @Test
    void reloadRereadsConfigAndKeepsOneMessagePerPlayer() throws Exception {
        start("");
        server.console("join ivy 192.0.2.13");
        // The file is changed without the plug-in knowing, so only the reload commands can apply
        // the new message and the empty event type, which gives plain text, as jon's line shows.
        Files.writeString(configFile().toPath(), "joinmsg:\n  message: '%player_name% is here'\n  eventype: ''\n");
        server.console("cjm reload");
        server.console("cjm reload");
        server.console("join jon 192.0.2.14");
        assertEquals(List.of("&aPlugin restarted.", "&aPlugin restarted."), server.console.got);
        assertEquals(List.of("§fjon is here"), got("jon"));
        // ivy got her own join line and jon's, once each, so two reloads did not make the join
        // handled twice.
        assertEquals(2, got("ivy").size());
    }

    @Test
    void secondJoinUsesCachedLocation() throws Exception {
        start("");
        server.console("join dee 203.0.113.9");
        server.console("quit dee");
        // With the service stopped, the Japan answer can only come from what the first join
        // stored.
        geo.stop(0);
        server.console("join dee 203.0.113.9");
        assertTrue(last("dee").startsWith("§f§ePlayer dee join to the server from Japan."), last("dee"));
    }

    @Test
    void lookupGivesNullForFailAnswerAndErrorWhenUnreachable() {
        assertEquals("Prague", LocationManager.getData("192.0.2.200", "city"));
        // A fail answer gives null, while an unreachable service gives the string ERROR.
        assertNull(LocationManager.getData("10.0.0.1", "country"));
        geo.stop(0);
        assertEquals("ERROR", LocationManager.getData("192.0.2.200", "country"));
    }

    @Test
    void consoleDisableBringsBackDefaultJoinMessage() throws Exception {
        start("");
        server.console("cjm disable");
        server.console("join eli 192.0.2.9");
        // While disabled, the plug-in leaves the server's default join message, sent as it is,
        // with no §f prefix.
        assertEquals(List.of("§eeli joined the game"), got("eli"));
        server.console("cjm enable");
        server.console("join fay 192.0.2.10");
        assertTrue(last("fay").startsWith("§f§ePlayer fay join"), last("fay"));
        // Console replies keep their & codes, while player replies are translated to §, as the
        // next test shows.
        assertEquals(List.of("&cPlugin will be disabled.", "&aPlugin will be enabled."), server.console.got);
    }

    @Test
    void playerCommandsNeedPermissionAndAnswerOnlyOnChange() throws Exception {
        start("");
        server.console("join gus 192.0.2.11");
        server.console("as gus cjm disable");
        assertEquals("§cYou dont have permission's to do this.", last("gus"));
        // Without cjm.admin the command is refused and the plug-in stays enabled.
        assertTrue(ClickableJoinMessages.isEnable());

        server.console("join hal 192.0.2.12 cjm.admin");
        for (String command : List.of("enable", "disable", "disable", "enable")) {
            server.console("as hal cjm " + command);
        }
        // hal's first line is his own join. Enable while already enabled and the second disable
        // send nothing, so only two replies follow, which makes three lines in all.
        assertEquals(List.of("§cPlugin will be disabled.", "§aPlugin will be enabled."), got("hal").subList(1, 3));
        assertEquals(3, got("hal").size());
    }
}
