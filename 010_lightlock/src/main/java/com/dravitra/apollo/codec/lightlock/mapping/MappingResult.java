/*
 * Loads the bundles.xml classpath resource once into lookup tables that translate between north
 * and south names. Attribute entries fill a north-to-south and a south-to-north name map. Command
 * entries pair north and south parameters into NorthCommand and SouthCommand keys, stored in both
 * directions. getInstance builds and publishes the single shared instance, and the getters hand
 * out the loaded maps themselves rather than copies.
 */
package com.dravitra.apollo.codec.lightlock.mapping;

import com.dravitra.apollo.codec.lightlock.entity.NorthCommand;
import com.dravitra.apollo.codec.lightlock.entity.SouthCommand;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MappingResult {
    private static final Logger log = LoggerFactory.getLogger(MappingResult.class);

    /**
     * Shared instance, read and written only inside the synchronized getInstance.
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

    /**
     * The instance is assigned only after init has run. If loading fails, the error reaches the
     * caller and the next call loads again.
     */
    public static synchronized MappingResult getInstance() {
        if (result == null) {
            MappingResult instance = new MappingResult();
            instance.init();
            result = instance;
        }
        return result;
    }

    private void init() {
        log.info("load xml begin....");
        // Any read or missing-element failure stops loading and is thrown to the caller.
        try {
            SAXReader reader = new SAXReader();
            Document document =
                reader.read(MappingResult.class.getClassLoader().getResourceAsStream("bundles.xml"));

            //获取根节点mapping
            Element mapping = document.getRootElement();

            //获取属性映射
            Element attributes = mapping.element("attributes");
            // Each attribute needs both a north and a south child with a name; a later entry with
            // a repeated name overwrites the earlier pairing in that direction.
            Iterator attributeIterator = attributes.elementIterator("attribute");
            while (attributeIterator.hasNext()) {
                Element attribute = (Element) attributeIterator.next();
                Element north = attribute.element("north");
                Element south = attribute.element("south");
                String northName = north.attributeValue("name");
                String southName = south.attributeValue("name");

                this.northAttributesMapping.put(northName, southName);
                this.southAttributesMapping.put(southName, northName);
            }

            //获取命令映射
            Element commands = mapping.element("commands");
            Iterator commandIterator = commands.elementIterator("command");
            // Commands take serviceId and method from their parameters element. An attribute
            // absent in the XML loads as null, and a null north serviceId or method never matches
            // the empty-string keys that NorthCommand(propertyName) builds.
            while (commandIterator.hasNext()) {
                Element command = (Element) commandIterator.next();
                Element north = command.element("north");
                Element south = command.element("south");

                Element northParameters = north.element("parameters");
                Element southParameters = south.element("parameters");

                String northServiceId = northParameters.attributeValue("serviceId");
                String southServiceId = southParameters.attributeValue("serviceId");

                String northMethod = northParameters.attributeValue("method");
                String southMethod = southParameters.attributeValue("method");

                Iterator northParameterIterator = northParameters.elementIterator("parameter");
                Iterator southParameterIterator = southParameters.elementIterator("parameter");

                // North and south parameters are paired by position, so a north list (a, b) with a
                // south list (x, y) gives a to x and b to y. Extra south parameters are ignored,
                // while fewer south than north parameters makes next() throw and loading fail.
                while (northParameterIterator.hasNext()) {
                    Element northParameter = (Element) northParameterIterator.next();
                    Element southParameter = (Element) southParameterIterator.next();

                    String northName = northParameter.attributeValue("name");
                    String southName = southParameter.attributeValue("name");

                    NorthCommand northCommand =
                        new NorthCommand(northServiceId, northMethod, northName);
                    SouthCommand southCommand =
                        new SouthCommand(southServiceId, southMethod, southName);

                    this.northCommandMapping.put(northCommand, southCommand);
                    this.southCommandMapping.put(southCommand, northCommand);
                }
            }
        } catch (Exception e) {
            // Wrapping in an unchecked exception keeps getInstance free of throws clauses while
            // keeping the cause attached.
            throw new IllegalStateException("load bundles.xml failed", e);
        }
        log.info("load xml end....");
    }

    /**
     * Returns the map itself, so any change a caller makes is seen by every later lookup.
     */
    public Map<NorthCommand, SouthCommand> getNorthCommandMapping() {
        return this.northCommandMapping;
    }

    public Map<String, String> getSouthAttributesMapping() {
        return this.southAttributesMapping;
    }
}
