/*
 * Runs the demo decode and encode actions. Decode picks its parsing by serviceId and reads
 * parameter TLVs for UserDataBody, while encode builds a hex frame.
 */
package com.dravitra.apollo.codec.demo.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

public class ActionTest {

    private static String q(String s) {
        return s.replace('\'', '"');
    }

    private static Object decode(String serviceId, String data) {
        return JSON.parse(new DecodeAction().execute(q("{'serviceId':'" + serviceId + "','data':'" + data + "'}")));
    }

    private static String body(String hex) {
        // Wraps hex in an inner JSON object whose quotes are escaped for nesting inside data.
        return "{\\'data\\':\\'" + hex + "\\'}";
    }

    @Test
    public void decodeReadsParameterTlvsOfTheUserDataBody() {
        // temperature 25, ICCID "AB", and an unknown type 0x99 that is skipped
        assertEquals(JSON.parse(q("[{'temperature':25,'ICCID':'AB'}]")),
                decode("UserDataBody", body("01000C" + "02000119" + "1200024142" + "99000100")));
    }

    @Test
    public void decodeChoosesByServiceId() {
        // Battery data comes back as its fields, and an unknown serviceId with data {} yields one
        // empty object.
        assertEquals(JSON.parse(q("[{'voltage':12}]")), decode("Battery", "{\\'voltage\\':12}"));
        assertEquals(JSON.parse("[{}]"), decode("Other", "{}"));
    }

    @Test
    public void decodeRejectsShortOrOverlongUserData() {
        assertEquals("User data is too short",
                assertThrows(IllegalArgumentException.class, () -> decode("UserDataBody", body("0100"))).getMessage());
        // In 01000402000519, type 02 claims 0005 bytes of value but only 19 follows, so decoding
        // throws.
        assertEquals("Parameter length exceeds user data size",
                assertThrows(IllegalArgumentException.class,
                        () -> decode("UserDataBody", body("01000402000519"))).getMessage());
    }

    @Test
    public void encodeBuildsTheFrameWithLengthAndChecksum() {
        // The threshold 50 is carried as hex 32 near the end of the frame.
        assertEquals(JSON.parse(q("[{'serviceId':'UserControl','method':'DEV_CMD',"
                        + "'paras':{'data':'01F2000A000181000406000132BC'}}]")),
                JSON.parse(new EncodeAction().execute("{\"temperatureThreshold\":50}")));
    }
}
