package com.dravitra.apollo.codec.ebike.mapping;

import com.alibaba.fastjson.JSONObject;
import com.dravitra.apollo.codec.ebike.entity.NorthCommand;
import com.dravitra.apollo.codec.ebike.entity.SouthCommand;

import java.util.HashMap;
import java.util.Map;

public class MappingUtil {
    /**
     * 根据平台命令名获取设备命令名，同类型的命令被归纳到一起
     * @return 设备命令的json串
     */
    public static String getSouthCommand(Map<String, Object> data){
        MappingResult mappingResult = MappingResult.getInstance();
        // 命令分组，key:service_id-method value: southCommand
        Map<String, SouthCommand> commands = new HashMap<>();
        // data: propertyName value
        data.forEach((k, v)->{
            // k: propertyName v: value
            // 根据平台命令名反取设备命令名
            SouthCommand mappedCommand = mappingResult.getNorthCommandMapping()
                    .get(new NorthCommand(k));
            // 没有映射的属性跳过，其余属性照常转换
            if (mappedCommand == null) {
                return;
            }
            // 复制映射中的命令，避免修改缓存的映射
            SouthCommand southCommand = new SouthCommand(mappedCommand.getServiceId(),
                    mappedCommand.getMethod(), mappedCommand.getPropertyName());
            String serviceId = southCommand.getServiceId();
            String method = southCommand.getMethod();
            // Commands are grouped by serviceId and method. For example, serviceId "A" and method
            // "set" give the key "A-set".
            String serviceIdMethod = serviceId  + "-" + method;
            // 若命令已存在
            if(commands.containsKey(serviceIdMethod)){
                // 取得新命令的属性名
                String propertyName = southCommand.getPropertyName();
                // 取出key对应的commands
                southCommand = commands.get(serviceIdMethod);
                // Later properties in a group are added to the paras of the group's first command.
                // The copy made for them is dropped.
                Map<String, Object> paras = southCommand.getParas();
                // 向paras中加入新的属性值
                paras.put(propertyName, v);
            }else{
                // 若命令不存在
                // 向paras中加入元素
                Map<String, Object> paras = new HashMap<>();
                paras.put(southCommand.getPropertyName(), v);

                // Only the first command of a group carries paras, and every value of that group
                // lands there.
                southCommand.setParas(paras);
                // 清空命令的属性名
                southCommand.setPropertyName(null);
            }
            // put commands
            commands.put(serviceIdMethod, southCommand);
        });
        // Serializes one object per serviceId-method group as a JSON array.
        return JSONObject.toJSONString(commands.values());
    }

    /**
     * 根据设备属性名获取平台属性名
     * @param data 设备格式的属性
     * @return 平台属性名与值映射的json串
     */
    public static String getNorthAttribute(Map<String, Object> data){
        // Device names with no mapping keep their own name. Names that map to the same platform
        // name keep only one value.
        MappingResult mappingResult = MappingResult.getInstance();
        // 属性名转换
        Map<String, Object> attributes = new HashMap<>();
        // data: propertyName, value
        data.forEach((k, v)->{
            // k: propertyName, v: value
            attributes.put(mappingResult.getSouthAttributesMapping().getOrDefault(k, k), v);
        });

        return JSONObject.toJSONString(attributes);

    }
}
