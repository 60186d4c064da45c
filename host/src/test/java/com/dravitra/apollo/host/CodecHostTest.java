/*
 * Runs CodecHost against a built codec jar and checks one decode and one encode result.
 */
package com.dravitra.apollo.host;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

public class CodecHostTest {

    /**
     * Set by the build; if absent, new File(null) in run throws NullPointerException.
     */
    private static final String PART = System.getProperty("part.jar");

    @Test
    public void loadsBuiltPartAndCallsBothActionsByName() throws Exception {
        // Numeric fields in the nested data string come back as strings.
        assertEquals(JSON.parse("[{\"SN\":\"7\",\"Vol\":\"3.6\"}]"),
                JSON.parse(CodecHost.run(PART, "decode", "{\"data\":\"{\\\"SN\\\":7,\\\"Vol\\\":3.6}\"}")));
        assertEquals(JSON.parse("[{\"method\":\"adjust\",\"paras\":\"on\",\"serviceId\":\"StreetLightBasic\"}]"),
                JSON.parse(CodecHost.run(PART, "encode", "on")));
    }
}
