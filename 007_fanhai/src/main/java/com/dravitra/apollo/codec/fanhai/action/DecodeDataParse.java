/*
 * Turns a hex message into a JSON object. The first four hex characters are dropped, the rest is
 * converted to text by StringToHexUtil, and that text is split on commas into positional fields.
 */
package com.dravitra.apollo.codec.fanhai.action;

import com.alibaba.fastjson.JSONObject;

public class DecodeDataParse {

    public JSONObject parseData(String data) {
        JSONObject jsonObject = new JSONObject();

        //去掉前4位十六进制字符
        String strHex = data.substring(4, data.length());
        String str = StringToHexUtil.convertHexToString(strHex);
        // At least eight fields are needed, or an ArrayIndexOutOfBoundsException follows. Fields
        // 2, 3, 4, 5 and 7 must be base-10 integers, or NumberFormatException is thrown.
        String[] strData = str.split(",");

        jsonObject.put("state", strData[0]);
        jsonObject.put("time", strData[1]);
        jsonObject.put("powerBattery", Integer.parseInt(strData[2], 10));
        jsonObject.put("signalPower", Integer.parseInt(strData[3], 10));
        jsonObject.put("signalSNR", Integer.parseInt(strData[4], 10));
        jsonObject.put("signalECL", Integer.parseInt(strData[5], 10));
        jsonObject.put("cellId", strData[6]);
        jsonObject.put("CSQ", Integer.parseInt(strData[7], 10));
        return jsonObject;
    }
}
