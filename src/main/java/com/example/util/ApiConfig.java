/*
 * Holds fixed server addresses and a shared play counter as static members.
 */
package com.example.util;

public class ApiConfig {
    /** The channel server; the stand-in in stubs/server listens here on this machine. */
    public static final String SERVER_URL = "http://localhost:8089/";
    /**
     * Image names are appended, e.g. "a.png" becomes SERVER_URL + "images/a.png".
     */
    public static final String IMAGE_PATH = SERVER_URL + "images/";
    /** The channel id and the api key are appended. */
    public static final String SINGLE_CHANNEL_URL = SERVER_URL + "api.php?channel_id=";
    /** Plays since the player last started. */
    public static int playCount = 0;
}
