// Plain stand-in for the app's API servers (not reachable here): a local HTTP server that answers
// each request from a data folder, one JSON file per path, and logs each request with its body.
package apiserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A request for /a/b with method M is answered with data/a/b.m.json if it exists, else
 * data/a/b.json, from the first data folder that has one; with 404 when none has.
 */
public final class ApiServer {
    private ApiServer() {
    }

    /** @return the port of the build's meten.api setting, where the app's requests go */
    public static int settingPort() {
        return java.net.URI.create(System.getProperty("meten.api", "http://127.0.0.1:18089")).getPort();
    }

    public static HttpServer start(int port, File... data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod().toLowerCase();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("api-server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + (body.isEmpty() ? "" : " " + body));
            File file = find(data, path, method);
            byte[] answer = file != null ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(file != null ? 200 : 404, answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return server;
    }

    private static File find(File[] data, String path, String method) {
        for (File folder : data) {
            for (String name : new String[]{path + "." + method + ".json", path + ".json"}) {
                File file = new File(folder, name);
                if (file.isFile()) {
                    return file;
                }
            }
        }
        return null;
    }

    /** java apiserver.ApiServer PORT DATA_DIR... */
    public static void main(String[] args) throws IOException {
        File[] data = new File[args.length - 1];
        for (int i = 1; i < args.length; i++) {
            data[i - 1] = new File(args[i]);
        }
        start(Integer.parseInt(args[0]), data);
        System.out.println("api-server: listening on 127.0.0.1:" + args[0]);
    }
}
