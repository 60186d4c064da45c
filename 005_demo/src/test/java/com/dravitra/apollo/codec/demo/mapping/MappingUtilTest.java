package com.dravitra.apollo.codec.demo.mapping;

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
        data.put("temperatureThreshold", 5);
        data.put("ordinaryReportCycle", "300");
        Object expected = JSON.parse("[{'serviceId':'UserControl','method':'DEV_CMD','paras':{'temperatureThreshold':5,'ordinaryReportCycle':'300'}}]");
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
    }

    @Test
    public void northAttributeRenamesMappedNamesAndPutsOthersUnderNull() {
        assertEquals("{\"temperature\":1}", MappingUtil.getNorthAttribute(Collections.singletonMap("temperature", 1)));
        assertEquals("{null:2}", MappingUtil.getNorthAttribute(Collections.singletonMap("unmapped", 2)));
    }
}
