/*
 * Starts a local HTTP server that answers every call under /api/ with a JSON object holding the
 * request's method, raw URI and parsed body. The status is 200 when the x-api-key header matches
 * the given key and 401 otherwise.
 */
package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import static java.nio.charset.StandardCharsets.UTF_8;

/** Stand-in for a Metabase server: echoes each call under /api/ as json, or 401 for a wrong key. */
public class MetabaseStandIn {
    public static HttpServer start(String apiKey) throws IOException {
        // Port 0 lets the system pick a free port, which callers read back through getAddress.
        var server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", exchange -> {
            var answer = new JsonObject();
            answer.addProperty("method", exchange.getRequestMethod());
            answer.addProperty("path", exchange.getRequestURI().toString());
            answer.add("body", JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
            var bytes = answer.toString().getBytes(UTF_8);
            var status = apiKey.equals(exchange.getRequestHeaders().getFirst("x-api-key")) ? 200 : 401;
            // The echo is sent even with a 401, so the client's error message includes it.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }
}
