/*
 * Unwraps an envelope: parses the input JSON, takes the string held under its "data" key, parses
 * that string as JSON again, and returns it as the single element of a JSON array.
 */
package com.dravitra.apollo.codec.watermeter.action;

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
        // A null input gets an error text back instead of a JSON array, so callers must check the
        // form of the reply.
        if (null == data) {
            log.error("Decoding failure");
            return "data is error";
        }
        log.info("Execute decode begin, data [{}]", data);

        JSONArray jsonArray = new JSONArray();
        JSONObject service = JSONObject.parseObject(data);
        String dataOld = service.getString("data");
        jsonArray.add(JSONObject.parseObject(dataOld));
        return jsonArray.toJSONString();
    }

    @Override
    public String getActionName() {
        return "decode";
    }
}
