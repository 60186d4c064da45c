/*
 * Converts data maps between north and south naming, using the mappings that MappingResult loads.
 * getSouthCommand groups north properties into south commands keyed by serviceId and method, and
 * getNorthAttribute renames south attribute keys to their north names.
 */
package com.dravitra.apollo.codec.meter.mapping;

import com.alibaba.fastjson.JSONObject;
import com.dravitra.apollo.codec.meter.entity.NorthCommand;
import com.dravitra.apollo.codec.meter.entity.SouthCommand;

import java.util.HashMap;
import java.util.Map;

public class MappingUtil {

    public static String getSouthCommand(Map<String, Object> data) {
        MappingResult mappingResult = MappingResult.getInstance();
        Map<String, SouthCommand> commands = new HashMap<String, SouthCommand>();
        data.forEach((k, v) -> {
            SouthCommand southCommand = mappingResult.getNorthCommandMapping().get(new NorthCommand(k));
            // 没有映射的属性跳过，其余属性照常转换
            if (southCommand == null) {
                return;
            }
            String serviceId = southCommand.getServiceId();
            String method = southCommand.getMethod();
            // Entries whose south commands share serviceId and method are merged. With x mapped to
            // (s, m, p) and y mapped to (s, m, q), data {x:1, y:2} yields one command for s and m
            // whose paras are {p:1, q:2}.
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
                // The copy's propertyName is cleared, which leaves paras as the only place the
                // property name appears.
                southCommand.setPropertyName(null);
            }

            commands.put(serviceIdMethod, southCommand);
        });
        // Serializes the merged commands as a JSON array, in HashMap iteration order rather than
        // the order of data.
        return JSONObject.toJSONString(commands.values());
    }

    /**
     * If two source keys map to the same north name, only one value survives: whichever comes last
     * in the iteration over data.
     */
    public static String getNorthAttribute(Map<String, Object> data) {
        MappingResult mappingResult = MappingResult.getInstance();
        Map<String, Object> attributes = new HashMap<>();
        // Unmapped keys keep their own names.
        data.forEach((k,v) -> attributes.put(mappingResult.getSouthAttributesMapping().getOrDefault(k, k), v));
        return JSONObject.toJSONString(attributes);
    }

}
