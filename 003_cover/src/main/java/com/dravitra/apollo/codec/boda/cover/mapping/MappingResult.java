/*
 * Builds, once per class loader, the name mappings read from the bundles.xml classpath resource.
 * Attribute pairs go into two maps keyed in opposite directions. Each command's paired parameters
 * become NorthCommand and SouthCommand keys mapped to each other. getInstance triggers loading on
 * first use, and the getters expose the filled maps.
 */
package com.dravitra.apollo.codec.boda.cover.mapping;

import com.dravitra.apollo.codec.boda.cover.entity.NorthCommand;
import com.dravitra.apollo.codec.boda.cover.entity.SouthCommand;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 加载配置文件模块
 * 生成映射关系集合
 */
public class MappingResult {

  private static final Logger log = LoggerFactory.getLogger(MappingResult.class);
  /**
   * Set only after init finishes, so a failed load leaves it null and the next getInstance call
   * tries again.
   */
  private static MappingResult result;
  private Map<String, String> northAttributesMapping = new HashMap<>();
  private Map<String, String> southAttributesMapping = new HashMap<>();
  private Map<NorthCommand, SouthCommand> northCommandMapping = new HashMap<>();
  private Map<SouthCommand, NorthCommand> southCommandMapping = new HashMap<>();

  private MappingResult() {
  }

  /**
   * Synchronized so that concurrent first calls cannot load the file twice or see a partly built
   * instance.
   */
  public static synchronized MappingResult getInstance() {
    if (result == null) {
      MappingResult instance = new MappingResult();
      instance.init();
      result = instance;
    }
    return result;
  }

  /**
   * Loads bundles.xml from the classpath. Attribute pairs fill two-way name maps, and command
   * parameters fill two-way command maps. Any exception stops loading and is thrown to the
   * caller, so no half-filled instance is kept.
   */
  private void init() {
    log.info("load xml begin....");
    try {
      String northServiceId;
      String southServiceId;
      String northMethod;
      String southMethod;
      Iterator northParameterIterator;
      Iterator southParameterIterator;
      NorthCommand northCommand;
      SouthCommand southCommand;
      SAXReader reader = new SAXReader();
      Document document = reader
          .read(MappingResult.class.getClassLoader().getResourceAsStream("bundles.xml"));
      Element mapping = document.getRootElement();

      // The root must hold "attributes" and "commands" elements, and each pair needs north and
      // south children. A missing one throws a NullPointerException, which the catch below wraps.
      Element attributes = mapping.element("attributes");
      Iterator attributeIterator = attributes.elementIterator("attribute");
      while (attributeIterator.hasNext()) {
        Element attribute = (Element) attributeIterator.next();
        Element north = attribute.element("north");
        Element south = attribute.element("south");
        String northName = north.attributeValue("name");
        String southName = south.attributeValue("name");
        // A repeated name overwrites the earlier entry in that direction only, so the two maps can
        // stop being exact inverses.
        this.northAttributesMapping.put(northName, southName);
        this.southAttributesMapping.put(southName, northName);
      }

      Element commands = mapping.element("commands");
      Iterator commandIterator = commands.elementIterator("command");
      while (commandIterator.hasNext()) {
        Element command = (Element) commandIterator.next();
        Element north = command.element("north");
        Element south = command.element("south");

        Element northParameters = north.element("parameters");
        Element southParameters = south.element("parameters");
        northServiceId = northParameters.attributeValue("serviceId");
        southServiceId = southParameters.attributeValue("serviceId");
        northMethod = northParameters.attributeValue("method");
        southMethod = southParameters.attributeValue("method");
        northParameterIterator = northParameters.elementIterator("parameter");
        southParameterIterator = southParameters.elementIterator("parameter");

        // Parameters are paired by position: the south iterator advances in step with the north
        // one. Surplus south parameters are ignored, and fewer south parameters make next() throw.
        while (northParameterIterator.hasNext()) {
          Element northParameter = (Element) northParameterIterator.next();
          Element southParameter = (Element) southParameterIterator.next();
          String northName = northParameter.attributeValue("name");
          String southName = southParameter.attributeValue("name");
          // All parameters of one command share its service id and method; only the property name
          // differs between keys.
          northCommand = new NorthCommand(northServiceId, northMethod, northName);
          southCommand = new SouthCommand(southServiceId, southMethod, southName);
          this.northCommandMapping.put(northCommand, southCommand);
          this.southCommandMapping.put(southCommand, northCommand);
        }
      }
    } catch (Exception e) {
      throw new IllegalStateException("load bundles.xml failed", e);
    }
    log.info("load xml end....");
  }

  /**
   * Returns the live map rather than a copy, so all callers share it.
   */
  public Map<NorthCommand, SouthCommand> getNorthCommandMapping() {
    return northCommandMapping;
  }

  public Map<String, String> getSouthAttributesMapping() {
    return southAttributesMapping;
  }
}
