/*
 * Turns an incoming JSON object into a one-element JSON array holding a command. The command's
 * name is chosen from the first marker key found, and the whole object is passed along as its
 * parameters.
 */
package com.dravitra.apollo.codec.lightlock.action;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.jarslink.api.Action;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class EncodeAction implements Action<String, String>{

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
        String ChangeServerKey = "ip";
        String ServerNormalRspKey = "rspmsgid";
        String LockUpgradePackRspKey = "packcontent";
        String OpenlockKey = "lockno";
        String LockUpgradeKey = "crccode";
        String DeviceParamKey = "heartbeat";
        String AlarmRspKey = "servertime";
        Map<String, Object> command = new HashMap<>(16);
        if (object.containsKey(ChangeServerKey)) {
            method = "ChangeServer";
        } else if (object.containsKey(ServerNormalRspKey)) {
            method = "ServerNormalRsp";
        } else if (object.containsKey(LockUpgradePackRspKey)) {
            method = "LockUpgradePackRsp";
        } else if (object.containsKey(OpenlockKey)) {
            method = "Openlock";
        } else if (object.containsKey(LockUpgradeKey)) {
            method = "LockUpgrade";
        } else if (object.containsKey(DeviceParamKey)) {
            method = "DeviceParam";
        } else if (object.containsKey(AlarmRspKey) || !object.containsKey(DeviceParamKey)) {
            if (object.containsKey(AlarmRspKey)) {
                method = "AlarmRsp";
            } else {
                method = "RegisterRsp";
            }
        }
        // The same name fills serviceId and method, and paras carries the full parsed object,
        // marker key included.
        command.put("serviceId", method);
        command.put("method", method);
        command.put("paras", object);
        jsonArray.add(command);

        return jsonArray.toJSONString();
    }

    @Override
    public String getActionName() {
        return "encode";
    }

}
