/*
 * Loads bundles.xml once into a process-wide singleton of two-way maps. One pair maps attribute
 * names from north to south and back; the other maps per-parameter command keys from NorthCommand
 * to SouthCommand and back. getInstance builds and fills the instance on its first call, and
 * MappingUtil reads the maps through the getters.
 */
package com.dravitra.apollo.codec.contactmanholecover.mapping;

import com.dravitra.apollo.codec.contactmanholecover.entity.NorthCommand;
import com.dravitra.apollo.codec.contactmanholecover.entity.SouthCommand;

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
     * Set only after init succeeds, so a failed load leaves it null and the next getInstance call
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
     * Synchronized so that concurrent first calls cannot both load the file or see an instance
     * whose maps are still being filled.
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

        // Any failure here ends loading and is thrown, so no half-filled instance is kept.
        try {

            SAXReader reader = new SAXReader();
            // Read from the classpath root through this class's loader. The root element holds an
            // "attributes" section and a "commands" section.
            Document document = reader.read(MappingResult.class.getClassLoader().getResourceAsStream("bundles.xml"));
            Element mapping = document.getRootElement();

            Element attributes = mapping.element("attributes");
            Iterator attributeIterator = attributes.elementIterator("attribute");

            while (attributeIterator.hasNext()) {
                Element element = (Element) attributeIterator.next();
                Element north = element.element("north");
                Element south = element.element("south");
                String northAttributeName = north.attributeValue("name");
                String southAttributeName = south.attributeValue("name");
                // Example: <north name="a"/> with <south name="b"/> stores a→b here and b→a below.
                // A repeated name overwrites its earlier entry.
                this.northAttributesMapping.put(northAttributeName, southAttributeName);
                this.southAttributesMapping.put(southAttributeName, northAttributeName);
            }

            Element commands = mapping.element("commands");
            Iterator commandIterator = commands.elementIterator("command");

            while (commandIterator.hasNext()) {
                Element element = (Element) commandIterator.next();
                Element north = element.element("north");
                Element south = element.element("south");
                Element nParameters = north.element("parameters");
                Element sParameters = south.element("parameters");
                String northServiceId = nParameters.attributeValue("serviceId");
                String southServiceId = sParameters.attributeValue("serviceId");
                String northMethod = nParameters.attributeValue("method");
                String southMethod = sParameters.attributeValue("method");
                // serviceId and method come from the parameters element and are shared by every
                // pair in this command. The north and south parameter lists pair up by position.
                Iterator northParameterIterator = nParameters.elementIterator("parameter");
                Iterator southParameterIterator = sParameters.elementIterator("parameter");

                while (northParameterIterator.hasNext()) {
                    Element nParameter = (Element) northParameterIterator.next();
                    // Extra south parameters are ignored. Too few throws NoSuchElementException,
                    // which the catch turns into IllegalStateException.
                    Element sParameter = (Element) southParameterIterator.next();
                    String northPropertyName = nParameter.attributeValue("name");
                    String southPropertyName = sParameter.attributeValue("name");
                    // Example: north (s1, m1) with parameter p and south (s2, m2) with parameter q
                    // give key (s1,m1,p) mapped to (s2,m2,q).
                    NorthCommand nCommand = new NorthCommand(northServiceId, northMethod, northPropertyName);
                    SouthCommand sCommand = new SouthCommand(southServiceId, southMethod, southPropertyName);
                    this.northCommandMapping.put(nCommand, sCommand);
                    this.southCommandMapping.put(sCommand, nCommand);
                }
            }
        } catch (Exception e) {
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
