/*
 * Decodes an uplink payload and returns the parsed fields as a one-element JSON array. The input
 * JSON's "data" field holds a second JSON string, and that string's "msg" value goes to
 * DecodeDataParse. The action is registered under the name "decode".
 */
package com.dravitra.apollo.codec.fanhai.action;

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

        DecodeDataParse decodeDataParse = new DecodeDataParse();

        JSONArray jsonArray = new JSONArray();
        JSONObject dataObject = JSONObject.parseObject(data);

        String dataString = dataObject.getString("data");

        // The "data" field is a JSON document stored as a string, so it is parsed a second time to
        // reach "msg".
        JSONObject msgObject = JSONObject.parseObject(dataString);
        String msg = msgObject.getString("msg");
        jsonArray.add(decodeDataParse.parseData(msg));

        return jsonArray.toJSONString();
    }

    @Override
    public String getActionName() {
        return "decode";
    }
}
