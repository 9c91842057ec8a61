package net.neoforged.metabase.params;

import java.util.Map;

/**
 * Metabase request query parameters compiler.
 * Flattens the parameters into a map of query arguments.
 */
public interface QueryParameters {
    /**
     * Each entry becomes one query argument, named by its key.
     */
    Map<String, Object> compile();
}
