/*
 * Tests that getSouthCommand puts actionName and volume into one UserControl DEV_CMD command and
 * repeats the same result. Also tests that getNorthAttribute keeps both mapped and unmapped names.
 */
package com.dravitra.apollo.codec.gas.mapping;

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
        data.put("actionName", 5);
        data.put("volume", "300");
        Object expected = JSON.parse("[{'serviceId':'UserControl','method':'DEV_CMD','paras':{'actionName':5,'volume':'300'}}]");
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
        // A second call must give the same grouping and must not add the keys twice.
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
    }

    @Test
    public void northAttributeRenamesMappedNamesAndKeepsOthers() {
        assertEquals("{\"gasValue\":1}", MappingUtil.getNorthAttribute(Collections.singletonMap("gasValue", 1)));
        assertEquals("{\"unmapped\":2}", MappingUtil.getNorthAttribute(Collections.singletonMap("unmapped", 2)));
    }
}
