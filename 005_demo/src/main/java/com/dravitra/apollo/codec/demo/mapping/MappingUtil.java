/*
 * Converts flat property maps between north and south naming using the cached MappingResult. North
 * properties become south commands grouped by service and method and are serialized as a JSON
 * array. South attribute names are renamed to north names and returned as a JSON object.
 */
package com.dravitra.apollo.codec.demo.mapping;

import com.alibaba.fastjson.JSONObject;
import com.dravitra.apollo.codec.demo.entity.NorthCommand;
import com.dravitra.apollo.codec.demo.entity.SouthCommand;

import java.util.HashMap;
import java.util.Map;

public class MappingUtil {

    public static String getSouthCommand(Map<String, Object> data) {

        MappingResult mappingResult = MappingResult.getInstance();
        Map<String, SouthCommand> commands = new HashMap<>();

        data.forEach((k, v) -> {
            SouthCommand southCommand = mappingResult
                    .getNorthCommandMapping()
                    .get(new NorthCommand(k));
            // 没有映射的属性跳过，其余属性照常转换
            if (southCommand == null) {
                return;
            }
            String serviceId = southCommand.getServiceId();
            String method = southCommand.getMethod();
            // Groups by serviceId plus method: north a=1 and b=2 mapped to (S,M,x) and (S,M,y) end
            // as one command S-M with paras {x=1, y=2}.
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
                // The name now lives in paras; it is cleared so that it is null in the output, and
                // fastjson omits null fields by default.
                southCommand.setPropertyName(null);
            }
            commands.put(serviceIdMethod, southCommand);
        });

        // Output order follows the HashMap, not the input order.
        return JSONObject.toJSONString(commands.values());
    }

    public static String getNorthAttribute(Map<String, Object> data) {
        MappingResult mappingResult = MappingResult.getInstance();

        // Keys that translate to the same north name collide here; the one visited last by
        // iteration wins.
        Map<String, Object> attributes = new HashMap<>();

        // A key with no mapping keeps its own name.
        data.forEach((k, v) -> attributes.put(mappingResult.getSouthAttributesMapping().getOrDefault(k, k), v));

        return JSONObject.toJSONString(attributes);
    }
}
