package com.dravitra.apollo.codec.jade.mapping;

import com.alibaba.fastjson.JSONObject;
import com.dravitra.apollo.codec.jade.entity.NorthCommand;
import com.dravitra.apollo.codec.jade.entity.SouthCommand;

import java.util.HashMap;
import java.util.Map;

public class MappingUtil {

    /**
     * A key with no mapping entry is skipped. Keys mapping to the same serviceId and method are
     * merged into one south command whose paras hold all their values.
     */
    public static String getSouthCommand(Map<String, Object> data) {
        MappingResult mappingResult = MappingResult.getInstance();
        Map<String, SouthCommand> commands = new HashMap<>();
        data.forEach((k, v) -> {
            SouthCommand mappedCommand = mappingResult.getNorthCommandMapping().get(new NorthCommand(k));
            // 没有映射的属性跳过，其余属性照常转换
            if (mappedCommand == null) {
                return;
            }
            // work on a copy so the shared mapping entry is not modified
            SouthCommand southCommand = new SouthCommand(mappedCommand.getServiceId(), mappedCommand.getMethod(), mappedCommand.getPropertyName());
            String serviceId = southCommand.getServiceId();
            String method = southCommand.getMethod();
            // Grouping key, e.g. serviceId "svc" and method "m" give "svc-m".
            String serviceIdMethod = serviceId + "-" + method;
            if (commands.containsKey(serviceIdMethod)) {
                String propertyName = southCommand.getPropertyName();
                southCommand = commands.get(serviceIdMethod);
                Map<String, Object> paras = southCommand.getParas();
                paras.put(propertyName, v);
            } else {
                Map<String, Object> paras = new HashMap<>();
                paras.put(southCommand.getPropertyName(), v);
                southCommand.setParas(paras);
                // The first command of a group drops its property name, because that name is now a
                // key in paras.
                southCommand.setPropertyName(null);
            }
            commands.put(serviceIdMethod, southCommand);
        });
        return JSONObject.toJSONString(commands.values());
    }

    public static String getNorthAttribute(Map<String, Object> data) {
        MappingResult mappingResult = MappingResult.getInstance();
        Map<String, Object> attributes = new HashMap<>();
        data.forEach((k, v) -> {
            // A key with no mapping keeps its own name.
            attributes.put(mappingResult.getSouthAttributesMapping().getOrDefault(k, k), v);
        });
        return JSONObject.toJSONString(attributes);
    }
}
