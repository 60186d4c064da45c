/*
 * Converts between north and south data using the shared MappingResult tables. getSouthCommand
 * groups north properties into one south command per service id and method pair and returns them
 * as a JSON array. getNorthAttribute renames south attribute keys to their north names and returns
 * a JSON object.
 */
package com.dravitra.apollo.codec.watermeter.mapping;

import com.alibaba.fastjson.JSONObject;
import com.dravitra.apollo.codec.watermeter.entity.NorthCommand;
import com.dravitra.apollo.codec.watermeter.entity.SouthCommand;

import java.util.HashMap;
import java.util.Map;

public class MappingUtil {
    public MappingUtil() {
    }

    public static String getSouthCommand(Map<String, Object> data) {
        MappingResult mappingResult = MappingResult.getInstance();
        Map<String, SouthCommand> commands = new HashMap<>();

        data.forEach((k, v)->{
            // The key holds only the property name, so a match needs the stored north serviceId
            // and method to equal the ones this constructor sets.
            SouthCommand southCommand = mappingResult.getNorthCommandMapping().get(new NorthCommand(k));
            // 没有映射的属性跳过，其余属性照常转换
            if (southCommand == null) {
                return;
            }
            String serviceId = southCommand.getServiceId();
            String method = southCommand.getMethod();
            String serviceIdMethod = serviceId + "-" + method;

            // Example: if a and b map to service S, method M, properties x and y, then data
            // {a:1,b:2} gives one command S/M with paras {x:1,y:2}.
            if(commands.containsKey(serviceIdMethod)){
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
                southCommand.setPropertyName(null);
            }

            commands.put(serviceIdMethod, southCommand);
        });

        return JSONObject.toJSONString(commands.values());
    }

    public static String getNorthAttribute(Map<String, Object> data) {
        MappingResult mappingResult = MappingResult.getInstance();
        Map<String, Object> attributes = new HashMap<>();
        data.forEach((k, v)->{
            // Unmapped keys pass through unchanged.
            attributes.put(mappingResult.getSouthAttributesMapping().getOrDefault(k, k), v);
        });

        return JSONObject.toJSONString(attributes);
    }
}
