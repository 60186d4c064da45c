/*
 * Logs the incoming text, then builds a fixed nested map (command holding serverId, method and
 * paras) and serializes it with fastjson. The input does not affect the output.
 */
package com.dravitra.apollo.codec.contactmanholecover.action;

import com.alibaba.fastjson.JSONObject;
import com.alipay.jarslink.api.Action;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * @desc 编码
 */
@Service
public class EncodeAction implements Action<String, String> {

    private static final Logger log = LoggerFactory.getLogger(EncodeAction.class);


    @Override
    public String execute(String data) {

        log.info("Execute encode begin, data [{}]", data);

        // 南向设备命令
        Map<String, Object> commandMap = new HashMap<>(16);
        // Output shape:
        // {"command":{"serverId":"command","method":"command","paras":{"key1":"value1","key2":"value2"}}},
        // with key order following HashMap iteration.
        Map<String, Object> command = new HashMap<>(16);
        Map<String, Object> value = new HashMap<>(16);

        value.put("key1", "value1");
        value.put("key2", "value2");
        command.put("serverId", "command");
        command.put("method", "command");
        command.put("paras", value);
        commandMap.put("command", command);

        return JSONObject.toJSONString(commandMap);

    }

    @Override
    public String getActionName() {
        // Name under which this action is selected; DecodeAction uses "decode".
        return "encode";
    }

}
