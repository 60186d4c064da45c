/*
 * Singleton that loads bundles.xml once into four lookup tables. Two tables map attribute names in
 * each direction, and two map per-parameter command keys in each direction. getInstance is
 * synchronized, and it fills a new instance before publishing it, so a caller never gets a partly
 * loaded one. Command parameters are paired north to south by position. Each pair becomes a
 * NorthCommand/SouthCommand key. The getters return the live internal maps.
 */
package com.dravitra.apollo.codec.fanhai.mapping;

import com.dravitra.apollo.codec.fanhai.entity.NorthCommand;
import com.dravitra.apollo.codec.fanhai.entity.SouthCommand;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * xml文件中指令集内容解析到map集合中
 */
public class MappingResult {
    private static final Logger log = LoggerFactory.getLogger(MappingResult.class);

    /**
     * Set only inside the synchronized getInstance, and only after init has returned.
     */
    private static MappingResult result;
    private Map<String, String> northAttributesMapping;
    private Map<String, String> southAttributesMapping;
    private Map<NorthCommand, SouthCommand> northCommandMapping;
    private Map<SouthCommand, NorthCommand> southCommandMapping;

    private MappingResult() {

        this.northAttributesMapping = new HashMap<>();
        this.southAttributesMapping = new HashMap<>();
        this.northCommandMapping = new HashMap<>();
        this.southCommandMapping = new HashMap<>();
    }

    public static synchronized MappingResult getInstance() {
        if (result == null) {
            // If init throws, result stays null, and the exception reaches the caller.
            MappingResult instance = new MappingResult();
            instance.init();
            result = instance;
        }

        return result;
    }

    /**
     * This reads bundles.xml from the classpath. Any exception stops loading and is thrown to
     * the caller. No instance is cached then, so the next call loads again.
     */
    private void init() {
        log.info("load xml begin....");

        try {
            SAXReader reader = new SAXReader();
            // 禁止解析外部实体
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document document = reader.read(MappingResult.class.getClassLoader().getResourceAsStream("bundles.xml"));
            Element mapping = document.getRootElement();
            // dom4j returns null for a missing child, so a bundles.xml lacking "attributes" or
            // "commands" fails with an exception. The catch below wraps it.
            Element attributes = mapping.element("attributes");
            Iterator attributeIterator = attributes.elementIterator("attribute");

            while (attributeIterator.hasNext()) {
                Element attribute = (Element) attributeIterator.next();
                Element north = attribute.element("north");
                Element south = attribute.element("south");
                String northName = north.attributeValue("name");
                String southName = south.attributeValue("name");
                // A repeated name overwrites the earlier entry. If two north names share one south
                // name, the south-to-north map keeps only the later north name.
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
                // dom4j returns null for a missing attribute. A command stored with a null
                // serviceId or method then never matches the empty-string keys MappingUtil looks
                // up.
                String northServiceId = northParameters.attributeValue("serviceId");
                String southServiceId = southParameters.attributeValue("serviceId");
                String northMethod = northParameters.attributeValue("method");
                String southMethod = southParameters.attributeValue("method");
                Iterator northParameterIterator = northParameters.elementIterator("parameter");
                Iterator southParameterIterator = southParameters.elementIterator("parameter");

                // The north list drives the loop, and the south iterator advances in step with it.
                // If the south list is shorter, next() throws NoSuchElementException, which is
                // wrapped below. Extra south parameters are ignored.
                while (northParameterIterator.hasNext()) {
                    Element northParameter = (Element) northParameterIterator.next();
                    Element southParameter = (Element) southParameterIterator.next();
                    String northName = northParameter.attributeValue("name");
                    String southName = southParameter.attributeValue("name");
                    NorthCommand northCommand = new NorthCommand(northServiceId, northMethod, northName);
                    SouthCommand southCommand = new SouthCommand(southServiceId, southMethod, southName);
                    this.northCommandMapping.put(northCommand, southCommand);
                    this.southCommandMapping.put(southCommand, northCommand);
                }
            }
        } catch (Exception e) {
            // Any parse or structure error becomes one unchecked exception carrying the original
            // as its cause.
            throw new IllegalStateException("load bundles.xml failed", e);
        }
        log.info("load xml end....");
    }

    public Map<NorthCommand, SouthCommand> getNorthCommandMapping() {
        return this.northCommandMapping;
    }

    public Map<String, String> getSouthAttributesMapping() {
        return this.southAttributesMapping;
    }


}
