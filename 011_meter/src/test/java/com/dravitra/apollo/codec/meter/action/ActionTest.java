/*
 * Tests the meter codec. Decode flattens a report into one object with a fixed set of keys,
 * filling absent readings with 0.0 and dropping unlisted keys. Missing data gives "[]" and empty
 * input gives null. Encode always answers one fixed command object.
 */
package com.dravitra.apollo.codec.meter.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Test;

public class ActionTest {

    private static String q(String s) {
        return s.replace('\'', '"');
    }

    @Test
    public void decodeFlattensTheReportToTheFixedKeys() {
        String out = new DecodeAction().execute(q("{'serviceId':'Meter','data':{'meterTime':'20190501',"
                + "'aVolt':220.5,'kw1':1.25,'relayWay':'1','unlisted':7}}"));
        JSONArray array = JSON.parseArray(out);
        // Exactly one reading object is expected.
        assertEquals(1, array.size());
        JSONObject reading = array.getJSONObject(0);
        // 69 numeric readings are always written; of the 14 text fields only those present
        assertEquals(71, reading.size());
        for (Map.Entry<String, Object> entry : reading.entrySet()) {
            switch (entry.getKey()) {
                case "meterTime":
                    assertEquals("20190501", entry.getValue());
                    break;
                case "relayWay":
                    assertEquals("1", entry.getValue());
                    break;
                case "aVolt":
                    // fastjson reads decimals as BigDecimal, and BigDecimal equality also checks
                    // scale, so the expected value is written with the same digits.
                    assertEquals(new BigDecimal("220.5"), entry.getValue());
                    break;
                case "kw1":
                    assertEquals(new BigDecimal("1.25"), entry.getValue());
                    break;
                default:
                    // A reading that was absent from the input is expected as 0.0, which has scale
                    // 1, so 0 would not be equal.
                    assertEquals(entry.getKey(), new BigDecimal("0.0"), entry.getValue());
            }
        }
    }

    @Test
    public void decodeOfMissingDataIsAnEmptyArrayAndOfNoInputNull() {
        assertEquals("[]", new DecodeAction().execute("{\"serviceId\":\"Meter\"}"));
        // Empty input gives null, not an empty array.
        assertNull(new DecodeAction().execute(""));
    }

    @Test
    public void encodeAnswersTheFixedCommand() {
        // The expected answer is a single object rather than an array, and it ignores the input.
        assertEquals(JSON.parse(q("{'serviceId':'command','method':'command','paras':{'key1':'value1','key2':'value2'}}")),
                JSON.parse(new EncodeAction().execute("{}")));
    }
}
