/*
 * Converts between char-per-byte strings, hex digits, binary digit strings and numbers for parsing
 * and building frames.
 */
package com.dravitra.apollo.codec.ebike.util;

/**
 * 十六进制字符串工具，十六进制一律小写
 */
public class StringUtil {

    public static boolean strIsNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * 每个字符转为两位十六进制，一个字符一个数组元素，例如 "LG" 得到 {"4c", "47"}
     */
    public static String[] str2HexStrs(String str) {
        String[] hexStrs = new String[str.length()];
        for (int i = 0; i < str.length(); i++) {
            // A char above 0xFF would give more than two digits; ISO-8859-1 strings keep every
            // char within 00 to ff.
            hexStrs[i] = String.format("%02x", (int) str.charAt(i));
        }
        return hexStrs;
    }

    public static int hexStrToInt(String hexStr) {
        // Empty or non-hex input throws NumberFormatException.
        return Integer.parseInt(hexStr, 16);
    }

    public static long hexStrToLong(String hexStr) {
        // Up to 15 hex digits always fit a long; 16 digits fit only when the first is below 8.
        return Long.parseLong(hexStr, 16);
    }

    /**
     * 每两位十六进制转为一个字符，例如 "4C47" 得到 "LG"
     */
    public static String hexStr2String(String hexStr) {
        StringBuilder builder = new StringBuilder();
        // A trailing odd digit is ignored, because each step needs a full pair.
        for (int i = 0; i + 1 < hexStr.length(); i += 2) {
            builder.append((char) Integer.parseInt(hexStr.substring(i, i + 2), 16));
        }
        return builder.toString();
    }

    /**
     * 一个字节的十六进制转为 8 位二进制，例如 "41" 得到 "01000001"
     */
    public static String dataHex2BinaryStr(String hexStr) {
        String binary = Integer.toBinaryString(hexStrToInt(hexStr));
        // %8s left-pads with spaces, which become zeros; values above ff give more than eight
        // digits.
        return String.format("%8s", binary).replace(' ', '0');
    }

    /**
     * 至少两位，左侧补 0 到偶数位，例如 27 得到 "1b"，300 得到 "012c"
     */
    public static String intToHexString(int value) {
        String hex = Integer.toHexString(value);
        return hex.length() % 2 == 0 ? hex : "0" + hex;
    }

    /**
     * 至少 8 位，左侧补 0
     */
    public static String longToHexString(long value) {
        // A negative value prints as 16 two's-complement digits.
        return String.format("%08x", value);
    }

    /**
     * 每个字符转为两位十六进制，例如 "LC" 得到 "4c43"
     */
    public static String stringToHexStr(String str) {
        return String.join("", str2HexStrs(str));
    }
}
