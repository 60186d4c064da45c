/*
 * Converts between north and south forms using the MappingResult tables, which load on the first
 * call. getSouthCommand groups mapped north properties into one SouthCommand per serviceId-method
 * pair. Each command carries a paras map of south names to values, and the result is a JSON array.
 * getNorthAttribute renames south attribute keys to north names and returns a JSON object.
 */
package com.dravitra.apollo.codec.fanhai.mapping;

import com.alibaba.fastjson.JSONObject;
import com.dravitra.apollo.codec.fanhai.entity.NorthCommand;
import com.dravitra.apollo.codec.fanhai.entity.SouthCommand;

import java.util.HashMap;
import java.util.Map;

/**
 * 北向指令到南向指令、南向属性到北向属性的转换
 */
public class MappingUtil {
    public MappingUtil() {
    }

    /**
     * Each key of data is a north property name, looked up with empty serviceId and method. A key
     * with no mapping is skipped.
     */
    public static String getSouthCommand(Map<String, Object> data) {
        MappingResult mappingResult = MappingResult.getInstance();
        Map<String, SouthCommand> commands = new HashMap<>();
        data.forEach((key, value) -> {
            SouthCommand southCommand = mappingResult.getNorthCommandMapping().get(new NorthCommand(key));
            // 没有映射的属性跳过，其余属性照常转换
            if (southCommand == null) {
                return;
            }
            String serviceId = southCommand.getServiceId();
            String method = southCommand.getMethod();
            // This string is the grouping key. For example, two properties that both map to
            // serviceId "S" and method "set" share the key "S-set" and become one command with two
            // paras entries.
            String serviceIdMethod = serviceId + "-" + method;
            if (commands.containsKey(serviceIdMethod)) {
                String propertyName = southCommand.getPropertyName();
                // The entry stored under this key is the copy made in the else branch. Adding to
                // its paras therefore leaves the shared mapping untouched.
                southCommand = commands.get(serviceIdMethod);
                Map<String, Object> paras = southCommand.getParas();
                paras.put(propertyName, value);
            } else {
                Map<String, Object> paras = new HashMap<>();
                paras.put(southCommand.getPropertyName(), value);
                // 复制一份，避免修改共享的映射关系
                southCommand = new SouthCommand(serviceId, method, southCommand.getPropertyName());
                southCommand.setParas(paras);
                // The property name now lives only in paras. fastjson skips null fields by
                // default, so the JSON output has no propertyName.
                southCommand.setPropertyName(null);
            }

            commands.put(serviceIdMethod, southCommand);
        });
        // Commands come out in HashMap iteration order, not in input order.
        return JSONObject.toJSONString(commands.values());
    }

    /**
     * A south name with no mapping keeps its own name.
     */
    public static String getNorthAttribute(Map<String, Object> data) {
        MappingResult mappingResult = MappingResult.getInstance();
        Map<String, Object> attributes = new HashMap<>();
        data.forEach((key, value) -> {
            // If two south keys map to the same north name, the one processed last overwrites the
            // other.
            attributes.put(mappingResult.getSouthAttributesMapping().getOrDefault(key, key), value);
        });
        return JSONObject.toJSONString(attributes);
    }
}
