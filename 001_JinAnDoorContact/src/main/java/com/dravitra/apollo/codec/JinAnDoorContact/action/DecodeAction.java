/*
 * Turns an uplink JSON message into a JSON array that holds one object. The "data" field is read
 * as a nested JSON text and parsed again. Only its SN, IMEI, Vol and AlarmStatus values are copied
 * into a new object, which execute wraps in the array.
 */
package com.dravitra.apollo.codec.JinAnDoorContact.action;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.jarslink.api.Action;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 基础透传处理实现
 */
@Service
public class DecodeAction implements Action<String, String> {

    private static final Logger log = LoggerFactory.getLogger(DecodeAction.class);

    @Override
    public String execute(String data) {
        log.info("Execute decode begin, data [{}]", data);
        // Null or empty input returns null before any parsing.
        if (StringUtils.isEmpty(data)) {
            log.info(" up data is empty ！");
            return null;
        }
        JSONObject service = JSONObject.parseObject(data);
        String dataStr = service.getString("data");
        // getString yields the nested value as text, so parseDataObject must parse it a second
        // time.
        JSONObject jsonObject = parseDataObject(dataStr);

        JSONArray jsonArray = new JSONArray();
        jsonArray.add(jsonObject);
        return jsonArray.toJSONString();
    }

    /**
     * 解析data对象
     */
    private JSONObject parseDataObject(String dataStr) {
        // A missing or empty "data" field gives null, and execute then returns an array whose only
        // element is null.
        if (dataStr == null || "".equals(dataStr)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObject = JSONObject.parseObject(dataStr);
        String sn = dataObject.getString("SN");
        String imei = dataObject.getString("IMEI");
        String vol = dataObject.getString("Vol");
        String alarmStatus = dataObject.getString("AlarmStatus");
        log.info("sn is ={}",sn);
        // Absent keys are left out rather than written as null, and any other keys are dropped;
        // for example {"SN":"A1","Vol":"3.6","X":"1"} yields only SN and Vol.
        if (sn != null) {
            jsonObject.put("SN", sn);
        }
        if (imei != null) {
            jsonObject.put("IMEI", imei);
        }
        if (vol != null) {
            jsonObject.put("Vol", vol);
        }
        if (alarmStatus != null) {
            jsonObject.put("AlarmStatus", alarmStatus);
        }
        return jsonObject;
    }




    @Override
    public String getActionName() {
        return "decode";
    }

}
