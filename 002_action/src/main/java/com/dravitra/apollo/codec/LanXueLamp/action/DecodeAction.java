/*
 * Turns an uplink lamp message into a JSON array of readings. execute parses the outer JSON,
 * parses its "data" field as a second JSON text, and converts each configPayload or statusPayload
 * that is present with Base64Util.decode2Hex into hex digits for the matching parser. Both parsers
 * strip the same framing (six hex characters in front, four at the end) and then cut fixed-width
 * fields, each turned into a number by toDecimal or, for brightness, by brightnessHextoDecimal. A
 * blank or too-short payload makes the whole call return null rather than a partial array.
 */
package com.dravitra.apollo.codec.LanXueLamp.action;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.jarslink.api.Action;
import com.dravitra.apollo.codec.LanXueLamp.util.Base64Util;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DecodeAction implements Action<String, String> {
    private static final Logger log = LoggerFactory.getLogger(DecodeAction.class);

    /**
     * Returns null for null or empty input; otherwise a JSON array text with the config object
     * first and the status object second, each only if its key was present.
     */
    @Override
    public String execute(String data) {
        log.info("Execute decode begin, data [{}]", data);
        if (StringUtils.isEmpty(data)) {
            log.info(" up data is empty!");
            return null;
        }
        // "data" holds JSON stored as a string, so it is parsed a second time to reach the payload
        // keys.
        JSONObject service = JSONObject.parseObject(data);
        String dataStr = service.getString("data");
        JSONObject dataObject = JSONObject.parseObject(dataStr);

        JSONArray jsonArray = new JSONArray();
        String configPayload = dataObject.getString("configPayload");
        // A missing key just skips this payload, but a key that is present and blank after
        // trimming aborts the whole decode with null.
        if (configPayload != null) {
            if (StringUtils.isEmpty(configPayload.trim())) {
                log.info(" configPayload data is empty!");
                return null;
            }
            log.info("begin decode base64 configPayload data ={}", configPayload);
            // The parsers read the result as hex digits, so every field boundary below counts hex
            // characters, two per byte.
            String databinary = Base64Util.decode2Hex(configPayload);
            log.info("configPayload data was decoded is ={}", databinary);

            JSONObject parseObject = parseConfigPayloadObject(databinary);
            // A too-short frame yields null here, which discards any object already built instead
            // of returning a partial array.
            if (parseObject == null) {
                return null;
            }
            jsonArray.add(parseObject);
        }
        String statusPayload = dataObject.getString("statusPayload");
        if (statusPayload != null) {
            if (StringUtils.isEmpty(statusPayload.trim())) {
                log.info(" statusPayload is empty!");
                return null;
            }
            log.info("begin decode base64 statusPayload data ={}", statusPayload);
            String databinary = Base64Util.decode2Hex(statusPayload);
            log.info("statusPayload data was decoded is ={}", databinary);
            JSONObject parseObject = parseStatusPayloadObject(databinary);
            if (parseObject == null) {
                return null;
            }
            jsonArray.add(parseObject);
        }
        // If neither payload key is present the array stays empty and "[]" is returned.
        log.info("the finaly completed data of up data is：={}", jsonArray.toJSONString());
        return jsonArray.toJSONString();
    }

    /**
     * 参数配置解析
     */
    private JSONObject parseConfigPayloadObject(String databinary) {
        // Returns null for empty input; otherwise every field that fits in the stripped body is
        // added and later ones are left out.
        if (databinary == null || "".equals(databinary)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        int len = databinary.length();
        // datalen first serves as the end index that drops the last four hex characters; input
        // shorter than ten characters cannot hold six leading plus four trailing characters and is
        // rejected.
        int datalen = len - 4;
        if (datalen < 6) {
            log.info("configPayload data code ={},is not correct ！", databinary);
            return null;
        }
        // Drops the six leading and four trailing hex characters, e.g. a 46-character input leaves
        // 36 characters, enough for all nine 4-character fields.
        databinary = databinary.substring(6, datalen);
        datalen = databinary.length();
        // Each field is four hex characters (16 bits) and is read only when the body reaches its
        // end, so a 10-character body yields just addVersion and voltageCh1.
        if (datalen > 3) {
            // 版本号addVersion
            String addVersion = databinary.substring(0, 4);
            jsonObject.put("addVersion", toDecimal(addVersion));
        }
        if (datalen > 7) {
            //电压
            String voltageValue = databinary.substring(4, 8);
            jsonObject.put("voltageCh1", toDecimal(voltageValue));
        }
        if (datalen > 11) {
            //电流
            String ecurrentValue = databinary.substring(8, 12);
            jsonObject.put("ecurrentCh1", toDecimal(ecurrentValue));
        }
        if (datalen > 15) {
            //功率
            String powerValue = databinary.substring(12, 16);
            jsonObject.put("powerCh1", toDecimal(powerValue));
        }
        if (datalen > 19) {
            //电压2
            String voltage2Value = databinary.substring(16, 20);
            jsonObject.put("voltageCh2", toDecimal(voltage2Value));
        }
        if (datalen > 23) {
            //电流2
            String ecurrent2Value = databinary.substring(20, 24);
            jsonObject.put("ecurrentCh2", toDecimal(ecurrent2Value));
        }
        if (datalen > 27) {
            //功率2
            String power2Value = databinary.substring(24, 28);
            jsonObject.put("powerCh2", toDecimal(power2Value));
        }
        if (datalen > 31) {
            //开关灯延时delayValue
            String delayValue = databinary.substring(28, 32);
            jsonObject.put("delayValue", toDecimal(delayValue));
        }
        if (datalen > 35) {
            //控制路数chanelValue
            String chanelValue = databinary.substring(32, 36);
            jsonObject.put("chanelValue", toDecimal(chanelValue));
        }
        return jsonObject;
    }

    /**
     * 状态解析
     */
    private static JSONObject parseStatusPayloadObject(String databinary) {
        // Same framing and rejection rule as parseConfigPayloadObject, but fields here are eight
        // hex characters (32 bits) wide.
        if (databinary == null || "".equals(databinary)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();

        int len = databinary.length();
        int datalen = len - 4;
        if (datalen < 6) {
            log.info("StatusPayload data code ={},is not correct！", databinary);
            return null;
        }
        databinary = databinary.substring(6, datalen);
        datalen = databinary.length();
        if (datalen > 7) {
            // 0:8   电压voltageValue
            String voltageValue = databinary.substring(0, 8);
            // The first status field is stored as voltageValue, not voltageCh1 as in the config
            // object.
            jsonObject.put("voltageValue", toDecimal(voltageValue));
        }
        if (datalen > 15) {
            //8:16   电流:ecurrentValue
            String ecurrentValue = databinary.substring(8, 16);
            jsonObject.put("ecurrentCh1", toDecimal(ecurrentValue));
        }
        if (datalen > 23) {
            //16:24   功率 powerValue
            String powerValue = databinary.substring(16, 24);
            jsonObject.put("powerCh1", toDecimal(powerValue));
        }
        if (datalen > 31) {
            //24:32  电量   electricEnergyValue
            String electricEnergyValue = databinary.substring(24, 32);
            jsonObject.put("electricEnergyCh1", toDecimal(electricEnergyValue));
        }
        if (datalen > 39) {
            //32:40  功率因数   powerfactorValue
            String powerfactorValue = databinary.substring(32, 40);
            jsonObject.put("powerfactorCh1", toDecimal(powerfactorValue));
        }
        if (datalen > 47) {
            //40:48  电流2valueCh2：ecurrent2Value
            String ecurrent2Value = databinary.substring(40, 48);
            jsonObject.put("ecurrentCh2", toDecimal(ecurrent2Value));
        }
        if (datalen > 55) {
            //48:56  功率2valueCh2：power2Value
            String power2Value = databinary.substring(48, 56);
            jsonObject.put("powerCh2", toDecimal(power2Value));
        }
        if (datalen > 63) {
            //56:64  电量2  valueCh2：electric2Energy2Value
            String electric2Energy2Value = databinary.substring(56, 64);
            jsonObject.put("electricEnergyCh2", toDecimal(electric2Energy2Value));
        }
        if (datalen > 71) {
            //64:72   功率因数valueCh2：powerfactor2Value
            String powerfactor2Value = databinary.substring(64, 72);
            jsonObject.put("powerfactorCh2", toDecimal(powerfactor2Value));
        }
        // Brightness is the two characters 78 to 80; characters 72 to 78 are not reported. For
        // example "E4" gives 228 & 0x7f = 100.
        if (datalen > 79) {
            //78:80   亮度  ：brightness
            String brightness = databinary.substring(78, 80);
            jsonObject.put("brightness", brightnessHextoDecimal(brightness));
        }
        // keeperValue needs a body of at least 88 characters, so a complete status frame is 98 hex
        // characters before stripping.
        if (datalen > 87) {
            //80:88   自动关灯计数  ：keeperValue
            String keeperValue = databinary.substring(80, 88);
            jsonObject.put("keeperValue", toDecimal(keeperValue));
        }

        return jsonObject;
    }

    /**
     * Parses the hex digits as a long and divides by 1000, e.g. "03E8" gives 1000 and then 1.0; up
     * to eight digits always give a non-negative value. Non-hex characters make Long.parseLong
     * throw NumberFormatException, which escapes execute.
     */
    private static double toDecimal(String hexValue) {
        long value = Long.parseLong(hexValue, 16);
        return Double.parseDouble(Long.toString(value)) / 1000.0;
    }

    /**
     * Keeps only the low seven bits, so results range from 0 to 127 and the top bit of the byte is
     * dropped.
     */
    private static long brightnessHextoDecimal(String hexValue) {
        long value = Long.parseLong(hexValue, 16);
        return value & 0x7f;
    }

    public String getActionName() {
        return "decode";
    }

}
