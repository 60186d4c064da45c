/*
 * Translates property maps between north and south naming using the mappings held by
 * MappingResult. getSouthCommand groups north properties into one south command per serviceId and
 * method pair and returns them as a JSON array. getNorthAttribute renames south attribute keys to
 * north names and returns a JSON object.
 */
package com.dravitra.apollo.codec.gas.mapping;

import com.alibaba.fastjson.JSONObject;
import com.dravitra.apollo.codec.gas.entity.NorthCommand;
import com.dravitra.apollo.codec.gas.entity.SouthCommand;

import java.util.HashMap;
import java.util.Map;

/**
 * 命令映射工具类
 *
 */
public class MappingUtil {

    /**
     * Each key of data is a north property name, looked up with empty serviceId and method. A key
     * with no mapping is skipped.
     */
    public static String getSouthCommand(Map<String, Object> data) {
        MappingResult mappingResult = MappingResult.getInstance();
        Map<String, SouthCommand> commands = new HashMap<>();
        data.forEach((k, v) -> {
            SouthCommand southCommand = mappingResult.getNorthCommandMapping().get(new NorthCommand(k));
            // 没有映射的属性跳过，其余属性照常转换
            if (southCommand == null) {
                return;
            }
            String serviceId = southCommand.getServiceId();
            String method = southCommand.getMethod();
            // This is the grouping key: two properties mapped to serviceId S and method M both
            // fall under "S-M" and share one command's paras.
            String serviceIdMethod = serviceId + "-" + method;
            if (commands.containsKey(serviceIdMethod)) {
                String propertyName = southCommand.getPropertyName();
                // Reuses the copy made the first time this pair was seen, so the mapped value held
                // in MappingResult is never written to.
                southCommand = commands.get(serviceIdMethod);
                Map<String, Object> paras = southCommand.getParas();
                paras.put(propertyName, v);
            } else {
                Map<String, Object> paras = new HashMap<>();
                paras.put(southCommand.getPropertyName(), v);
                // 复制一份，避免修改共享的映射关系
                southCommand = new SouthCommand(serviceId, method, southCommand.getPropertyName());
                southCommand.setParas(paras);
                // Cleared because the property names now live only as paras keys.
                southCommand.setPropertyName(null);
            }
            commands.put(serviceIdMethod, southCommand);
        });
        // The commands come from a HashMap, so the array order is not fixed.
        return JSONObject.toJSONString(commands.values());
    }

    public static String getNorthAttribute(Map<String, Object> data) {
        MappingResult mappingResult = MappingResult.getInstance();
        Map<String, Object> attributes = new HashMap<>();
        data.forEach((k, v) -> {
            // A name missing from the mapping keeps its own name.
            attributes.put(mappingResult.getSouthAttributesMapping().getOrDefault(k, k), v);
        });
        // If two south names map to the same north name, only the value written last is kept.
        return JSONObject.toJSONString(attributes);
    }
}
