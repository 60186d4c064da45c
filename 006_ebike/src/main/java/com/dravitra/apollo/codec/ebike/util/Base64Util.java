/*
 * Bridges Base64 payloads to the string-based hex helpers; malformed input throws
 * IllegalArgumentException from the decoder.
 */
package com.dravitra.apollo.codec.ebike.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Base64Util {

    /**
     * 解码后的字节按 ISO-8859-1 转为字符串，一个字节一个字符，所以字符数即字节数。
     */
    public static String base64decode(String data) {
        return new String(Base64.getDecoder().decode(data), StandardCharsets.ISO_8859_1);
    }
}
