/*
 * Checks MetabaseClient against a local echo server. A PUT with a JSON body and a query parameter
 * must come back with its method, encoded path and body, and a wrong key must fail with 401.
 */
package net.neoforged.metabase;

import com.google.gson.JsonObject;
import org.junit.Test;
import stubs.MetabaseStandIn;

import java.util.Map;
import java.util.concurrent.ExecutionException;

import static org.junit.Assert.*;

public class MetabaseClientTest {
    @Test
    public void sendsMethodPathQueryBodyAndKey() throws Exception {
        var server = MetabaseStandIn.start("key");
        var url = "http://127.0.0.1:" + server.getAddress().getPort();
        var body = new JsonObject();
        body.addProperty("name", "a b");
        var request = new Request<>("card/1", RequestMethod.PUT, (client, json) -> json.toString(), body);
        assertEquals("{\"method\":\"PUT\",\"path\":\"/api/card/1?q=x%26y\",\"body\":{\"name\":\"a b\"}}",
                new MetabaseClient(url, "key").send(request, () -> Map.of("q", "x&y")).get());
        // get wraps the IllegalStateException in an ExecutionException, whose message carries the
        // cause's text and therefore the status.
        var failure = assertThrows(ExecutionException.class, () -> new MetabaseClient(url, "wrong").send(request).get());
        assertTrue(failure.getMessage().contains("401"));
        server.stop(0);
    }
}
