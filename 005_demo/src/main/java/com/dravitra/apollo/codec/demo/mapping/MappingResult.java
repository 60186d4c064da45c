/*
 * Reads bundles.xml from the classpath and builds four lookup maps from it: attribute names
 * north-to-south and south-to-north, and commands per parameter pair in both directions.
 * getInstance builds and caches a single instance and runs init before publishing it. Callers then
 * read the north command map and the south attribute map through the getters. The maps are filled
 * only during init, and a later entry with an equal key replaces an earlier one.
 */
package com.dravitra.apollo.codec.demo.mapping;

import com.dravitra.apollo.codec.demo.entity.NorthCommand;
import com.dravitra.apollo.codec.demo.entity.SouthCommand;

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

    private Map<String, String> northAttributesMapping = new HashMap<>();

    private Map<String, String> southAttributesMapping = new HashMap<>();

    private Map<NorthCommand, SouthCommand> northCommandMapping = new HashMap<>();

    private Map<SouthCommand, NorthCommand> southCommandMapping = new HashMap<>();

    private MappingResult() {

    }

    /**
     * Synchronized so that only one thread loads the file; result is set only after init returns,
     * so a failed load leaves it null and the next call tries again.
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
            SAXReader reader = new SAXReader();
            Document document = reader.read(MappingResult.class.getClassLoader().getResourceAsStream("bundles.xml"));
            Element mapping = document.getRootElement();
            Element attributes = mapping.element("attributes");
            // Each attribute pairs one north name with one south name; both directions are stored
            // so that a name can be translated either way.
            Iterator<Element> attributeIterator = attributes.elementIterator("attribute");
            while (attributeIterator.hasNext()) {
                Element attribute = attributeIterator.next();
                Element north = attribute.element("north");
                Element south = attribute.element("south");
                String northName = north.attributeValue("name");
                String southName = south.attributeValue("name");
                northAttributesMapping.put(northName, southName);
                southAttributesMapping.put(southName, northName);
            }
            Element commands = mapping.element("commands");
            Iterator<Element> commandIterator = commands.elementIterator("command");
            while (commandIterator.hasNext()) {
                Element command = commandIterator.next();
                Element north = command.element("north");
                Element south = command.element("south");
                // Service id and method come from the parameters element and are shared by every
                // parameter pair of this command.
                Element northParameters = north.element("parameters");
                Element southParameters = south.element("parameters");
                String northServiceId = northParameters.attributeValue("serviceId");
                String southServiceId = southParameters.attributeValue("serviceId");
                String northMethod = northParameters.attributeValue("method");
                String southMethod = southParameters.attributeValue("method");
                Iterator<Element> northParameterIterator = northParameters.elementIterator("parameter");
                Iterator<Element> southParameterIterator = southParameters.elementIterator("parameter");
                // Parameters pair up by position, driven by the north list: north a,b under S and
                // M against south x,y under T and N give (S,M,a)->(T,N,x) and (S,M,b)->(T,N,y); a
                // shorter south list makes next() throw, and extra south entries are never read.
                while (northParameterIterator.hasNext()) {
                    Element northParameter = northParameterIterator.next();
                    Element southParameter = southParameterIterator.next();
                    String northName = northParameter.attributeValue("name");
                    String southName = southParameter.attributeValue("name");
                    NorthCommand northCommand = new NorthCommand(northServiceId, northMethod, northName);
                    SouthCommand southCommand = new SouthCommand(southServiceId, southMethod, southName);
                    northCommandMapping.put(northCommand, southCommand);
                    southCommandMapping.put(southCommand, northCommand);
                }
            }
        } catch (Exception e) {
            // Any failure while parsing, including a missing element, surfaces from getInstance as
            // this unchecked exception.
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
