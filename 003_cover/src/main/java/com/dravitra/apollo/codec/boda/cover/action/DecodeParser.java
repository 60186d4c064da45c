/*
 * Turns a report's "StringData" string into cover readings, choosing a layout by the string's
 * length. A length of 2 gives fixed placeholder values stored as strings. A length of 10 gives
 * voltage, signal and status. Any other length also fills a level, read from one of two positions.
 */
package com.dravitra.apollo.codec.boda.cover.action;

import com.alibaba.fastjson.JSONObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DecodeParser {

  static JSONObject parseCoverData(String rawData) {
    JSONObject jsonObject = JSONObject.parseObject(rawData);
    Map<String, Object> dataAnalysisMap = new HashMap<String, Object>();
    String dataStr = jsonObject.getString("StringData");
    // 固定用点作小数点，Double.valueOf 才能读回
    DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
    if (dataStr.length() == 2) {
      dataAnalysisMap.put("Cover_Vol", "3.333");
      dataAnalysisMap.put("Cover_Signal", "-90");
      dataAnalysisMap.put("Cover_Status", "00");
      dataAnalysisMap.put("Cover_Level", "00");
      return (JSONObject) JSONObject.toJSON(dataAnalysisMap);
    }
    if (dataStr.length() == 10) {
      boolean status = "66".equals(dataStr.substring(2, 4));
      // Four hex digits are scaled to 5: "0800" is 2048, and 2048/4096*5 = 2.5, which is formatted
      // as "2.50" and read back as 2.5.
      double vol = Double.valueOf(
          df.format(Integer.parseInt(dataStr.substring(4, 8), 16) / 4096.0 * 5));
      // The two digits are read as decimal, not hex: "20" gives 20*2-113 = -73.
      int signalIntensity = Integer.parseInt(dataStr.substring(8, 10)) * 2 - 113;
      dataAnalysisMap.put("Cover_Vol", vol);
      dataAnalysisMap.put("Cover_Signal", signalIntensity);
      dataAnalysisMap.put("Cover_Status", status);
      return (JSONObject) JSONObject.toJSON(dataAnalysisMap);
    }
    boolean status = "66".equals(dataStr.substring(2, 4));
    double vol;
    int signalIntensity;
    // A 00 or 01 at chars 4-6 means the level comes first, so voltage and signal sit two chars
    // later; this branch keeps the voltage unrounded. Other lengths below 12 throw
    // StringIndexOutOfBoundsException in either branch.
    if ("00".equals(dataStr.substring(4, 6)) || "01".equals(dataStr.substring(4, 6))) {
      dataAnalysisMap.put("Cover_Level", dataStr.substring(4, 6));
      signalIntensity = Integer.parseInt(dataStr.substring(10, 12)) * 2 - 113;
      vol = Integer.parseInt(dataStr.substring(6, 10), 16) / 4096.0 * 5;
    } else {
      dataAnalysisMap.put("Cover_Level", dataStr.substring(10, 12));
      signalIntensity = Integer.parseInt(dataStr.substring(8, 10)) * 2 - 113;
      vol = Double.valueOf(df.format(Integer.parseInt(dataStr.substring(4, 8), 16) / 4096.0 * 5));
    }
    dataAnalysisMap.put("Cover_Vol", vol);
    dataAnalysisMap.put("Cover_Signal", signalIntensity);
    dataAnalysisMap.put("Cover_Status", status);
    return (JSONObject) JSONObject.toJSON(dataAnalysisMap);
  }

}
