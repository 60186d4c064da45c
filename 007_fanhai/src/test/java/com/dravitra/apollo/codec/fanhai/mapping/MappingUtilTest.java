/*
 * Tests that getSouthCommand puts the mapped keys of one command into a single command with their
 * values, and gives the same text on repeated calls. Also tests that getNorthAttribute writes
 * names it knows and names it doesn't under their own names.
 */
package com.dravitra.apollo.codec.fanhai.mapping;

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
        data.put("messageType", 5);
        data.put("data", "300");
        Object expected = JSON.parse("[{'serviceId':'Msg','method':'','paras':{'messageType':5,'data':'300'}}]");
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
        // A second call must not add the keys again or change the grouping.
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
        data.put("unmapped", 1);
        // A key with no mapping adds nothing to the command.
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
    }

    @Test
    public void northAttributeRenamesMappedNamesAndKeepsOthers() {
        assertEquals("{\"CSQ\":1}", MappingUtil.getNorthAttribute(Collections.singletonMap("CSQ", 1)));
        assertEquals("{\"unmapped\":2}", MappingUtil.getNorthAttribute(Collections.singletonMap("unmapped", 2)));
    }
}
