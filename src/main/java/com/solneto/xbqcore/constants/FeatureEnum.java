package com.solneto.xbqcore.constants;

/**
 * Paid features the server can grant; the name is what the server and LoginVO's features use.
 */
public enum FeatureEnum {
    /**
     * The constant's name is matched against the names the server sends, so renaming it breaks
     * that match.
     */
    BTSEARCH
}
