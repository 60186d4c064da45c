/*
 * Formats an int as uppercase hex padded to whole bytes, so it can be spliced into hex frames.
 */
package com.dravitra.apollo.codec.LanXueLamp.util;

public class StringUtil {

    /**
     * 十六进制表示，至少两位，左侧补 0 到偶数位，例如 5 返回 "05"，300 返回 "012C"。
     */
    public static String intToHexString(int value) {
        String hex = Integer.toHexString(value).toUpperCase();
        return hex.length() % 2 == 0 ? hex : "0" + hex;
    }
}
