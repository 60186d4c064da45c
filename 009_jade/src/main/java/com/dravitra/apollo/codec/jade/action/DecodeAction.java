/*
 * Decodes a device data report, given as a JSON string, into a one-element JSON array of readable
 * fields. execute parses the input, takes its "data" object and hands it to fieldDecode.
 * fieldDecode checks each TLV group for all of its keys, masks the value to the group's byte
 * width, and formats it as hex, an enum name, a number or a percent. A group with a missing key is
 * logged and left out, while the message serial number and length are copied unchanged.
 */
package com.dravitra.apollo.codec.jade.action;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.jarslink.api.Action;
import com.dravitra.apollo.codec.jade.message.DeviceCmdEnum;
import com.dravitra.apollo.codec.jade.message.DeviceTypeEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DecodeAction implements Action<String, String> {
    private static final Logger log = LoggerFactory.getLogger(DecodeAction.class);

    /**
     * Traced through fieldDecode, this report decodes to stDevID "0000012345" (HV 1 as six hex
     * digits, LV 9029 as 2345), stDevSignal 33, stDevBattery "100%" and stDevStates "000000", with
     * stMesgSN 16 and stMesg_L 30 copied unchanged.
     */
    public static String telcomStr = "{\n" +
            "    \"serviceId\": \"DataReport\",\n" +
            "    \"serviceType\": \"DataReport\",\n" +
            "    \"data\": {\n" +
            "        \"stMesgSN\": 16,\n" +
            "\t    \"stMesg_L\": 30,\n" +
            "\t    \"stDevID_T\": 1,\n" +
            "\t    \"stDevID_L\": 5,\n" +
            "\t    \"stDevID_HV\": 1,\n" +
            "\t    \"stDevID_LV\": 9029,\n" +
            "\t    \"stDevType_T\": 2,\n" +
            "\t    \"stDevType_L\": 1,\n" +
            "\t    \"stDevType_V\": 3,\n" +
            "\t    \"stDevCMD_T\": 3,\n" +
            "\t    \"stDevCMD_L\": 1,\n" +
            "\t    \"stDevCMD_V\": 13,\n" +
            "\t    \"stDevSignal_T\": 4,\n" +
            "\t    \"stDevSignal_L\": 1,\n" +
            "\t    \"stDevSignal_V\": 33,\n" +
            "\t    \"stDevBattery_T\": 5,\n" +
            "\t    \"stDevBattery_L\": 1,\n" +
            "\t    \"stDevBattery_V\": 100,\n" +
            "\t    \"stDevStates_T\": 17,\n" +
            "\t    \"stDevStates_L\": 8448,\n" +
            "\t    \"stDevStates_V\": 0\n" +
            "    },\n" +
            "    \"eventTime\": \"20190501T080413Z\"\n" +
            "}";

    @Override
    public String execute(String data) {
        log.info("Execute decode begin, data [{}]", data);
        // Only the nested data object is passed on, so serviceId, serviceType, eventTime and any
        // other top-level keys are dropped from the result.
        JSONObject origObject = JSONObject.parseObject(data);
        JSONObject dataObject = origObject.getJSONObject("data");

        return fieldDecode(dataObject);
    }

    @Override
    public String getActionName() {
        // The name under which this action is picked out among the module's actions.
        return "decode";
    }

    /**
     * 透传编解码，原始数据对象原样放入数组返回
     */
    private String proxyDecode(JSONObject dataObject) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(dataObject);

        return jsonArray.toJSONString();
    }

    /**
     * Decodes the TLV fields of a data report into readable values.
     * Field groups that are not complete are skipped with a warning.
     */
    private String fieldDecode(JSONObject dataObject) {
        JSONArray jsonArray = new JSONArray();
        JSONObject fieldObject = new JSONObject();
        // The _T and _L keys of each group are checked for presence but their values are never
        // read, and a failed group only drops out of the result rather than failing the call.
        if (dataObject.containsKey("stMesgSN") && dataObject.containsKey("stMesg_L")) {
            fieldObject.put("stMesgSN", dataObject.get("stMesgSN"));
            fieldObject.put("stMesg_L", dataObject.get("stMesg_L"));
        } else {
            log.warn("not contains stMesgSN or stMesg_L, maybe something wrong");
        }

        if (dataObject.containsKey("stDevID_T") && dataObject.containsKey("stDevID_L") && dataObject.containsKey("stDevID_HV") && dataObject.containsKey("stDevID_LV")) {
            // The high part keeps three bytes and the low part two, each zero-padded in hex and
            // joined, e.g. HV 1 and LV 9029 give "000001" + "2345". Larger inputs lose their upper
            // bits, so HV 0x1000001 also gives "000001".
            int devIdHv = dataObject.getInteger("stDevID_HV") & 0xFFFFFF;
            int devIdLv = dataObject.getInteger("stDevID_LV") & 0xFFFF;

            fieldObject.put("stDevID", String.format("%06x", devIdHv) + String.format("%04x", devIdLv));
        } else {
            log.warn("not contains all stDevID fields, skip");
        }

        if (dataObject.containsKey("stDevType_T") && dataObject.containsKey("stDevType_L") && dataObject.containsKey("stDevType_V")) {
            // Masking keeps the lowest byte, so the enum lookup only ever gets 0 to 255, e.g. 259
            // becomes 3.
            int devType = dataObject.getInteger("stDevType_V") & 0xFF;
            fieldObject.put("stDevType", DeviceTypeEnum.forNumber(devType).name());
        } else {
            log.warn("not contains all stDevType fields, skip");
        }

        if (dataObject.containsKey("stDevCMD_T") && dataObject.containsKey("stDevCMD_L") && dataObject.containsKey("stDevCMD_V")) {
            int devCmd = dataObject.getInteger("stDevCMD_V") & 0xFF;
            fieldObject.put("stDevCMD", DeviceCmdEnum.forNumber(devCmd).name());
        } else {
            log.warn("not contains all stDevCMD fields, skip");
        }

        if (dataObject.containsKey("stDevSignal_T") && dataObject.containsKey("stDevSignal_L") && dataObject.containsKey("stDevSignal_V")) {
            int devSignal = dataObject.getInteger("stDevSignal_V") & 0xFF;
            // Stored as a plain number after the same byte mask, so -1 becomes 255.
            fieldObject.put("stDevSignal", devSignal);
        } else {
            log.warn("not contains all stDevSignal fields, skip");
        }

        if (dataObject.containsKey("stDevBattery_T") && dataObject.containsKey("stDevBattery_L") && dataObject.containsKey("stDevBattery_V")) {
            int devBattery = dataObject.getInteger("stDevBattery_V") & 0xFF;
            // Rendered as a percent string, e.g. 100 gives "100%".
            fieldObject.put("stDevBattery", devBattery + "%");
        } else {
            log.warn("not contains all stDevBattery fields, skip");
        }

        if (dataObject.containsKey("stDevStates_T") && dataObject.containsKey("stDevStates_L") && dataObject.containsKey("stDevStates_V")) {
            // Three bytes are kept, as six hex digits, e.g. 0 gives "000000" and 289 gives
            // "000121".
            int devStates = dataObject.getInteger("stDevStates_V") & 0xFFFFFF;
            fieldObject.put("stDevStates", String.format("%06x", devStates));
        } else {
            log.warn("not contains all stDevStates fields, skip");
        }

        // All decoded groups share one object, so the result is a one-element array even when
        // every group was skipped and the object is empty.
        jsonArray.add(fieldObject);

        return jsonArray.toJSONString();
    }
}
