/*
 * Tests that getSouthCommand puts crccode and packcontent into one LockUpgrade command on every
 * call and skips a key it can't map. Also tests that getNorthAttribute keeps mapped and unmapped
 * names.
 */
package com.dravitra.apollo.codec.lightlock.mapping;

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
        data.put("crccode", 5);
        data.put("packcontent", "300");
        Object expected = JSON.parse("[{'serviceId':'LockUpgrade','method':'LockUpgrade','paras':{'crccode':5,'packcontent':'300'}}]");
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
        // A second call must give the same grouping and must not add the keys twice.
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
        data.put("unmapped", 1);
        // A key with no mapping adds nothing to the command.
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
    }

    @Test
    public void northAttributeRenamesMappedNamesAndKeepsOthers() {
        assertEquals("{\"lockno\":1}", MappingUtil.getNorthAttribute(Collections.singletonMap("lockno", 1)));
        assertEquals("{\"unmapped\":2}", MappingUtil.getNorthAttribute(Collections.singletonMap("unmapped", 2)));
    }
}
