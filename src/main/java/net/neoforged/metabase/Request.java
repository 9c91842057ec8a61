/*
 * Holds a path, method, JSON body and a function mapping a MetabaseClient and JsonElement to T.
 */
package net.neoforged.metabase;

import com.google.gson.JsonElement;

import java.util.function.BiFunction;

public record Request<T>(
        String path,
        RequestMethod method,
        BiFunction<MetabaseClient, JsonElement, T> mapper,
        JsonElement body) {
}
