/*
 * Turns a flat JSON object of settings into a JSON array of commands, one per top-level key, each
 * aimed at the WaterFlow service. The key picks the method name. The three time keys put their
 * value under a "time" parameter, while every other key keeps its own name as the parameter key,
 * with unknown keys sent as method "other".
 */
package com.dravitra.apollo.codec.watermeter.action;

import com.alibaba.fastjson.JSONArray;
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
        if (null == data) {
            log.error("Encoding failure");
            return "data is error";
        }
        log.info("Execute encode begin, data [{}]", data);

        String method = null;
        JSONObject object = JSONObject.parseObject(data);
        JSONArray jsonArray = new JSONArray();
        // The output array follows the key order of the parsed object, and the command and params
        // maps are made fresh for each key, so entries never share state.
        for (String str : object.keySet()) {

            Map<String, Object> command = new HashMap<>();
            Map<String, Object> params = new HashMap<>();

            command.put("serviceId", "WaterFlow");
            if ("Flow".equals(str)) {
                method = "CheckFlow";
            } else if ("State".equals(str)) {
                method = "MotorControl";
            } else if ("IpPort".equals(str)) {
                method = "NewServer";
            } else if ("SendTime".equals(str)) {
                // Time keys rename the parameter to "time", add the command here and skip the
                // shared tail below; e.g. {"BackTime":30} becomes method CallBackTime with paras
                // {"time":30}.
                method = "SendTime";
                params.put("time", object.get(str));
                command.put("method", method);
                command.put("paras", params);
                jsonArray.add(command);
                continue;
            } else if ("CheckTime".equals(str)) {
                method = "CheckTime";
                params.put("time", object.get(str));
                command.put("method", method);
                command.put("paras", params);
                jsonArray.add(command);
                continue;
            } else if ("BackTime".equals(str)) {
                method = "CallBackTime";
                params.put("time", object.get(str));
                command.put("method", method);
                command.put("paras", params);
                jsonArray.add(command);
                continue;
            } else {
                method = "other";
            }
            // Example: {"State":1} yields
            // {"serviceId":"WaterFlow","method":"MotorControl","paras":{"State":1}}.
            params.put(str, object.get(str));
            command.put("method", method);
            command.put("paras", params);
            jsonArray.add(command);
        }
        return jsonArray.toJSONString();
    }

    @Override
    public String getActionName() {
        return "encode";
    }
}
