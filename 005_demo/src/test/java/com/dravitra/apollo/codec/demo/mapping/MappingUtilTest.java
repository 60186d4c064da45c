/*
 * Checks the demo MappingUtil's output. It also checks that concurrent first calls, made after the
 * cached mapping is cleared, all return the complete result.
 */
package com.dravitra.apollo.codec.demo.mapping;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class MappingUtilTest {

    @Test
    public void southCommandGroupsOneCommandsKeysAlikeOnEveryCall() {
        Map<String, Object> data = new HashMap<>();
        data.put("temperatureThreshold", 5);
        data.put("ordinaryReportCycle", "300");
        // Parsed with single quotes; both keys end up in one command's paras.
        Object expected = JSON.parse("[{'serviceId':'UserControl','method':'DEV_CMD','paras':{'temperatureThreshold':5,'ordinaryReportCycle':'300'}}]");
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
    }

    @Test
    public void northAttributeRenamesMappedNamesAndKeepsOthers() {
        assertEquals("{\"temperature\":1}", MappingUtil.getNorthAttribute(Collections.singletonMap("temperature", 1)));
        assertEquals("{\"unmapped\":2}", MappingUtil.getNorthAttribute(Collections.singletonMap("unmapped", 2)));
    }

    @Test
    public void firstCallsFromSeveralThreadsAllSeeTheWholeMapping() throws Exception {
        // Opens the private static field result of MappingResult, so each round can clear it and
        // make the next calls build it again.
        Field result = MappingResult.class.getDeclaredField("result");
        result.setAccessible(true);
        Map<String, Object> data = Collections.singletonMap("temperatureThreshold", 5);
        // The reference answer comes from one thread before any round clears the field.
        String expected = MappingUtil.getSouthCommand(data);
        ExecutorService pool = Executors.newFixedThreadPool(4);
        try {
            for (int round = 0; round < 20; round++) {
                // The field is static, so the target object is null.
                result.set(null, null);
                // Four parties, matching the pool size, so all four calls start together on the
                // cleared field.
                CyclicBarrier start = new CyclicBarrier(4);
                List<Future<String>> answers = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    answers.add(pool.submit(() -> {
                        start.await();
                        return MappingUtil.getSouthCommand(data);
                    }));
                }
                for (Future<String> answer : answers) {
                    // get waits for the task and rethrows any failure it raised as
                    // ExecutionException.
                    assertEquals(expected, answer.get());
                }
            }
        } finally {
            // Running in finally, this frees the pool threads even when an assertion fails.
            pool.shutdownNow();
        }
    }
}
