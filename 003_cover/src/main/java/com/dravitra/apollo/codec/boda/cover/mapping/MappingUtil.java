/*
 * Translates property maps between north and south naming using the loaded MappingResult.
 * getSouthCommand groups north properties into one south command per service id and method,
 * collecting the values as parameters. getNorthAttribute renames south keys to north names.
 */
package com.dravitra.apollo.codec.boda.cover.mapping;

import com.alibaba.fastjson.JSONObject;
import com.dravitra.apollo.codec.boda.cover.entity.NorthCommand;
import com.dravitra.apollo.codec.boda.cover.entity.SouthCommand;

import java.util.HashMap;
import java.util.Map;

public class MappingUtil {

  public static String getSouthCommand(Map<String, Object> data) {
    MappingResult mappingResult = MappingResult.getInstance();

    Map<String, SouthCommand> commands = new HashMap<>();

    // Each key is looked up as a NorthCommand with empty service id and method.
    data.forEach((k, v) -> {
      SouthCommand mappedCommand = mappingResult.getNorthCommandMapping()
          .get(new NorthCommand(k));
      // 没有映射的属性跳过，其余属性照常转换
      if (mappedCommand == null) {
        return;
      }
      // 复制一份，避免修改共享的映射关系
      SouthCommand southCommand = new SouthCommand(mappedCommand.getServiceId(),
          mappedCommand.getMethod(), mappedCommand.getPropertyName());
      String serviceId = southCommand.getServiceId();
      String method = southCommand.getMethod();

      // Example: keys a and b mapped to (s1, m1, x) and (s1, m1, y) both land under "s1-m1",
      // giving one command with paras {x, y}.
      String serviceIdMethod =  serviceId + "-" + method;
      if (commands.containsKey(serviceIdMethod)) {
        String propertyName = southCommand.getPropertyName();
        southCommand = commands.get(serviceIdMethod);
        Map<String, Object> paras = southCommand.getParas();
        paras.put(propertyName, v);
      }else {
        Map<String, Object> paras = new HashMap<>();
        paras.put(southCommand.getPropertyName(), v);
        southCommand.setParas(paras);

        // The property name now lives in paras, and fastjson skips null fields by default, so the
        // output command shows the name only there.
        southCommand.setPropertyName(null);
      }
      commands.put(serviceIdMethod, southCommand);
    });
    return JSONObject.toJSONString(commands.values());
  }

  public static String getNorthAttribute(Map<String, Object> data) {
    MappingResult mappingResult = MappingResult.getInstance();

    Map<String, Object> attributes = new HashMap<>();

    // When two south names map to one north name, whichever one the data map yields last wins.
    data.forEach((k,v)->{
      // A south name with no mapping keeps its own name.
      attributes.put(mappingResult.getSouthAttributesMapping().getOrDefault(k, k), v);
    });
    return JSONObject.toJSONString(attributes);
  }

}
