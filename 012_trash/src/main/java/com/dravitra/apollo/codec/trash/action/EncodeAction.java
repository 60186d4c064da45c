/*
 * Builds the "encode" jarslink action, which turns a flat JSON request into a one-element JSON
 * array holding a command with serviceId, method and paras. The request's actionName picks the
 * method and serviceId pair. All other top-level keys are copied into paras unchanged. For
 * example, {"actionName":"Reset","x":1} yields one command with serviceId ResetDev, method Reset
 * and paras {x:1}. Null input and unknown actionNames return plain message strings, not JSON.
 */
package com.dravitra.apollo.codec.trash.action;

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

    /**
     * Each constant is both an accepted actionName value and the method written into the command,
     * so renaming one changes what clients must send.
     */
    private static final String PARAMTER_SET = "ParameterSet";
    private static final String PLATFORM_LOCATION = "PlatformLocation";
    private static final String Platform_SetWork_Time = "PlatformSetWorkTime";
    private static final String Angle_Zero = "AngleZero";
    private static final String Reset = "Reset";

    @Override
    public String execute(String data) {
        log.info("Execute encode begin, data {}", data);
        if (null == data) {
            log.error("Encoding failure");
            return "data is error";
        }
        log.info("Execute encode begin, data {}", data);

        JSONObject object = JSONObject.parseObject(data);
        String actionName = object.getString("actionName");
        String msgId = "";
        String method = "";
        String serviceId = "";
        // Receives every top-level key of the request, including actionName, which is removed only
        // after the switch.
        Map<String, Object> params = new HashMap<>();
        // A missing actionName goes to default, like an unknown one.
        switch (actionName == null ? "" : actionName) {
            case PARAMTER_SET:
                method = PARAMTER_SET;
                serviceId = "DevUniversalReply";
                // Values are copied as parsed, so nested objects and arrays pass through into
                // paras untouched.
                for (String str : object.keySet()) {
                    params.put(str, object.get(str));
                }
                break;
            case PLATFORM_LOCATION:
                method = PLATFORM_LOCATION;
                serviceId = "DevLocation";
                for (String str : object.keySet()) {
                    params.put(str, object.get(str));
                }
                break;
            case Platform_SetWork_Time:
                method = Platform_SetWork_Time;
                serviceId = "WorkTime";
                for (String str : object.keySet()) {
                    params.put(str, object.get(str));
                }
                break;
            case Angle_Zero:
                method = Angle_Zero;
                serviceId = "Angle";
                for (String str : object.keySet()) {
                    params.put(str, object.get(str));
                }
                break;
            case Reset:
                method = Reset;
                serviceId = "ResetDev";
                for (String str : object.keySet()) {
                    params.put(str, object.get(str));
                }
                break;
            default:
                log.info("Encoding failure");
                // This result is a bare message rather than a JSON array, so callers must tell it
                // apart from a successful encoding by content.
                return "Unknow actionName";
        }
        // The copy loops keep actionName, and this removal drops it so it is not sent as a
        // parameter.
        params.remove("actionName");
        Map<String, Object> command = new HashMap<>();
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
