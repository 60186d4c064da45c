/*
 * Tests that getSouthCommand puts msgId and data into one DevUniversalReply ParameterSet command
 * and that getNorthAttribute keeps names. Also tests that four threads calling getSouthCommand at
 * once, right after the static result field is cleared, all get the same text as before.
 */
package com.dravitra.apollo.codec.trash.mapping;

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
        data.put("msgId", 5);
        data.put("data", "300");
        Object expected = JSON.parse("[{'serviceId':'DevUniversalReply','method':'ParameterSet','paras':{'msgId':5,'data':'300'}}]");
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
        // A second call must give the same grouping and must not add the keys twice.
        assertEquals(expected, JSON.parse(MappingUtil.getSouthCommand(data)));
    }

    @Test
    public void northAttributeRenamesMappedNamesAndKeepsOthers() {
        assertEquals("{\"data\":1}", MappingUtil.getNorthAttribute(Collections.singletonMap("data", 1)));
        Map<String, Object> data = new HashMap<>();
        data.put("unmapped1", 2);
        data.put("unmapped2", 3);
        // With two keys in a HashMap the output order is not fixed, so both sides are parsed and
        // compared as maps.
        assertEquals(JSON.parse("{'unmapped1':2,'unmapped2':3}"), JSON.parse(MappingUtil.getNorthAttribute(data)));
    }

    @Test
    public void firstCallsFromSeveralThreadsAllSeeTheWholeMapping() throws Exception {
        Field result = MappingResult.class.getDeclaredField("result");
        result.setAccessible(true);
        Map<String, Object> data = Collections.singletonMap("msgId", 5);
        // expected comes from a normal call made before any reset.
        String expected = MappingUtil.getSouthCommand(data);
        ExecutorService pool = Executors.newFixedThreadPool(4);
        try {
            for (int round = 0; round < 20; round++) {
                // The null target only works on a static field. Clearing it makes every round's
                // calls the first ones after the reset.
                result.set(null, null);
                // The barrier releases all four tasks together. This needs all four pool threads;
                // a smaller pool would leave the tasks waiting forever.
                CyclicBarrier start = new CyclicBarrier(4);
                List<Future<String>> answers = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    answers.add(pool.submit(() -> {
                        start.await();
                        return MappingUtil.getSouthCommand(data);
                    }));
                }
                for (Future<String> answer : answers) {
                    // get rethrows any failure inside a task, so a wrong answer or a broken
                    // barrier fails the test.
                    assertEquals(expected, answer.get());
                }
            }
        } finally {
            // Stops the pool threads even when an assertion fails midway.
            pool.shutdownNow();
        }
    }
}
