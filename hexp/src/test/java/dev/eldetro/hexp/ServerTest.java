package dev.eldetro.hexp;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Path;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Runs the plugin in the stand-in server, in this process, as the server loads it.
 */
abstract class ServerTest {

    @TempDir
    Path dir;
    StandInServer server;

    @BeforeEach
    void pointUpdateCheckAtNothing() throws Exception {
        // Binding port 0 and closing at once leaves a loopback port with nothing listening, so the
        // update check fails unless a test points it elsewhere.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("hexp.updateCheckURL", "http://127.0.0.1:" + socket.getLocalPort() + "/?id=%d");
        }
    }

    @AfterEach
    void stop() {
        // server stays null when a test fails before start.
        if (server != null) server.stop();
    }

    /** Starts a server with the plugin; with PlaceholderAPI when asked. */
    String start(boolean placeholderAPI) throws Exception {
        server = new StandInServer(dir.toFile());
        if (placeholderAPI) server.enablePlaceholderAPI();
        server.load(getClass().getClassLoader());
        // Waits for asynchronous startup work, so its output is part of what start returns.
        server.awaitAsync();
        return server.takeOutput();
    }

    String start() throws Exception {
        return start(false);
    }

    String restart() throws Exception {
        // The same temp directory is reused, so files the plugin wrote carry over to the new
        // server.
        server.stop();
        return start();
    }

    /** Types the lines at the console and returns what was printed. */
    String run(String... lines) {
        for (String line : lines) server.dispatch(line);
        return server.takeOutput();
    }

    String tick(int ticks) {
        server.tick(ticks);
        return server.takeOutput();
    }

    /** Changes one value of one of the plugin's files, as a user would. */
    void edit(String file, String path, Object value) throws Exception {
        File config = dir.resolve("plugins/HarvestEXP/" + file).toFile();
        YamlConfiguration yaml = new YamlConfiguration();
        yaml.load(config);
        // A null value removes the path.
        yaml.set(path, value);
        yaml.save(config);
    }
}
