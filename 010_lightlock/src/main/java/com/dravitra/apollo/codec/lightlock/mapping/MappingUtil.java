/*
 * Converts property maps between north and south forms using the shared mapping tables. North
 * properties are grouped into south command objects, and south attribute names are renamed to
 * north ones; both return JSON text.
 */
package com.dravitra.apollo.codec.lightlock.mapping;

import com.alibaba.fastjson.JSONObject;
import com.dravitra.apollo.codec.lightlock.entity.NorthCommand;
import com.dravitra.apollo.codec.lightlock.entity.SouthCommand;

import java.util.HashMap;
import java.util.Map;

public class MappingUtil {
    public static String getSouthCommand(Map<String, Object> data) {
        MappingResult mappingResult = MappingResult.getInstance();
        Map<String, SouthCommand> commands = new HashMap<>();
        // Properties whose south commands share serviceId and method merge into one command; for
        // example a=1 and b=2 mapped to (svc, set, x) and (svc, set, y) give a single command with
        // paras {x:1, y:2}.
        data.forEach((k, v) -> {
            SouthCommand southCommand =
                mappingResult.getNorthCommandMapping().get(new NorthCommand(k));
            // 没有映射的属性跳过，其余属性照常转换
            if (southCommand == null) {
                return;
            }
            String serviceId = southCommand.getServiceId();
            String method = southCommand.getMethod();
            String serviceIdMethod = serviceId + "-" + method;
            if (commands.containsKey(serviceIdMethod)) {
                String propertyName = southCommand.getPropertyName();
                southCommand = commands.get(serviceIdMethod);
                Map<String, Object> paras = southCommand.getParas();
                paras.put(propertyName, v);
            } else {
                Map<String, Object> paras = new HashMap<>();
                paras.put(southCommand.getPropertyName(), v);
                // 复制一份，避免修改共享的映射关系
                southCommand = new SouthCommand(serviceId, method, southCommand.getPropertyName());
                southCommand.setParas(paras);
                // The copy clears its property name because the values now travel in paras under
                // their south names.
                southCommand.setPropertyName(null);
            }
            commands.put(serviceIdMethod, southCommand);
        });
        // Output order follows HashMap iteration, not the input order.
        return JSONObject.toJSONString(commands.values());
    }

    /**
     * A key with no south mapping keeps its own name.
     */
    public static String getNorthAttribute(Map<String, Object> data) {
        MappingResult mappingResult = MappingResult.getInstance();
        Map<String, Object> attributes = new HashMap<>();
        data.forEach((k, v) -> {
            // When two incoming keys map to the same north name, whichever forEach visits last
            // keeps its value.
            attributes.put(mappingResult.getSouthAttributesMapping().getOrDefault(k, k), v);
        });
        return JSONObject.toJSONString(attributes);
    }
}
