/*
 * Converts a string to hex text with two hex digits per character, and converts hex text back by
 * reading two digits at a time.
 */
package com.dravitra.apollo.codec.fanhai.action;

/**
 * 字符串与十六进制互转，每个字符对应两位十六进制。
 */
public class StringToHexUtil {

    /**
     * 十六进制转字符串，例如 "312C32" 转为 "1,2"。
     */
    public static String convertHexToString(String hex) {
        StringBuilder sb = new StringBuilder();
        // The i + 1 bound drops a trailing odd digit, so "312" gives "1". A pair that is not hex
        // throws NumberFormatException.
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            sb.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return sb.toString();
    }

    /**
     * 字符串转十六进制，例如 "1,2" 转为 "312c32"。
     */
    public static String convertStringToHex(String str) {
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            // %02x pads to at least two lowercase digits, so '1' (49) gives "31". A character
            // above 255 gives more than two digits and does not read back the same.
            sb.append(String.format("%02x", (int) c));
        }
        return sb.toString();
    }
}
