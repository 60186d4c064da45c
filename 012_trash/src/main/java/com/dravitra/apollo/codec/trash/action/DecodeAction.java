/*
 * Registers a jarslink action named "decode" that parses a JSON object string and returns a JSON
 * array whose single element is that object's "data" value.
 */
package com.dravitra.apollo.codec.trash.action;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.jarslink.api.Action;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DecodeAction implements Action<String,String> {

    private final static Logger log= LoggerFactory.getLogger(DecodeAction.class);

    @Override
    public String execute(String data) {
        // Null and empty input both end here, so the caller gets null rather than a JSON string.
        if(StringUtils.isEmpty(data)){
            log.info("data is null");
            return null;
        }
        JSONArray jsonArray=new JSONArray();
        JSONObject jsonObject = JSONObject.parseObject(data);
        // A missing "data" key still adds one element, a null, so the result is never an empty
        // array.
        jsonArray.add(jsonObject.get("data"));
        return jsonArray.toJSONString();
    }

    @Override
    public String getActionName() {
        return "decode";
    }
}
