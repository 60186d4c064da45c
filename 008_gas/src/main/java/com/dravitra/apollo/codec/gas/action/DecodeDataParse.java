/*
 * Reads a body message whose JSON holds a hex string in its data field. It takes six
 * fixed-position hex fields from that string and turns each into an int on a new JSON object.
 */
package com.dravitra.apollo.codec.gas.action;

import com.alibaba.fastjson.JSONObject;

public class DecodeDataParse {

    /**
     * 加密数据解析
     */

    public static JSONObject parseEncryptionData(String data) {

        // The offsets below index into this inner hex string, so it must be at least 58 characters
        // long or substring throws.
        data = JSONObject.parseObject(data).getString("data");

        // 添加燃气值
        String gasHexValue = data.substring(12, 16);

        // 添加燃气状态
        String gasHexStatus = data.substring(22, 24);

        // 添加燃气警告
        String warnType = data.substring(30, 32);

        // 语言
        String language = data.substring(38, 40);

        // 拆机状态
        String manipulator = data.substring(46, 48);

        // 音量
        String volume = data.substring(54, 58);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("gasValue", toDecimal(gasHexValue));
        jsonObject.put("gasStatus", toDecimal(gasHexStatus));
        jsonObject.put("gasWarn", toDecimal(warnType));
        jsonObject.put("language", toDecimal(language));
        jsonObject.put("manipulator", toDecimal(manipulator));
        jsonObject.put("volume", toDecimal(volume));
        return jsonObject;
    }

    /**
     * 16进制转10进制
     *
     * @param hexValue 待转换字符串
     * @return 10进制转后的结果
     */
    private static int toDecimal(String hexValue) {
        // Digits may be upper or lower case, so "01F4" gives 1*256 + 15*16 + 4 = 500. A non-hex
        // character throws NumberFormatException.
        return Integer.parseInt(hexValue, 16);
    }

}
