/*
 * Answers every encode call with the same JSON text: a "command" object holding serverId and
 * method, both set to "command", and a paras map of key1 and key2. The reply does not depend on
 * the input, which only goes to the log.
 */
package com.dravitra.apollo.codec.xhd.action;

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

    @Override
    public String execute(String data) {
        log.info("Execute encode begin, data [{}]", data);
        Map<String, Object> commands = new HashMap<>();
        Map<String, Object> command = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("key1", "value1");
        params.put("key2", "value2");
        command.put("serverId", "command");
        command.put("method", "command");
        command.put("paras", params);
        commands.put("command", command);
        return JSONObject.toJSONString(commands);
    }

    /**
     * Returns "encode", the name this action reports through the Action interface.
     */
    public String getActionName() {
        return "encode";
    }
}
