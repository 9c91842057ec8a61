/*
 * Sends typed requests to a Metabase server's API asynchronously. The two-argument send encodes
 * the parameters into a query string, appends it to the request path and passes the rebuilt
 * request to the one-argument send. That send adds the API key and JSON content type and, on
 * success, parses the reply as JSON and hands it with this client to the request's mapper.
 */
package net.neoforged.metabase;

import com.google.gson.JsonParser;
import net.neoforged.metabase.params.QueryParameters;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

/** Sends Requests to the api of the Metabase server at url. */
public class MetabaseClient {
    private final HttpClient client = HttpClient.newHttpClient();
    private final String url;
    private final String apiKey;

    public MetabaseClient(String url, String apiKey) {
        this.url = url;
        this.apiKey = apiKey;
    }

    public <T> CompletableFuture<T> send(Request<T> request, QueryParameters parameters) {
        // Only values are URL-encoded and keys go in as given, so the pair q and x&y becomes
        // q=x%26y.
        var query = String.join("&", parameters.compile().entrySet().stream()
                .map(entry -> entry.getKey() + "=" + URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8))
                .toList());
        return send(new Request<>(request.path() + "?" + query, request.method(), request.mapper(), request.body()));
    }

    public <T> CompletableFuture<T> send(Request<T> request) {
        var httpRequest = HttpRequest.newBuilder(URI.create(url + "/api/" + request.path()))
                .headers("x-api-key", apiKey, "Content-Type", "application/json")
                .method(request.method().name(), request.body() == null
                        ? HttpRequest.BodyPublishers.noBody()
                        : HttpRequest.BodyPublishers.ofString(request.body().toString()))
                .build();
        // A status of 400 or above fails the future with the status and body in its message;
        // otherwise the body is parsed as JSON.
        return client.sendAsync(httpRequest, HttpResponse.BodyHandlers.ofString()).thenApply(response -> {
            if (response.statusCode() >= 400) {
                throw new IllegalStateException("Metabase answered " + response.statusCode() + ": " + response.body());
            }
            return request.mapper().apply(this, JsonParser.parseString(response.body()));
        });
    }
}
