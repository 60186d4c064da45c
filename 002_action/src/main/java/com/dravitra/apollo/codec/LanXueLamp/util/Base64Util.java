/*
 * decode2Hex and encodeByJava8 form an inverse pair: the first gives two uppercase digits per
 * byte, and the second reads such pairs back and re-encodes them.
 */
package com.dravitra.apollo.codec.LanXueLamp.util;

import java.util.Base64;

/**
 * Base64 与十六进制字符串互转：灯的载荷是二进制帧，平台上以 Base64 传输。
 */
public class Base64Util {

    /**
     * Base64 载荷解码后的字节，以大写十六进制字符串返回，每字节两个字符。
     */
    public static String decode2Hex(String base64) {
        // The basic decoder rejects characters outside the Base64 alphabet, so surrounding
        // whitespace is trimmed first.
        byte[] bytes = Base64.getDecoder().decode(base64.trim());
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * 十六进制字符串所表示的字节，Base64 编码后返回，是 decode2Hex 的逆运算。
     */
    public static String encodeByJava8(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Odd-length input drops its last digit through integer division; a non-hex pair
            // throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return Base64.getEncoder().encodeToString(bytes);
    }
}
