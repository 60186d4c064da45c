/*
 * Tests the trash codec. Decode passes data through. Encode picks the serviceId from actionName
 * and copies the other fields as paras. An unknown actionName and null input each get a fixed
 * error text.
 */
package com.dravitra.apollo.codec.trash.action;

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
     * Returns the serviceId of the first command for the given actionName. v is only there so
     * paras is not empty.
     */
    private static String serviceId(String actionName) {
        String out = new EncodeAction().execute(q("{'actionName':'" + actionName + "','v':1}"));
        return JSONArray.parseArray(out).getJSONObject(0).getString("serviceId");
    }

    @Test
    public void decodePassesTheDataThrough() {
        assertEquals(JSON.parse(q("[{'fill':80,'angle':3}]")),
                JSON.parse(new DecodeAction().execute(q("{'serviceId':'Trash','data':{'fill':80,'angle':3}}"))));
        assertNull(new DecodeAction().execute(""));
    }

    @Test
    public void encodeCopiesTheFieldsWithoutTheActionName() {
        // The actionName Reset gives serviceId ResetDev with method Reset, and actionName itself
        // is left out of paras.
        assertEquals(JSON.parse(q("[{'serviceId':'ResetDev','method':'Reset','paras':{'x':1,'y':'z'}}]")),
                JSON.parse(new EncodeAction().execute(q("{'actionName':'Reset','x':1,'y':'z'}"))));
    }

    @Test
    public void encodeChoosesTheServiceByActionName() {
        assertEquals("DevUniversalReply", serviceId("ParameterSet"));
        assertEquals("DevLocation", serviceId("PlatformLocation"));
        assertEquals("WorkTime", serviceId("PlatformSetWorkTime"));
        assertEquals("Angle", serviceId("AngleZero"));
    }

    @Test
    public void encodeRefusesUnknownActionNameAndNoInput() {
        // An unknown actionName gives the text "Unknow actionName" rather than JSON.
        assertEquals("Unknow actionName", new EncodeAction().execute(q("{'actionName':'Explode'}")));
        assertEquals("data is error", new EncodeAction().execute(null));
    }
}
