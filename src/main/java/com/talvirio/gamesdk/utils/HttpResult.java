/*
 * Holds one HTTP reply: its status code and its body text.
 */
package com.talvirio.gamesdk.utils;

public class HttpResult {
    public int statusCode;
    public String result;
}
