/*
 * Tests the gas codec. Decode reads numbers from fixed offsets in a hex frame, passes other
 * services' data through, and drops unknown services. Encode picks a hex command by actionName and
 * writes any value in fixed-width hex.
 */
package com.dravitra.apollo.codec.gas.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.junit.Test;

public class ActionTest {

    private static String q(String s) {
        return s.replace('\'', '"');
    }

    /**
     * Builds the decode input from serviceId and a data text, then parses the output so maps
     * compare by content.
     */
    private static Object decode(String serviceId, String data) {
        return JSON.parse(new DecodeAction().execute(q("{'serviceId':'" + serviceId + "','data':'" + data + "'}")));
    }

    /**
     * Returns paras.data of the first command. The unknown actionName case expects a command whose
     * paras has no data.
     */
    private static Object encodedData(String input) {
        return JSONArray.parseArray(new EncodeAction().execute(q(input))).getJSONObject(0).getJSONObject("paras").get("data");
    }

    @Test
    public void decodeReadsGasFieldsAtFixedOffsets() {
        // 0A1F is 2591 and 0005 is 5. Every other field is a single byte after three zero bytes.
        String hex = "870007100004" + "0A1F" + "000000" + "01" + "000000" + "02" + "000000" + "01" + "000000" + "00"
                + "000000" + "0005";
        assertEquals(JSON.parse(q("[{'gasValue':2591,'gasStatus':1,'gasWarn':2,'language':1,'manipulator':0,'volume':5}]")),
                decode("UserDataBody", "{\\'data\\':\\'" + hex + "\\'}"));
    }

    @Test
    public void decodePassesOtherServicesThroughAndDropsUnknownOnes() {
        assertEquals(JSON.parse(q("[{'reading':3}]")), decode("Meter", "{\\'reading\\':3}"));
        // An unknown service gives an empty array rather than an error.
        assertEquals(JSON.parse("[]"), decode("Unknown", "{}"));
    }

    @Test
    public void encodeReportCycleAsEightHexDigits() {
        // 300 is 0x12C, padded to the eight digits 0000012c.
        assertEquals(JSON.parse(q("[{'serviceId':'UserControl','method':'DEV_CMD','paras':{'data':'8700071000040000012c'}}]")),
                JSON.parse(new EncodeAction().execute(q("{'actionName':'report','report':'300'}"))));
    }

    @Test
    public void encodeChoosesTheCommandByActionName() {
        assertEquals("85000407000101", encodedData("{'actionName':'reboot'}"));
        assertEquals("83000407000101", encodedData("{'actionName':'selfcheck'}"));
        assertEquals("81000405000100", encodedData("{'actionName':'manipulator'}"));
        // The volume fills the last four hex digits, so 5, 12 and 100 become 0005, 000c and 0064.
        assertEquals("8200050600020005", encodedData("{'actionName':'volume','volume':'5'}"));
        assertEquals("820005060002000c", encodedData("{'actionName':'volume','volume':'12'}"));
        assertEquals("8200050600020064", encodedData("{'actionName':'volume','volume':'100'}"));
        assertEquals("80000404000101", encodedData("{'actionName':'language','language':'01'}"));
        assertNull(encodedData("{'actionName':'unknown'}"));
    }
}
