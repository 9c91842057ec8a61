package net.neoforged.metabase.params;

import com.google.gson.JsonObject;

/**
 * Metabase request update parameters compiler.
 * Builds the json body of the request.
 */
public interface UpdateParameters {
    /**
     * The returned object is sent as the whole request body.
     */
    JsonObject compile();
}
