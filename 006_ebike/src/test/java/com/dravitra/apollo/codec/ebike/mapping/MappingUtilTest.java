/*
 * Checks the ebike MappingUtil: it builds southbound command JSON from a parameter map and renames
 * northbound attribute keys.
 */
package com.dravitra.apollo.codec.ebike.mapping;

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
        data.put("imei", 5);
        data.put("cmdValue", "300");
        // fastjson reads the single quotes; both keys land in one command's paras.
        Object expected = JSON.parse("[{'serviceId':'DataReport','method':'Command','paras':{'imei':5,'cmdValue':'300'}}]");
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
        // The second call must match the first.
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
    }

    @Test
    public void northAttributeRenamesMappedNamesAndKeepsOthers() {
        assertEquals("{\"lng\":1}", MappingUtil.getNorthAttribute(Collections.singletonMap("lng", 1)));
        // A name with no mapping keeps its own name.
        assertEquals("{\"unmapped\":2}", MappingUtil.getNorthAttribute(Collections.singletonMap("unmapped", 2)));
    }
}
