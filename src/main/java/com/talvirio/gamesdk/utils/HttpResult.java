package com.talvirio.gamesdk.utils;

public class HttpResult {
    public int statuCode;
    public String result;
}
