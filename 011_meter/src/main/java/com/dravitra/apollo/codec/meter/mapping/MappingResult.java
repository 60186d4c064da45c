/*
 * Loads bundles.xml once from the classpath and builds four lookup maps from it: attribute names
 * in each direction and command keys in each direction. getInstance creates and fills the single
 * instance under a class lock, so the first caller pays the parsing cost and later callers get the
 * same maps. Only the north-to-south command map and the south-to-north attribute map have
 * getters, and MappingUtil reads these two to rename data in each direction.
 */
package com.dravitra.apollo.codec.meter.mapping;

import com.dravitra.apollo.codec.meter.entity.NorthCommand;
import com.dravitra.apollo.codec.meter.entity.SouthCommand;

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

    private static MappingResult result;

    /**
     * Each attribute entry is stored both ways, so <north name="a"/> with <south name="b"/> gives
     * a→b here and b→a in the south map. If two entries share a name, the one read last wins in
     * that map.
     */
    private Map<String, String> northAttributesMapping = new HashMap<>();
    private Map<String, String> southAttributesMapping = new HashMap<>();
    /**
     * Keys are whole commands (serviceId, method, property name), so lookups rely on Command's
     * equals and hashCode.
     */
    private Map<NorthCommand, SouthCommand> northCommandMapping = new HashMap<>();
    private Map<SouthCommand, NorthCommand> southCommandMapping = new HashMap<>();

    private MappingResult() {

    }

    /**
     * synchronized makes concurrent first calls load the file only once. Every later call still
     * takes the lock, but it just returns the stored instance.
     */
    public static synchronized MappingResult getInstance() {
        if (result == null) {
            // The instance is assigned only after init, so a failed load is tried again.
            MappingResult instance = new MappingResult();
            instance.init();
            result = instance;
        }
        return result;
    }

    /**
     * Any of these ends in the catch, which rethrows as IllegalStateException so that getInstance
     * fails and result stays null: a parse failure, a missing attributes or commands element, or a
     * parameter with no partner.
     */
    private void init() {
        log.info("load xml begin....");
        try {
            SAXReader reader = new SAXReader();
            // Read from the classpath. A missing resource makes read fail, which the catch below
            // throws on.
            Document document = reader.read(MappingResult.class.getClassLoader().getResourceAsStream("bundles.xml"));
            Element mapping = document.getRootElement();
            Element attributes = mapping.element("attributes");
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
            Element commands = mapping.element("commands");
            Iterator commandIterator = commands.elementIterator("command");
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
                // North and south parameters are paired by position, so the first north parameter
                // maps to the first south one, and so on. Extra south parameters are never read,
                // and having fewer south than north parameters makes next() throw, which ends the
                // load.
                Iterator northParameterIterator = northParameters.elementIterator("parameter");
                Iterator southParameterIterator = southParameters.elementIterator("parameter");
                while (northParameterIterator.hasNext()) {
                    Element northParameter = (Element) northParameterIterator.next();
                    Element southParameter = (Element) southParameterIterator.next();
                    String northName = northParameter.attributeValue("name");
                    String southName = southParameter.attributeValue("name");
                    // Each parameter pair gets its own entry, carrying the parent's serviceId and
                    // method plus the parameter name. A command with three parameters therefore
                    // yields three entries in each map.
                    NorthCommand northCommand = new NorthCommand(northServiceId, northMethod, northName);
                    SouthCommand southCommand = new SouthCommand(southServiceId, southMethod, southName);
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
     * Returns the map field itself, so any change made by a caller is seen by all later callers.
     */
    public Map<NorthCommand, SouthCommand> getNorthCommandMapping() {
        return this.northCommandMapping;
    }

    public Map<String, String> getSouthAttributesMapping() {
        return this.southAttributesMapping;
    }

}
