/*
 * Cuts a hex-character payload into fixed two-character slices and turns each slice into a named
 * value in one JSONObject.
 */
package com.dravitra.apollo.codec.contactmanholecover.action;

import com.alibaba.fastjson.JSONObject;

public class DecodeDataParse {

    public JSONObject parseData(String stringData) {

        JSONObject jsonObject = new JSONObject();

        // Input shorter than 12 characters throws StringIndexOutOfBoundsException, and characters
        // past the twelfth are ignored.
        String wellLid = stringData.substring(0,2);
        String status = stringData.substring(2,4);
        // 电压低位、高位
        String lowOrder = stringData.substring(4,6);
        String highOrder = stringData.substring(6,8);
        String signalIntensity = stringData.substring(8,10);
        String level = stringData.substring(10,12);

        String headerName="fa";
        String openStatus="66";

        // Only this marker is lower-cased before matching. Status and level must match exactly,
        // and a marker or level that matches nothing leaves its key out.
        if(headerName.equals(wellLid.toLowerCase())){

            jsonObject.put("wellLid","cover");
        }

        if(openStatus.equals(status)){
            jsonObject.put("switchSign",1);
        }else{
            jsonObject.put("switchSign",0);
        }

        // 电压：高位在前拼接后按十六进制解析，除以 20480 并保留两位小数
        String voltage = highOrder + lowOrder;
        // Example: low "10" and high "20" give "2010", which is 8208; 8208 / 20480 = 0.4008,
        // rounded to 0.4.
        int voltageRaw = Integer.parseInt(voltage,16);
        double voltageScaled = voltageRaw / 20480.0;
        double voltageValue = Math.round(voltageScaled * 100.0) / 100.0;
        jsonObject.put("voltageValue",voltageValue);

        // 信号强度换算：2 * 值 - 113
        int signalValue = Integer.parseInt(signalIntensity,10);
        String signal = 2 * signalValue - 113 + "";
        jsonObject.put("signalIntensity",signal);

        String levelLow="00";
        String levelHigh="01";

        if(levelLow.equals(level)){
            jsonObject.put("level",0);
        }
        if(levelHigh.equals(level)){
            jsonObject.put("level",1);
        }

        return jsonObject;

    }
}
