// Stand-in for the settings server, which can't be had here: a small server on this machine that
// answers GET <any path>?i=<app id> with the settings file kept for that app id (<app id>.txt in its
// folder, by default the one beside this file), and 404 for an app id that it doesn't know.
// Start from the project's root: java stubs/server/settingsserver/SettingsServer.java [port [folder]]
package settingsserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class SettingsServer {
    public static final int PORT = 8765;

    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String appId = "";
            String query = exchange.getRequestURI().getQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("i=")) {
                    appId = pair.substring(2);
                }
            }
            Path file = folder.resolve(appId + ".txt");
            if (!appId.isEmpty() && Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port, Paths.get(args.length > 1 ? args[1] : "stubs/server/settingsserver"));
        System.out.println("settings server stand-in on http://localhost:" + port + "/");
    }
}
