/*
 * Produces the Modbus checksum as four hex digits, ready to append to a hex frame.
 */
package com.dravitra.apollo.codec.LanXueLamp.util;

/**
 * Modbus 帧校验：CRC-16/MODBUS。
 */
public class CRCUtil {

    /**
     * 每个元素取低字节参与计算；结果为 4 位十六进制字符，低字节在前，例如 0x4ECF 返回 "CF4E"。
     */
    public static String getCRCStr(short[] data) {
        int crc = 0xFFFF;
        for (short value : data) {
            crc ^= value & 0xFF;
            for (int i = 0; i < 8; i++) {
                // Shifting right with 0xA001, the bit-reversed form of polynomial 0x8005,
                // processes each byte low bit first.
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        return String.format("%02X%02X", crc & 0xFF, crc >> 8);
    }
}
