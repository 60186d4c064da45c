/*
 * Wraps a downlink payload in a one-element JSON array whose single object carries fixed serviceId
 * and method values, with the input text stored unparsed under "paras".
 */
package com.dravitra.apollo.codec.JinAnDoorContact.action;

import com.alibaba.fastjson.JSONArray;
import com.alipay.jarslink.api.Action;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 基础透传处理实现
 *
 */
@Service
public class EncodeAction implements Action<String, String> {

    private static final Logger log = LoggerFactory.getLogger(EncodeAction.class);

    private static final String serviceId = "StreetLightBasic";
    private static final String method = "adjust";

    @Override
    public String execute(String data) {
        log.info("Execute encode begin, data [{}]", data);

        Map<String, Object> command = new HashMap<>();
        // Null or empty input returns null, and no command is built.
        if(data == null || "".equals(data)){
            log.info("command data is empty ！");
            return null;
        }else {
            command.put("serviceId", serviceId);
            command.put("method", method);
            // The payload is put in as a string, so JSON input ends up as one quoted value, e.g.
            // "paras":"{\"x\":1}" rather than a nested object.
            command.put("paras", data);

            JSONArray jsonArray = new JSONArray();
            jsonArray.add(command);
            return jsonArray.toJSONString();
        }
    }

    @Override
    public String getActionName() {
        return "encode";
    }

}
