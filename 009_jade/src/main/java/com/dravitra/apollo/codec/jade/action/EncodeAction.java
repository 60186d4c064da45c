/*
 * Turns a flat JSON object of command fields into one downlink command. execute copies fifteen
 * named fields as strings into a paras map, then wraps it with a fixed serviceId and method in a
 * one-element JSON array. Input keys outside these fifteen are ignored.
 */
package com.dravitra.apollo.codec.jade.action;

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

    private static final String serviceId = "NBIotsmoke";
    private static final String method = "stCommand";

    @Override
    public String execute(String data) {
        log.info("Execute encode begin, data [{}]", data);
        Map<String, Object> command = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        JSONObject jsonObject = JSONObject.parseObject(data);

        // getString turns a number into its text, e.g. 16 becomes "16", and gives null for an
        // absent key. fastjson leaves null values out when serializing by default, so a missing
        // field is simply absent from paras.
        params.put("stCmd_SN", jsonObject.getString("stCmd_SN"));
        params.put("stCmd_L", jsonObject.getString("stCmd_L"));

        params.put("stCmdID_T", jsonObject.getString("stCmdID_T"));
        params.put("stCmdID_L", jsonObject.getString("stCmdID_L"));
        params.put("stCmdID_HV", jsonObject.getString("stCmdID_HV"));
        params.put("stCmdID_LV", jsonObject.getString("stCmdID_LV"));

        params.put("stCmdDevN_T", jsonObject.getString("stCmdDevN_T"));
        params.put("stCmdDevN_L", jsonObject.getString("stCmdDevN_L"));
        params.put("stCmdDevN_V", jsonObject.getString("stCmdDevN_V"));

        params.put("stCmdOpt_T", jsonObject.getString("stCmdOpt_T"));
        params.put("stCmdOpt_L", jsonObject.getString("stCmdOpt_L"));
        params.put("stCmdOpt_V", jsonObject.getString("stCmdOpt_V"));

        params.put("stCmdDone_T", jsonObject.getString("stCmdDone_T"));
        params.put("stCmdDone_L", jsonObject.getString("stCmdDone_L"));
        params.put("stCmdDone_V", jsonObject.getString("stCmdDone_V"));

        // These fixed names go out with every command, whatever the input holds.
        command.put("serviceId", serviceId);
        command.put("method", method);
        command.put("paras", params);

        JSONArray jsonArray = new JSONArray();
        jsonArray.add(command);
        return jsonArray.toJSONString();
    }

    @Override
    public String getActionName() {
        return "encode";
    }
}
