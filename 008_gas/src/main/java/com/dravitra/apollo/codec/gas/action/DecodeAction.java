/*
 * Decodes one device message, given as JSON text with serviceId and data fields, into JSON array
 * text. Head, battery and meter messages pass their data JSON through unchanged. A body message
 * has its hex payload turned into numeric fields by DecodeDataParse.
 */
package com.dravitra.apollo.codec.gas.action;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.jarslink.api.Action;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 解码实现类
 */
@Service
public class DecodeAction implements Action<String, String> {

    private static final Logger log = LoggerFactory.getLogger(DecodeAction.class);

    @Override
    public String execute(String data) {
        log.info("Execute decode begin, data [{}]", data);
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        // A missing serviceId leaves null here, and switching on a null String throws
        // NullPointerException.
        JSONObject service = JSONObject.parseObject(data);
        String serviceId = service.getString("serviceId");
        String rawData = service.getString("data");

        // 判断serviceId进行对应处理
        switch (serviceId) {
            // These three services need data to hold JSON object text, which is parsed and added
            // as it is.
            case "UserDataHead":
            case "Battery":
            case "Meter":
                jsonArray.add(JSONObject.parseObject(rawData));
                break;
            case "UserDataBody":
                jsonObject = DecodeDataParse.parseEncryptionData(rawData);
                jsonArray.add(jsonObject);
                break;
            // An unknown serviceId adds nothing, so "[]" is returned.
            default:
                break;
        }
        return jsonArray.toJSONString();
    }

    public String getActionName() {
        return "decode";
    }
}
