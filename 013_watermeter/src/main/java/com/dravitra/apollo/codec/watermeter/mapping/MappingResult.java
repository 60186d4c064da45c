/*
 * Loads the bundles.xml resource from the class path once and builds four lookup tables from it:
 * attribute names in both directions and command properties in both directions. getInstance
 * creates and fills the single instance under a lock. It assigns the instance only after init
 * succeeds, so a failed load leaves no half-filled instance and the next call tries again. Only
 * the north-to-south command table and the south-to-north attribute table are exposed.
 */
package com.dravitra.apollo.codec.watermeter.mapping;

import com.dravitra.apollo.codec.watermeter.entity.NorthCommand;
import com.dravitra.apollo.codec.watermeter.entity.SouthCommand;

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
     * Holds the shared instance; it is read and written only inside the synchronized getInstance.
     */
    private static MappingResult result;
    /**
     * Attribute tables map north name to south name and the reverse; a name repeated in the XML
     * keeps its last pair.
     */
    private Map<String, String> northAttributesMapping;
    private Map<String, String> southAttributesMapping;
    /**
     * Command tables are keyed by the full service id, method and property name triple.
     */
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
            MappingResult instance = new MappingResult();
            instance.init();
            result = instance;
        }

        return result;
    }

    /**
     * Expects a root element with attributes/attribute entries, each holding north and south
     * children with a name attribute. It also expects commands/command entries whose north and
     * south children hold parameters with serviceId and method attributes and parameter children.
     */
    private void init() {
        log.info("load xml begin....");
        try {
            SAXReader reader = new SAXReader();
            // Do not resolve external entities or DTDs
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // Any failure while reading or walking the document, such as a missing element, ends
            // in the IllegalStateException below.
            Document document = reader.read(MappingResult.class.getClassLoader().getResourceAsStream("bundles.xml"));
            Element mapping = document.getRootElement();
            Element attributes = mapping.element("attributes");
            Iterator<?> attributeIterator = attributes.elementIterator("attribute");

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
            Iterator<?> commandIterator = commands.elementIterator("command");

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
                Iterator<?> northParameterIterator = northParameters.elementIterator("parameter");
                Iterator<?> southParameterIterator = southParameters.elementIterator("parameter");

                // North and south parameters are paired by position, so the n-th north parameter
                // maps to the n-th south one; each pair becomes its own entry sharing the
                // command's serviceId and method.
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
            throw new IllegalStateException("load bundles.xml failed", e);
        }

        log.info("load xml end....");
    }

    /**
     * Returns the live map rather than a copy; every caller shares it, so callers must not change
     * it.
     */
    public Map<NorthCommand, SouthCommand> getNorthCommandMapping() {
        return northCommandMapping;
    }

    public Map<String, String> getSouthAttributesMapping() {
        return southAttributesMapping;
    }
}
