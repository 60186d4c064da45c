/*
 * Tests that getSouthCommand puts stCmdOpt_V and stCmdDone_V into one NBIotsmoke stCommand on
 * every call. Also tests that getNorthAttribute keeps mapped and unmapped names.
 */
package com.dravitra.apollo.codec.jade.mapping;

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
        data.put("stCmdOpt_V", 5);
        data.put("stCmdDone_V", "300");
        Object expected = JSON.parse("[{'serviceId':'NBIotsmoke','method':'stCommand','paras':{'stCmdOpt_V':5,'stCmdDone_V':'300'}}]");
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
        // A second call must give the same grouping and must not add the keys twice.
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
    }

    @Test
    public void northAttributeRenamesMappedNamesAndKeepsOthers() {
        assertEquals("{\"stDevID\":1}", MappingUtil.getNorthAttribute(Collections.singletonMap("stDevID", 1)));
        assertEquals("{\"unmapped\":2}", MappingUtil.getNorthAttribute(Collections.singletonMap("unmapped", 2)));
    }
}
