/*
 * Runs the door-contact decode and encode actions on JSON strings and compares parsed fastjson
 * values, so key order does not matter.
 */
package com.dravitra.apollo.codec.JinAnDoorContact.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

public class ActionTest {

    /**
     * Swaps every single quote for a double quote, so a \' written here becomes \" inside the
     * nested data string.
     */
    private static String q(String s) {
        return s.replace('\'', '"');
    }

    @Test
    public void decodeKeepsTheFourReportFields() {
        String out = new DecodeAction().execute(q("{'serviceId':'DoorContact','data':"
                + "'{\\'SN\\':12,\\'IMEI\\':\\'868300001\\',\\'Vol\\':3.6,\\'AlarmStatus\\':1,\\'other\\':5}'}"));
        // Expected values are strings even where the input had numbers, and the unlisted field
        // other is dropped.
        assertEquals(JSON.parse(q("[{'SN':'12','IMEI':'868300001','Vol':'3.6','AlarmStatus':'1'}]")), JSON.parse(out));
    }

    @Test
    public void decodeLeavesOutAbsentFieldsAndAnswersEmptyInput() {
        DecodeAction action = new DecodeAction();
        assertEquals(JSON.parse(q("[{'Vol':'3.1'}]")), JSON.parse(action.execute(q("{'data':'{\\'Vol\\':3.1}'}"))));
        // An empty data string still yields a one-element array holding null, while an empty input
        // yields null itself.
        assertEquals("[null]", action.execute("{\"data\":\"\"}"));
        assertNull(action.execute(""));
    }

    @Test
    public void encodeWrapsTheRawCommand() {
        EncodeAction action = new EncodeAction();
        assertEquals(JSON.parse(q("[{'serviceId':'StreetLightBasic','method':'adjust','paras':'{\\'on\\':1}'}]")),
                JSON.parse(action.execute("{\"on\":1}")));
        assertNull(action.execute(""));
    }
}
