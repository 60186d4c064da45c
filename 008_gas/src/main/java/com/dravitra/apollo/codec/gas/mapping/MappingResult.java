/*
 * Loads bundles.xml from the classpath into a lazily built singleton holding four lookup maps.
 * These map attribute names from north to south and back, and north commands to south commands and
 * back. Attribute names are paired per attribute element. Command parameters are paired by
 * position, and each pair takes its block's serviceId and method. getInstance stores the instance
 * only after init finishes, so a failed load caches nothing and the next call loads again.
 */
package com.dravitra.apollo.codec.gas.mapping;

import com.dravitra.apollo.codec.gas.entity.NorthCommand;
import com.dravitra.apollo.codec.gas.entity.SouthCommand;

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
     * Set only after a full load, and read and written under the class lock held by getInstance.
     */
    private static MappingResult result;

    /**
     * When a name repeats, a later entry overwrites an earlier one in each direction, so the two
     * attribute maps may stop being inverses.
     */
    private Map<String, String> northAttributesMapping = new HashMap<>();

    private Map<String, String> southAttributesMapping = new HashMap<>();

    /**
     * MappingUtil looks this up with NorthCommand keys, relying on Command's equality over
     * serviceId, method and propertyName.
     */
    private Map<NorthCommand, SouthCommand> northCommandMapping = new HashMap<>();

    private Map<SouthCommand, NorthCommand> southCommandMapping = new HashMap<>();

    private MappingResult() {
    }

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
        try {
            SAXReader reader = new SAXReader();
            // 禁止解析外部实体
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // Any failure from here on stops loading and is thrown, so no half-filled instance is
            // kept.
            Document document = reader.read(MappingResult.class.getClassLoader().getResourceAsStream("bundles.xml"));
            // The root element needs attributes and commands children. A missing child gives a
            // NullPointerException, which is wrapped below.
            Element mapping = document.getRootElement();
            Element attributes = mapping.element("attributes");

            Iterator attributeIterator = attributes.elementIterator("attribute");
            while (attributeIterator.hasNext()) {
                Element attribute = (Element) attributeIterator.next();
                Element north = attribute.element("north");
                Element south = attribute.element("south");
                // A missing name attribute puts a null key or value in the maps, which HashMap
                // allows.
                String northName = north.attributeValue("name");
                String southName = south.attributeValue("name");
                this.northAttributesMapping.put(northName, southName);
                this.southAttributesMapping.put(southName, northName);
            }

            Element commands = mapping.element("commands");

            Iterator commandIterator = commands.elementIterator("command");
            while (commandIterator.hasNext()) {
                Element command = (Element) commandIterator.next();
                Element north = command.element("north");
                Element south = command.element("south");
                // Each north and south element needs a parameters child that carries the serviceId
                // and method attributes.
                Element northParameters = north.element("parameters");
                Element southParameters = south.element("parameters");
                String northServiceId = northParameters.attributeValue("serviceId");
                String southServiceId = southParameters.attributeValue("serviceId");
                String northMethod = northParameters.attributeValue("method");
                String southMethod = southParameters.attributeValue("method");
                Iterator northParameterIterator = northParameters.elementIterator("parameter");
                Iterator southParameterIterator = southParameters.elementIterator("parameter");
                // Iteration is driven by the north parameters, so the i-th north one pairs with
                // the i-th south one. Extra south parameters are ignored. Fewer south than north
                // parameters make next() throw, which fails the load.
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
            // Any exception raised while reading or walking the XML leaves getInstance as this
            // IllegalStateException.
            throw new IllegalStateException("load bundles.xml failed", e);
        }
        log.info("load xml end....");
    }

    /**
     * Returns the field itself, so every caller shares one map.
     */
    public Map<NorthCommand, SouthCommand> getNorthCommandMapping() {
        return this.northCommandMapping;
    }

    public Map<String, String> getSouthAttributesMapping() {
        return this.southAttributesMapping;
    }
}
