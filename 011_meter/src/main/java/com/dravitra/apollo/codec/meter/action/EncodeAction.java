/*
 * Produces a fixed JSON command whose serviceId and method are both "command" and whose paras map
 * holds key1 and key2 with string values, and supplies the action name "encode".
 */
package com.dravitra.apollo.codec.meter.action;

import com.alibaba.fastjson.JSONObject;
import com.alipay.jarslink.api.Action;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class EncodeAction implements Action<String, String> {

    private static final Logger log = LoggerFactory.getLogger(EncodeAction.class);

    /**
     * The input is only logged. Every call returns the same serialized map whatever data holds,
     * null included.
     */
    @Override
    public String execute(String data) {
        log.info("Execute encode begin, data [{}]", data);
        Map<String, Object> command = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("key1", "value1");
        params.put("key2", "value2");
        command.put("serviceId", "command");
        command.put("method", "command");
        command.put("paras", params);

        return JSONObject.toJSONString(command);
    }

    public String getActionName() {
        return "encode";
    }
}
