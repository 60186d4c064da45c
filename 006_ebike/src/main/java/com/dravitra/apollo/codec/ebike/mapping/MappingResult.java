/*
 * Loads bundles.xml from the classpath into four lookup maps that translate attribute names and
 * commands between platform (north) and device (south) form. getInstance parses under a class lock
 * and stores the instance only after init succeeds, so a failed load throws and the next call
 * tries again. Each command entry pairs north parameters with south parameters by position,
 * sharing each side's service ID and method. A later duplicate key overwrites an earlier one.
 */
package com.dravitra.apollo.codec.ebike.mapping;

import com.dravitra.apollo.codec.ebike.entity.NorthCommand;
import com.dravitra.apollo.codec.ebike.entity.SouthCommand;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lombok.Getter;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MappingResult {
    private static final Logger log = LoggerFactory.getLogger(MappingResult.class);

    /**
     * Stays null until the first successful getInstance, the only place it is assigned.
     */
    private static MappingResult result;

    // 平台属性向设备属性映射，key: 平台属性名，value: 设备属性名
    private Map<String, String> northAttributesMapping = new HashMap<>();

    // 设备属性向平台属性映射，key: 设备属性名，value: 平台属性名
    @Getter
    private Map<String, String> southAttributesMapping = new HashMap<>();

    // 平台命令向设备命令映射，key: 平台命令，value: 设备命令
    @Getter
    private Map<NorthCommand, SouthCommand> northCommandMapping = new HashMap<>();

    // 设备命令向平台命令映射，key: 设备命令，value: 平台命令
    private Map<SouthCommand, NorthCommand> southCommandMapping = new HashMap<>();

    // 私有构造函数
    private MappingResult(){

    }

    public static synchronized MappingResult getInstance(){
        if(null == result){
            // Building in a local and assigning afterwards leaves result null if init throws.
            MappingResult instance = new MappingResult();
            instance.init();
            result = instance;
        }
        return result;
    }

    /**
     * 解析XML到内存
     */
    @SuppressWarnings("all")
    private void init(){
        // Any exception stops loading and is thrown, so no half-filled instance is kept.
        log.info("load xml begin....");
        Element mapping;
        try {
            SAXReader reader = new SAXReader();
            Document document = reader.read(MappingResult.class.getClassLoader().getResourceAsStream("bundles.xml"));
            mapping = document.getRootElement();
            // dom4j returns null for a missing child element, so a missing attributes or commands
            // block makes the next call throw, and the catch wraps it.
            Element attributes = mapping.element("attributes");
            Iterator attributeIterator = attributes.elementIterator("attribute");

            // 获取属性映射集合，一个元素代表一个一一映射
            while(attributeIterator.hasNext()){
                Element attribute = (Element) attributeIterator.next();
                Element north = attribute.element("north");
                Element south = attribute.element("south");
                String northName = north.attributeValue("name");
                String southName = south.attributeValue("name");
                northAttributesMapping.put(northName, southName);
                southAttributesMapping.put(southName, northName);
            }

            Element commands = mapping.element("commands");
            Iterator commandIterator = commands.elementIterator("command");

            // 获取命令映射集合，一个元素代表一个一一映射
            while(commandIterator.hasNext()){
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

                // 一个north[parameters]标签表示总命令的一个组成部分，它有一定数量的属性表示组成总命令的一部分分命令
                while(northParameterIterator.hasNext()){
                    Element northParameter = (Element) northParameterIterator.next();
                    // South parameters are taken in step with north ones: north [a,b] with south
                    // [x,y] gives a→x and b→y; a shorter south list makes next() throw, and extra
                    // south entries are ignored.
                    Element southParameter = (Element) southParameterIterator.next();
                    String northName = northParameter.attributeValue("name");
                    String southName = southParameter.attributeValue("name");
                    NorthCommand northCommand = new NorthCommand(northServiceId, northMethod, northName);
                    SouthCommand southCommand = new SouthCommand(southServiceId, southMethod, southName);
                    // Both directions are written together, so each map is the inverse of the
                    // other unless a later entry reuses a key.
                    northCommandMapping.put(northCommand, southCommand);
                    southCommandMapping.put(southCommand, northCommand);
                }
            }

        } catch (Exception e) {
            // Any parse or structure error surfaces as IllegalStateException, with the cause kept.
            throw new IllegalStateException("load bundles.xml failed", e);
        }
        log.info("load xml end....");
    }
}
