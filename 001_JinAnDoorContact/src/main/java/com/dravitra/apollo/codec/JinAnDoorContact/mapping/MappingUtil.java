/*
 * Converts flat key/value maps using the singleton's tables. getSouthCommand groups values into
 * one command per serviceId and method pair, and getNorthAttribute renames keys from their south
 * names to their north names.
 */
package com.dravitra.apollo.codec.JinAnDoorContact.mapping;

import com.alibaba.fastjson.JSONObject;
import com.dravitra.apollo.codec.JinAnDoorContact.entity.NorthCommand;
import com.dravitra.apollo.codec.JinAnDoorContact.entity.SouthCommand;

import java.util.HashMap;
import java.util.Map;

public class MappingUtil {

    public static String getSouthCommand(Map<String, Object> data) {

        MappingResult mappingResult = MappingResult.getInstance();

        Map<String, SouthCommand> commands = new HashMap<>();

        data.forEach((key, value) -> {
            // The lookup key has empty serviceId and method, so it matches only entries that were
            // loaded with those values empty.
            SouthCommand southCommand = mappingResult.getNorthCommandMapping().get(new NorthCommand(key));
            // 没有映射的属性跳过，其余属性照常转换
            if (southCommand == null) {
                return;
            }
            String serviceId = southCommand.getServiceId();
            String method = southCommand.getMethod();
            // Grouping key; for example, serviceId "S" and method "set" give "S-set", so two
            // properties mapped to the same pair end up in one command.
            String serviceIdMethod = serviceId + "-" + method;

            if (commands.containsKey(serviceIdMethod)) {
                String propertyName = southCommand.getPropertyName();
                // Switches to the copy already stored for this pair and adds the new property to
                // its paras.
                southCommand = commands.get(serviceIdMethod);
                Map<String, Object> paras = southCommand.getParas();
                paras.put(propertyName, value);

            } else {
                Map<String, Object> paras = new HashMap<>();
                paras.put(southCommand.getPropertyName(), value);
                // 复制一份，避免修改共享的映射关系
                southCommand = new SouthCommand(serviceId, method, southCommand.getPropertyName());
                southCommand.setParas(paras);
                // propertyName is cleared because one grouped command can carry several properties
                // in paras.
                southCommand.setPropertyName(null);
            }

            commands.put(serviceIdMethod, southCommand);
        });

        // Serialized as a JSON array; the order follows the HashMap and is not fixed.
        return JSONObject.toJSONString(commands.values());
    }

    public static String getNorthAttribute(Map<String, Object> data) {

        MappingResult mappingResult = MappingResult.getInstance();

        Map<String, Object> attributes = new HashMap<>();

        data.forEach((key, value) -> {
            // A key with no mapping keeps its own name.
            attributes.put(mappingResult.getSouthAttributesMapping().getOrDefault(key, key), value);
        });

        // If two keys map to the same north name, the one iterated last wins.
        return JSONObject.toJSONString(attributes);
    }
}
