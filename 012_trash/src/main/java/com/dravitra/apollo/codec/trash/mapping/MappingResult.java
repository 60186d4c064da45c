/*
 * Lazily builds one shared instance from the classpath resource bundles.xml. The attributes
 * section fills two String maps that translate attribute names in each direction. The commands
 * section fills two maps between NorthCommand and SouthCommand keys, one entry per paired
 * parameter. getInstance loads the file fully before publishing the instance, and any parse or
 * structure error becomes an IllegalStateException. The getters return the live maps, so a
 * caller's change affects every later lookup.
 */
package com.dravitra.apollo.codec.trash.mapping;

import com.dravitra.apollo.codec.trash.entity.NorthCommand;
import com.dravitra.apollo.codec.trash.entity.SouthCommand;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Name: MappingResult
 * <p>
 * 解析绑定关系的xml文件，然后放入map
 */
public class MappingResult {
    private static final Logger log = LoggerFactory.getLogger(MappingResult.class);
    /**
     * Stays null until a load succeeds.
     */
    private static MappingResult result;

    //北向到南向的字段映射
    private Map<String, String> northAttributesMapping = new HashMap<>();

    //南向到北向的字段映射
    private Map<String, String> southAttributesMapping = new HashMap<>();

    //北向到南向的命令映射
    private Map<NorthCommand, SouthCommand> northCommandMapping = new HashMap<>();

    //南向到北向的命令映射
    private Map<SouthCommand, NorthCommand> southCommandMapping = new HashMap<>();

    private MappingResult() {
    }

    /**
     * 单例模式，仅初始化一次
     */
    public static synchronized MappingResult getInstance() {
        if (result == null) {
            // init runs before the assignment, so a failed load leaves result null and the next
            // call tries again.
            MappingResult instance = new MappingResult();
            instance.init();
            result = instance;
        }
        return result;
    }

    private void init() {
        log.info("load xml begin....");
        try {
            // Turning off external general and parameter entities stops the parser from fetching
            // outside content named in the file.
            SAXReader reader = new SAXReader();
            //禁止解析外部实体
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Any failure from here on is thrown from the catch below, so no half-filled instance
            // is kept.
            Document document = reader.read(MappingResult.class.getClassLoader().getResourceAsStream("bundles.xml"));
            //获取根节点
            Element mapping = document.getRootElement();
            // A missing section gives null here, and the resulting NullPointerException is wrapped
            // by the catch below.
            Element attributes = mapping.element("attributes");
            Iterator attributeIterator = attributes.elementIterator("attribute");
            while (attributeIterator.hasNext()) {
                Element attribute = (Element) attributeIterator.next();
                Element north = attribute.element("north");
                Element south = attribute.element("south");
                // A missing name attribute gives null, which HashMap accepts as a key or value.
                String northName = north.attributeValue("name");
                String southName = south.attributeValue("name");
                //仅存入Map型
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

                //从parameters获得serviceId和method
                String northServiceId = northParameters.attributeValue("serviceId");
                String southServiceId = southParameters.attributeValue("serviceId");
                String northMethod = northParameters.attributeValue("method");
                String southMethod = southParameters.attributeValue("method");

                //获得children中的内容
                Iterator northParameterIterator = northParameters.elementIterator("parameter");
                Iterator southParameterIterator = southParameters.elementIterator("parameter");

                // The north side drives the loop. Extra south parameters are ignored, while a
                // shorter south list throws from next() and fails the whole load.
                while (northParameterIterator.hasNext()) {
                    Element northParameter = (Element) northParameterIterator.next();
                    Element southParameter = (Element) southParameterIterator.next();
                    String northName = northParameter.attributeValue("name");
                    String southName = southParameter.attributeValue("name");

                    // Each parameter becomes its own key that shares the command's serviceId and
                    // method, so a single XML command can yield several entries.
                    NorthCommand northCommand = new NorthCommand(northServiceId, northMethod, northName);
                    SouthCommand southCommand = new SouthCommand(southServiceId, southMethod, southName);
                    //存入Map型
                    this.northCommandMapping.put(northCommand, southCommand);
                    this.southCommandMapping.put(southCommand, northCommand);
                }
            }
        } catch (Exception e) {
            // Wrapping unchecked as well as checked errors lets getInstance stay without a throws
            // clause.
            throw new IllegalStateException("load bundles.xml failed", e);
        }
        log.info("load xml end....");
    }

    public Map<NorthCommand, SouthCommand> getNorthCommandMapping() {
        return northCommandMapping;
    }

    public Map<String, String> getSouthAttributesMapping() {
        return southAttributesMapping;
    }
}
