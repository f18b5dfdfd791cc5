package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the template server, whose address is hidden in the app: a static file server on
 * this machine's loopback address serving one folder (Happy_Birthday/birthday.json, the
 * thumbnails, previews and template zips its entries name). Port 0 takes a free port.
 * Run alone: java server.TemplateServer <folder> <port>
 */
public class TemplateServer {
    private final HttpServer server;

    public TemplateServer(final File root, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(root, exchange.getRequestURI().getPath());
                boolean found = file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
                exchange.sendResponseHeaders(found ? 200 : 404, found ? file.length() : -1);
                if (found) {
                    try (OutputStream body = exchange.getResponseBody()) {
                        Files.copy(file.toPath(), body);
                    }
                }
                exchange.close();
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new TemplateServer(new File(args[0]), Integer.parseInt(args[1]));
    }
}
