/*
 * Tests the lock codec. Decode passes data through. Encode names both the service and the method
 * after the first known key it finds in the input, and null input gives the text "data is error".
 */
package com.dravitra.apollo.codec.lightlock.action;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.junit.Test;

public class ActionTest {

    private static String q(String s) {
        return s.replace('\'', '"');
    }

    /**
     * Returns just the method of the first command that EncodeAction answers.
     */
    private static String method(String input) {
        return JSONArray.parseArray(new EncodeAction().execute(q(input))).getJSONObject(0).getString("method");
    }

    @Test
    public void decodePassesTheDataThrough() {
        DecodeAction action = new DecodeAction();
        assertEquals(JSON.parse(q("[{'lockno':1,'state':0}]")),
                JSON.parse(action.execute(q("{'serviceId':'Lock','data':{'lockno':1,'state':0}}"))));
        assertEquals("data is error", action.execute(null));
    }

    @Test
    public void encodeNamesTheMethodByTheFirstKnownKey() {
        // For this key the serviceId and the method are the same name.
        assertEquals(JSON.parse(q("[{'serviceId':'Openlock','method':'Openlock','paras':{'lockno':2}}]")),
                JSON.parse(new EncodeAction().execute(q("{'lockno':2}"))));
        assertEquals("data is error", new EncodeAction().execute(null));
    }

    @Test
    public void encodeTestsTheKeysInFixedOrder() {
        // Each input pairs a key with one that ranks lower, showing ip ahead of lockno, and the
        // chain rspmsgid, packcontent, lockno, crccode, heartbeat, servertime. With none of these
        // keys the method is RegisterRsp.
        assertEquals("ChangeServer", method("{'lockno':1,'ip':'localhost'}"));
        assertEquals("ServerNormalRsp", method("{'rspmsgid':1,'packcontent':'x'}"));
        assertEquals("LockUpgradePackRsp", method("{'packcontent':'x','lockno':1}"));
        assertEquals("Openlock", method("{'crccode':1,'lockno':1}"));
        assertEquals("LockUpgrade", method("{'crccode':1,'heartbeat':60}"));
        assertEquals("DeviceParam", method("{'heartbeat':60,'servertime':1}"));
        assertEquals("AlarmRsp", method("{'servertime':1}"));
        assertEquals("RegisterRsp", method("{'other':1}"));
    }
}
