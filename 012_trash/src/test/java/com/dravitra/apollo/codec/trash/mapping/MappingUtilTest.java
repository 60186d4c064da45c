package com.dravitra.apollo.codec.trash.mapping;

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
        data.put("msgId", 5);
        data.put("data", "300");
        Object expected = JSON.parse("[{'serviceId':'DevUniversalReply','method':'ParameterSet','paras':{'msgId':5,'data':'300'}}]");
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
    }

    @Test
    public void northAttributeRenamesMappedNamesAndPutsOthersUnderNull() {
        assertEquals("{\"data\":1}", MappingUtil.getNorthAttribute(Collections.singletonMap("data", 1)));
        assertEquals("{null:2}", MappingUtil.getNorthAttribute(Collections.singletonMap("unmapped", 2)));
    }
}
