/*
 * Tests that getSouthCommand puts Flow and time into one WaterFlow CheckFlow command on every
 * call. Also tests that getNorthAttribute keeps both mapped and unmapped names.
 */
package com.dravitra.apollo.codec.watermeter.mapping;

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
        data.put("Flow", 5);
        data.put("time", "300");
        Object expected = JSON.parse("[{'serviceId':'WaterFlow','method':'CheckFlow','paras':{'Flow':5,'time':'300'}}]");
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
        // A second call must give the same grouping and must not add the keys twice.
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
    }

    @Test
    public void northAttributeRenamesMappedNamesAndKeepsOthers() {
        assertEquals("{\"Flow\":1}", MappingUtil.getNorthAttribute(Collections.singletonMap("Flow", 1)));
        assertEquals("{\"unmapped\":2}", MappingUtil.getNorthAttribute(Collections.singletonMap("unmapped", 2)));
    }
}
