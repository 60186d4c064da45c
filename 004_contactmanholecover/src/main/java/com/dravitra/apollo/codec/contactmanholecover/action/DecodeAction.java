/*
 * Decodes one device report: parses the request JSON, reads its "data" field as a second JSON
 * text, takes "StringData" from that, passes it to DecodeDataParse, and returns a JSON array
 * holding the single parsed object.
 */
package com.dravitra.apollo.codec.contactmanholecover.action;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.jarslink.api.Action;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * @desc 解码
 */
@Service
public class DecodeAction implements Action<String, String> {
    private static final Logger log = LoggerFactory.getLogger(DecodeAction.class);

    @Override
    public String execute(String data) {

        log.info("Execute decode begin, data [{}]", data);

        JSONArray jsonArray = new JSONArray();
        DecodeDataParse decodeDataParse=new DecodeDataParse();
        JSONObject jsonObject = JSONObject.parseObject(data);
        // Nothing here checks for null, so a missing "data" or "StringData" field ends in an
        // exception from a later step.
        String dataValue = jsonObject.getString("data");
        JSONObject jsonObjectStringData = JSONObject.parseObject(dataValue);
        String stringData = jsonObjectStringData.getString("StringData");
        jsonArray.add(decodeDataParse.parseData(stringData));

        return jsonArray.toJSONString();
    }

    @Override
    public String getActionName() {
        return "decode";
    }
}
