/*
 * Translates between north and south shapes with the MappingResult singleton. getSouthCommand
 * groups north parameters into south commands, and getNorthAttribute renames south attribute keys
 * to north names; both return fastjson text.
 */
package com.dravitra.apollo.codec.contactmanholecover.mapping;

import com.alibaba.fastjson.JSONObject;
import com.dravitra.apollo.codec.contactmanholecover.entity.NorthCommand;
import com.dravitra.apollo.codec.contactmanholecover.entity.SouthCommand;

import java.util.HashMap;
import java.util.Map;

public class MappingUtil {
    public static String getSouthCommand(Map<String, Object> paras) {
        MappingResult result = MappingResult.getInstance();
        // Keyed by "serviceId-method", so all parameters mapping to the same south service and
        // method merge into one command.
        Map<String, SouthCommand> results = new HashMap<>();
        paras.forEach((k, v) -> {
            SouthCommand sCommand = result.getNorthCommandMapping().get(new NorthCommand(k));
            // 没有映射的属性跳过，其余属性照常转换
            if (sCommand == null) {
                return;
            }
            String sId = sCommand.getServiceId();
            String method = sCommand.getMethod();
            String key  = sId + "-" + method;
            // Example: a=1 and b=2 mapping to (s,m,x) and (s,m,y) yield one command with paras
            // {x=1,y=2}.
            if (results.containsKey(key)) {
                String propertyName = sCommand.getPropertyName();
                sCommand = results.get(key);
                Map<String, Object> sPara = sCommand.getParas();
                sPara.put(propertyName, v);
            } else {
                // The first parameter for a key gets a fresh command with its own paras map and a
                // null propertyName, since the names now live as paras keys.
                Map<String, Object> sPara = new HashMap<>();
                sPara.put(sCommand.getPropertyName(), v);
                // 复制一份，避免修改共享的映射关系
                sCommand = new SouthCommand(sId, method, sCommand.getPropertyName());
                sCommand.setParas(sPara);
                sCommand.setPropertyName(null);
            }
            results.put(key , sCommand);
        });
        // A JSON array whose command order follows HashMap iteration.
        return JSONObject.toJSONString(results.values());
    }

    /**
     * Renames south attribute keys to north names. A key with no mapping keeps its own name.
     */
    public static String getNorthAttribute(Map<String, Object> att){

        MappingResult result = MappingResult.getInstance();
        Map<String, Object> results = new HashMap<>();
        att.forEach((k, v) -> {

            results.put(result.getSouthAttributesMapping().getOrDefault(k, k), v);
        });
        return JSONObject.toJSONString(results);
    }
}
