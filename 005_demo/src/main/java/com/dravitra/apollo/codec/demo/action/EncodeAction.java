/*
 * Builds a device command for the "encode" jarslink action. EncodeDataBuilder packs the input JSON
 * into an upper-case hex frame. That frame goes under paras.data in a command with the fixed
 * serviceId "UserControl" and method "DEV_CMD". The result is a JSON array string holding that one
 * command.
 */
package com.dravitra.apollo.codec.demo.action;

import com.alibaba.fastjson.JSONArray;
import com.alipay.jarslink.api.Action;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 编码
 *
 * @Package com.dravitra.apollo.codec.demo.action
 */
@Service
public class EncodeAction implements Action<String, String> {
    private static final Logger log = LoggerFactory.getLogger(EncodeAction.class);
    private static final String serviceId = "UserControl";
    private static final String method = "DEV_CMD";

    @Override
    public String execute(String data) {
        log.info("Execute encode begin, data [{}]", data);
        Map<String,Object> command = new HashMap<>();
        Map<String,Object> params = new HashMap<>();
        EncodeDataBuilder encodeDataBuilder = new EncodeDataBuilder();
        String hexString = encodeDataBuilder.setData(data).build();
        params.put("data",hexString);
        command.put("serviceId",serviceId);
        command.put("method",method);
        command.put("paras",params);
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(command);
        return jsonArray.toJSONString();
    }

    @Override
    public String getActionName() {
        return "encode";
    }

}
