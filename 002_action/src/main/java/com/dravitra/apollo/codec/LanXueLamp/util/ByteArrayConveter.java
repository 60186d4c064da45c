/*
 * Packs and unpacks 16-bit values as two bytes, high byte first.
 */
package com.dravitra.apollo.codec.LanXueLamp.util;

/**
 * short 与字节数组互转，高字节在前（大端）。
 */
public class ByteArrayConveter {

    public static byte[] getByteArray(short value) {
        // For example, 300 (0x012C) gives {0x01, 0x2C}.
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /**
     * 读取 offset 处的两个字节组成的 short。
     */
    public static short getShort(byte[] bytes, int offset) {
        // Masking stops sign extension; bytes[offset + 1] must exist.
        return (short) (((bytes[offset] & 0xFF) << 8) | (bytes[offset + 1] & 0xFF));
    }
}
