/*
 * Loads bundles.xml from the classpath once and holds name mappings between the north and south
 * sides, both for plain attributes and for command parameters. getInstance creates the single
 * instance and runs init, which fills all four maps in both directions. The getters then hand out
 * the command map keyed by north and the attribute map keyed by south. Any exception during
 * loading surfaces as an IllegalStateException from getInstance.
 */
package com.dravitra.apollo.codec.xhd.mapping;

import com.dravitra.apollo.codec.xhd.entity.NorthCommand;
import com.dravitra.apollo.codec.xhd.entity.SouthCommand;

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
     * Maps attribute names from north to south; the next map holds the same pairs reversed, and a
     * repeated name keeps the last pair read.
     */
    private Map<String, String> northAttributesMapping = new HashMap<>();
    private Map<String, String> southAttributesMapping = new HashMap<>();
    /**
     * Keys combine serviceId, method and parameter name, so a lookup must match all three under
     * Command.equals.
     */
    private Map<NorthCommand, SouthCommand> northCommandMapping = new HashMap<>();
    private Map<SouthCommand, NorthCommand> southCommandMapping = new HashMap<>();

    private MappingResult() {
    }

    /**
     * The first call loads bundles.xml. Later calls return the same instance; a failed load
     * keeps none, so the next call loads again.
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

        try {
            // The expected layout is a root with an attributes element of attribute entries, each
            // having north and south children with a name. It also needs a commands element of
            // command entries whose north and south each hold a parameters element with serviceId
            // and method attributes and parameter children.
            SAXReader reader = new SAXReader();
            // do not resolve external entities
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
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
                // Example: north name "a" and south name "b" store a to b here and b to a in the
                // south map.
                northAttributesMapping.put(northName, southName);
                southAttributesMapping.put(southName, northName);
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
                Iterator northParameterIterator = northParameters.elementIterator("parameter");
                Iterator southParameterIterator = southParameters.elementIterator("parameter");
                while (northParameterIterator.hasNext()) {
                    Element northParameter = (Element) northParameterIterator.next();
                    // Parameters pair up by position, the nth north with the nth south. Extra
                    // south parameters are ignored, while too few make next throw, which fails the
                    // load.
                    Element southParameter = (Element) southParameterIterator.next();
                    String northName = northParameter.attributeValue("name");
                    String southName = southParameter.attributeValue("name");
                    NorthCommand northCommand = new NorthCommand(northServiceId, northMethod, northName);
                    SouthCommand southCommand = new SouthCommand(southServiceId, southMethod, southName);
                    northCommandMapping.put(northCommand, southCommand);
                    southCommandMapping.put(southCommand, northCommand);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("load bundles.xml failed", e);
        }

        log.info("load xml end....");
    }

    /**
     * Returns the internal map itself, so a change made by a caller is seen by every later caller
     * of the singleton.
     */
    public Map<NorthCommand, SouthCommand> getNorthCommandMapping() {
        return northCommandMapping;
    }

    public Map<String, String> getSouthAttributesMapping() {
        return southAttributesMapping;
    }
}
