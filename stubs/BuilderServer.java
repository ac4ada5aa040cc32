/*
 * Stand-in for the builder server, which can't be had here: a small working replacement that
 * answers the one call the app makes, GET /service/v5/g2-review-form/. With no Authorization
 * header it answers 401; with one, it makes a review form for that session and answers
 * {"url": "<its address>"}, an address on this server that carries the session, and serves the
 * form there. Run: java stubs/BuilderServer.java [port] (8089 by default, on localhost only).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class BuilderServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/service/v5/g2-review-form/", exchange -> {
            String session = exchange.getRequestHeaders().getFirst("Authorization");
            if (session == null) {
                send(exchange, 401, "text/plain", "no session");
                return;
            }
            String form = "http://localhost:" + port + "/review-form/"
                    + URLEncoder.encode(session, StandardCharsets.UTF_8);
            send(exchange, 200, "application/json", "{\"url\": \"" + form + "\"}");
        });
        server.createContext("/review-form/", exchange -> {
            String session = URLDecoder.decode(
                    exchange.getRequestURI().getRawPath().substring("/review-form/".length()), StandardCharsets.UTF_8);
            send(exchange, 200, "text/html", "<html><body><h1>Review</h1><p>Session "
                    + session.replace("&", "&amp;").replace("<", "&lt;")
                    + "</p><form method=\"post\"><textarea name=\"review\"></textarea><button>Send</button></form></body></html>");
        });
        server.start();
        System.out.println("builder server stand-in on http://localhost:" + port + "/");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
