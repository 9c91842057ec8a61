/*
 * Names the four HTTP methods that a Request may use.
 */
package net.neoforged.metabase;

public enum RequestMethod {
    POST,
    GET,
    DELETE,
    PUT
}
