/*
 * Records event codes, with an optional message, as info lines in the SDK log, so they appear only
 * while its debug flag is on.
 */
package com.talvirio.gamesdk.utils;

public class WriterLogUp {
    private static final WriterLogUp INSTANCE = new WriterLogUp();

    public static WriterLogUp getInstance() {
        return INSTANCE;
    }

    public void recordData(int code) {
        XHHDLogger.getInstance().i("record " + code);
    }

    public void recordData(int code, String msg) {
        XHHDLogger.getInstance().i("record " + code + ": " + msg);
    }
}
