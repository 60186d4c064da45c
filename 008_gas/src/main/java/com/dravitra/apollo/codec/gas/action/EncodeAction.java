/*
 * Wraps the hex command that EncodeDataBuild builds from the incoming JSON in a one-element JSON
 * array. It sits under a fixed serviceId and method, with the hex placed under paras.data.
 */
package com.dravitra.apollo.codec.gas.action;

import com.alibaba.fastjson.JSONArray;
import com.alipay.jarslink.api.Action;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 编码实现类
 *
 */
@Service
public class EncodeAction implements Action<String, String> {

    private static final Logger log = LoggerFactory.getLogger(EncodeAction.class);

    // 服务标识
    private static final String serviceId = "UserControl";
    // 事件标识
    private static final String method = "DEV_CMD";

    @Override
    public String execute(String data) {
        log.info("Execute encode begin, data [{}]", data);
        Map<String, Object> command = new HashMap<>(); // 下发指令
        Map<String, Object> params = new HashMap<>(); // 设备操作信息
        // An unknown or missing actionName gives null here. Under fastjson's default settings a
        // null map value is left out, so paras then serializes as {}.
        String hexString = EncodeDataBuild.command(data);
        params.put("data", hexString);
        command.put("serviceId", serviceId);
        command.put("method", method);
        command.put("paras", params);
        // 返回组装好的数据
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(command);
        return jsonArray.toJSONString();
    }

    public String getActionName() {
        return "encode";
    }

}
