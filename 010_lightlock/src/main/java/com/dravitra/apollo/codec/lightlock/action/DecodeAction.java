/*
 * Decodes a JSON string by returning the value under its "data" key as the only element of a JSON
 * array, for example {"data":{"x":1}} becomes [{"x":1}].
 */
package com.dravitra.apollo.codec.lightlock.action;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.jarslink.api.Action;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DecodeAction implements Action<String, String>{

    private static final Logger log = LoggerFactory.getLogger(DecodeAction.class);

    @Override
    public String execute(String data) {
        // Null input gets a plain-text reply rather than JSON, so callers cannot parse every
        // result as an array.
        if (null == data) {
            log.error("Decoding failure");
            return "data is error";
        }
        log.info("Execute decode begin, data [{}]", data);
        JSONArray jsonArray = new JSONArray();
        JSONObject object = JSONObject.parseObject(data);
        jsonArray.add(object.get("data"));

        return jsonArray.toJSONString();
    }

    @Override
    public String getActionName() {
        return "decode";
    }
}
