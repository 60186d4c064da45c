/*
 * Translates messages between north and south naming using the shared MappingResult tables.
 * getSouthCommand maps each north property to a south command, then merges properties that share a
 * serviceId and method into one command with a paras map. getNorthAttribute renames reported keys
 * to north names. Both return JSON strings.
 */
package com.dravitra.apollo.codec.trash.mapping;

import com.alibaba.fastjson.JSONObject;
import com.dravitra.apollo.codec.trash.entity.NorthCommand;
import com.dravitra.apollo.codec.trash.entity.SouthCommand;

import java.util.HashMap;
import java.util.Map;

public class MappingUtil {

    /**
     * Name: getSouthCommand
     * <p>
     * 将北向设备发来的命令翻译成南向能读的命令
     */
    public static String getSouthCommand(Map<String, Object> data) {
        MappingResult mappingResult = MappingResult.getInstance();
        Map<String, SouthCommand> commands = new HashMap<>();
        // For example, if inputs a and b map to service S, method M with properties p and q, the
        // result is one command whose paras are {p: a's value, q: b's value}.
        data.forEach((k, v) -> {
            SouthCommand southCommand = mappingResult.getNorthCommandMapping().get(new NorthCommand(k));
            // 没有映射的属性跳过，其余属性照常转换
            if (southCommand == null) {
                // An unmapped key is dropped rather than failing the whole conversion.
                return;
            }
            String serviceId = southCommand.getServiceId();
            String method = southCommand.getMethod();
            String serviceIdMethod = serviceId + "-" + method;
            if (commands.containsKey(serviceIdMethod)) {
                String propertyName = southCommand.getPropertyName();
                // Uses the copy stored when this serviceId and method first appeared, so the
                // entries in the mapping table are never changed.
                southCommand = commands.get(serviceIdMethod);
                Map<String, Object> paras = southCommand.getParas();
                paras.put(propertyName, v);
            } else {
                Map<String, Object> paras = new HashMap<>();
                paras.put(southCommand.getPropertyName(), v);
                //复制一份，避免修改映射表中的对象
                southCommand = new SouthCommand(serviceId, method, southCommand.getPropertyName());
                southCommand.setParas(paras);
                // The property names now live in paras, so the per-property name is cleared on the
                // merged command.
                southCommand.setPropertyName(null);
            }
            commands.put(serviceIdMethod, southCommand);
        });
        // The commands come from a HashMap, so their order in the array does not follow the input
        // order.
        return JSONObject.toJSONString(commands.values());
    }

    /**
     * Name: getNorthAttribute
     * <p>
     * 将南向设备上报的字段翻译成北向能读的字段
     */
    public static String getNorthAttribute(Map<String, Object> data) {
        MappingResult mappingResult = MappingResult.getInstance();
        Map<String, Object> attributes = new HashMap<>();
        data.forEach((k, v) -> {
            // Unknown keys keep their own name. If a renamed key equals another input key,
            // whichever entry is written last wins.
            attributes.put(mappingResult.getSouthAttributesMapping().getOrDefault(k, k), v);
        });
        return JSONObject.toJSONString(attributes);
    }
}
