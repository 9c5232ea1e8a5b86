/*
 * Turns strings into lowercase hex of their UTF-8 bytes.
 */
package com.talvirio.gamesdk.plugin.tools;

import java.nio.charset.StandardCharsets;

public class DalmetroDuTools {
    /** UTF-8 字节的小写十六进制，null 为 "" */
    public static String encodeHex(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            // Masking with 0xff keeps negative bytes positive so each becomes two digits, e.g. "é"
            // gives "c3a9"; the output is twice the byte count.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
