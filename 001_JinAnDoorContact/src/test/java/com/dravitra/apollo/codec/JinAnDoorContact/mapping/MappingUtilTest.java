/*
 * Checks that MappingUtil builds southbound command JSON from a parameter map and renames
 * northbound attribute keys.
 */
package com.dravitra.apollo.codec.JinAnDoorContact.mapping;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MappingUtilTest {

    @Test
    public void southCommandGroupsOneCommandsKeysAlikeOnEveryCall() {
        Map<String, Object> data = new HashMap<>();
        data.put("SN", 5);
        data.put("AlarmStatus", "300");
        // fastjson's parser accepts the single quotes, and comparing parsed objects ignores key
        // order.
        Object expected = JSON.parse("[{'serviceId':'StreetLightBasic','method':'adjust','paras':{'SN':5,'AlarmStatus':'300'}}]");
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
        // A second call must match the first, so whatever the first call sets up must not change
        // the output.
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
    }

    @Test
    public void northAttributeRenamesMappedNamesAndKeepsOthers() {
        assertEquals("{\"Vol\":1}", MappingUtil.getNorthAttribute(Collections.singletonMap("Vol", 1)));
        assertEquals("{\"unmapped\":2}", MappingUtil.getNorthAttribute(Collections.singletonMap("unmapped", 2)));
    }
}
