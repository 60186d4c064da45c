/*
 * Parses the incoming JSON text, takes its "data" field as a string, hands it to
 * DecodeParser.parseGeomagnetismData and returns that single decoded object wrapped in a
 * one-element JSON array.
 */
package com.dravitra.apollo.codec.xhd.action;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.jarslink.api.Action;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DecodeAction implements Action<String, String> {

    private static final Logger log = LoggerFactory.getLogger(DecodeAction.class);

    @Override
    public String execute(String data) {
        log.info("Execute decode begin, data [{}]", data);
        JSONArray jsonArray = new JSONArray();
        JSONObject service = JSONObject.parseObject(data);
        System.out.println(service.toJSONString());
        String rawData = service.getString("data");
        System.out.println("rawData:" + rawData);
        // The "data" field must itself be JSON object text, since the parser parses it again.
        JSONObject jsonObject = DecodeParser.parseGeomagnetismData(rawData);
        jsonArray.add(jsonObject);
        return jsonArray.toJSONString();
    }

    public String getActionName() {
        return "decode";
    }
}
