/*
 * Checks how MappingUtil turns a field map into a south command array and a north attribute
 * object.
 */
package com.dravitra.apollo.codec.xhd.mapping;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MappingUtilTest {

    @Test
    public void southCommandGroupsOneCommandsKeysAlikeOnEveryCallAndSkipsUnmapped() {
        Map<String, Object> data = new HashMap<>();
        data.put("key1", 5);
        data.put("key2", "300");
        // Parsing both sides makes key order and quote style irrelevant to the comparison.
        Object expected = JSON.parse("[{'serviceId':'command','method':'command','paras':{'key1':5,'key2':'300'}}]");
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
        // A repeated call must give the same result, so no state carries over between calls.
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
        data.put("unmapped", 1);
        // A key with no mapping is left out of paras.
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
    }

    @Test
    public void northAttributeRenamesMappedNamesAndKeepsOthers() {
        assertEquals("{\"power\":1}", MappingUtil.getNorthAttribute(Collections.singletonMap("power", 1)));
        // Compared as raw strings, so formatting counts; a key with no mapping keeps its name.
        assertEquals("{\"unmapped\":2}", MappingUtil.getNorthAttribute(Collections.singletonMap("unmapped", 2)));
    }
}
