/*
 * Builds a downlink command for a device by validating the JSON input and normalising the command
 * number and value. It encodes them with EncodeCmdUtil for the configured protocol type and wraps
 * the encoded string in a one-element JSON array of command objects. Invalid input yields the
 * literal "[]".
 */
package com.dravitra.apollo.codec.ebike.action;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alipay.jarslink.api.Action;
import com.dravitra.apollo.codec.ebike.conf.Constant;
import com.dravitra.apollo.codec.ebike.entity.EncodeInputBean;
import com.dravitra.apollo.codec.ebike.util.EncodeCmdUtil;
import com.dravitra.apollo.codec.ebike.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 平台下发指令Service
 */
@Service
public class EncodeAction implements Action<String, String> {

    private static final Logger log = LoggerFactory.getLogger(EncodeAction.class);

    @Override
    public String execute(String data) {
        log.info("Execute encode begin, data [{}]", data);

        EncodeInputBean inputBean = JSON.parseObject(data, EncodeInputBean.class);
        // The null check runs first, so getImei is never called on a failed parse; an IMEI that is
        // empty or shorter than 15 characters is also rejected.
        if (null == inputBean || StringUtil.strIsNullOrEmpty(inputBean.getImei())
                || inputBean.getImei().length() < 15) {
            log.warn("json data error:" + data);
            return "[]";
        }

        int cmdNumber = inputBean.getCmdNumber();
        String cmdValue = inputBean.getCmdValue();

        //cmdNumber为0时按27处理，cmdValue不为1时按协议类型取默认值
        if (cmdNumber == 0 || cmdNumber == 27) {
            cmdNumber = 27;
            // Once 0 has been mapped to 27, a cmdValue other than exactly "1" is replaced by a
            // per-protocol default. Types starting with P get "0:3:120", types starting with L
            // (such as the default "LC") get "0:3:300", and any other type keeps the caller's
            // value.
            if (!"1".equals(cmdValue)) {
                if (Constant.nbConf.deviceCmdProtocolType != null
                        && Constant.nbConf.deviceCmdProtocolType.startsWith("P")) {
                    cmdValue = "0:3:120";
                } else if (Constant.nbConf.deviceCmdProtocolType != null
                        && Constant.nbConf.deviceCmdProtocolType.startsWith("L")) {
                    cmdValue = "0:3:300";
                }
            }
        }

        //真正的编码
        String cmdString = EncodeCmdUtil.getCMDString(inputBean.getImei(), cmdValue, cmdNumber, Constant.nbConf.deviceCmdProtocolType);

        Map<String, Object> command = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        // With the NBConf defaults the element reads serverId "DataReport", method "Command" and
        // paras {"Data": encoded string}. HashMap gives no fixed key order in the output.
        params.put(Constant.nbConf.deviceServiceName, cmdString);
        command.put("serverId", Constant.nbConf.deviceServiceType);
        command.put("method", Constant.nbConf.deviceServiceCmd);
        command.put("paras", params);

        ArrayList<Object> commands = new ArrayList<>();
        commands.add(command);

        return JSONObject.toJSONString(commands, SerializerFeature.WriteNullListAsEmpty,
                SerializerFeature.WriteNullStringAsEmpty);
    }

    @Override
    public String getActionName() {
        return "encode";
    }
}
