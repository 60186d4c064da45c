/*
 * Turns a JSON object of classified device messages into a flat JSON object of readable values.
 * For every key it first cuts the two characters at indices 6 and 7 out of the value, then a
 * switch on the key decides how that code is read; heartbeatPacket and unknown keys add nothing.
 */
package com.dravitra.apollo.codec.xhd.action;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DecodeParser {

    static String defaultImei = "868334098765432";

    //rawData is a jsonObject string contain alarms which have been classified
    static JSONObject parseGeomagnetismData(String rawData) {

        JSONObject jsonObject = JSONObject.parseObject(rawData);
        Map<String, Object> dataAnalysisMap = new HashMap<>();
        Set<String> keys = jsonObject.keySet();
        for (String key : keys) {
            // This cut runs before the switch, so any value shorter than eight characters, even
            // one later ignored, makes substring throw and ends the whole parse.
            String valueString = jsonObject.getString(key).substring(6, 8);
            switch (key) {
                case "lowBatteryAlarm":
                    String batterLevel;
                    if ("A2".equals(valueString)) {
                        batterLevel = "< 20%";
                    } else if ("A1".equals(valueString)) {
                        batterLevel = "< 10%";
                    } else {
                        batterLevel = "Run out of soon";
                    }
                    dataAnalysisMap.put(key, batterLevel);
                    break;

                case "parkingStatus":
                    boolean parkingStatus = "52".equals(valueString);
                    dataAnalysisMap.put(key, parkingStatus);
                    break;

                case "settingInfo":
                    if ("FF".equals(valueString)) {
                        dataAnalysisMap.put("power", "Off");
                    } else {
                        dataAnalysisMap.put("power", "On");
                        // Each code digit is read as a decimal number: code "35" gives sampling 3
                        // and sensitivity 5, while a letter such as "A" makes Integer.valueOf
                        // throw.
                        dataAnalysisMap.put("sampling", Integer.valueOf(valueString.substring(0,1)));
                        dataAnalysisMap.put("sensitivity", Integer.valueOf(valueString.substring(1,2)));
                    }
                    break;

                case "heartbeatPacket":
                    break;

                case "imei_imsi":
                    String imei = jsonObject.getString("imei_imsi");
                    if (!defaultImei.equals(imei)) {
                        dataAnalysisMap.put("imsi", imei);
                    } else {
                        dataAnalysisMap.put("imei", imei);
                    }
                    break;

                default:
                    break;
            }
        }

        // toJSON turns a Map into a JSONObject, which the cast relies on.
        return (JSONObject) JSONObject.toJSON(dataAnalysisMap);
    }
}
