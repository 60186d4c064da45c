/*
 * Lazily built singleton that reads bundles.xml from the classpath once and builds lookup tables
 * from it. Attribute names are stored north-to-south and south-to-north. Each command parameter is
 * stored as a NorthCommand/SouthCommand pair in both directions. getInstance is synchronized, so
 * the first caller does the loading. Later callers share the same maps through the two getters.
 */
package com.dravitra.apollo.codec.JinAnDoorContact.mapping;

import com.dravitra.apollo.codec.JinAnDoorContact.entity.NorthCommand;
import com.dravitra.apollo.codec.JinAnDoorContact.entity.SouthCommand;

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

    // 单例模式
    private static MappingResult result;

    /**
     * North attribute name to south name; if a name repeats in the file, the later entry
     * overwrites the earlier one.
     */
    private Map<String, String> northAttributesMapping = new HashMap<>();

    private Map<String, String> southAttributesMapping = new HashMap<>();

    /**
     * One entry per parameter, keyed by serviceId, method and parameter name.
     */
    private Map<NorthCommand, SouthCommand> northCommandMapping = new HashMap<>();

    private Map<SouthCommand, NorthCommand> southCommandMapping = new HashMap<>();

    private MappingResult() {
    }

    public static synchronized MappingResult getInstance() {
        if (result == null) {
            MappingResult instance = new MappingResult();
            // The instance is stored in result only after init returns, so callers never get a
            // half-filled object.
            instance.init();
            result = instance;
        }

        return result;
    }

    // 加载映射模板,一次性加载
    private void init() {

        log.info("load xml begin....");
        try {
            SAXReader reader = new SAXReader();
            // Turns off resolution of external general and parameter entities, so parsing reads
            // only the document's own content.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            // The resource is looked up by name at the classpath root through this class's loader.
            Document document = reader.read(MappingResult.class.getClassLoader()
                    .getResourceAsStream("bundles.xml"));

            Element mapping = document.getRootElement();
            // 加载属性映射
            Element attributes = mapping.element("attributes");
            Iterator attributeIterator = attributes.elementIterator("attribute");
            while (attributeIterator.hasNext()) {
                Element attribute = (Element) attributeIterator.next();
                Element north = attribute.element("north");
                Element south = attribute.element("south");
                String northName = north.attributeValue("name");
                String southName = south.attributeValue("name");
                // Both directions are filled from the same pair, so a name can be translated
                // either way.
                northAttributesMapping.put(northName, southName);
                southAttributesMapping.put(southName, northName);
            }

            // 加载命令模板
            Element commands = mapping.element("commands");
            Iterator commandIterator = commands.elementIterator("command");
            while (commandIterator.hasNext()) {
                Element command = (Element) commandIterator.next();
                Element north = command.element("north");
                Element south = command.element("south");
                Element northParameters = north.element("parameters");
                Element southParameters = south.element("parameters");
                // serviceId and method come from the parameters element and are shared by every
                // parameter beneath it.
                String northServiceId = northParameters.attributeValue("serviceId");
                String southServiceId = southParameters.attributeValue("serviceId");
                String northMethod = northParameters.attributeValue("method");
                String southMethod = southParameters.attributeValue("method");

                Iterator northParameterIterator = northParameters.elementIterator("parameter");
                Iterator southParameterIterator = southParameters.elementIterator("parameter");
                // Parameters are paired by position, and the north list drives the loop. For
                // example, north a,b with south x,y gives a→x and b→y. If the south list is
                // shorter, next() throws, and extra south entries are ignored.
                while (northParameterIterator.hasNext()) {
                    Element northParameter = (Element) northParameterIterator.next();
                    Element southParameter = (Element) southParameterIterator.next();
                    String northName = northParameter.attributeValue("name");
                    String southName = southParameter.attributeValue("name");
                    NorthCommand northCommand = new NorthCommand(northServiceId, northMethod,
                            northName);
                    SouthCommand southCommand = new SouthCommand(southServiceId, southMethod,
                            southName);
                    northCommandMapping.put(northCommand, southCommand);
                    southCommandMapping.put(southCommand, northCommand);
                }
            }
        } catch (Exception e) {
            // On any failure (missing file, element or attribute), loading stops and the
            // error is thrown to the caller. No instance is kept, so the next call loads again.
            throw new IllegalStateException("load bundles.xml failed", e);
        }

        // Reached only when every element has loaded without error.
        log.info("load xml end....");
    }

    /**
     * Returns the field itself, so any change a caller makes affects every later lookup.
     */
    public Map<NorthCommand, SouthCommand> getNorthCommandMapping() {
        return northCommandMapping;
    }

    public Map<String, String> getSouthAttributesMapping() {
        return southAttributesMapping;
    }
}
