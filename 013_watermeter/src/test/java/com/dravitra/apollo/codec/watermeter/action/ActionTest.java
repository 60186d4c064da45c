/*
 * Tests the water meter codec. Decode parses the JSON text held in data, and null input gives
 * "data is error". Encode makes one WaterFlow command per input key, with the method chosen by the
 * key name.
 */
package com.dravitra.apollo.codec.watermeter.action;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ActionTest {

    private static String q(String s) {
        return s.replace('\'', '"');
    }

    /** One command per key, in no particular order. */
    private static Set<Object> commands(String json) {
        return new HashSet<>(JSON.parseArray(json));
    }

    @Test
    public void decodeParsesTheDataText() {
        DecodeAction action = new DecodeAction();
        assertEquals(JSON.parse(q("[{'Flow':12.5,'State':1}]")),
                JSON.parse(action.execute(q("{'serviceId':'WaterFlow','data':'{\\'Flow\\':12.5,\\'State\\':1}'}"))));
        assertEquals("data is error", action.execute(null));
    }

    @Test
    public void encodeMakesOneWaterFlowCommandPerKey() {
        // Flow and State each become their own command, with the key kept as the parameter name.
        assertEquals(commands(q("[{'serviceId':'WaterFlow','method':'CheckFlow','paras':{'Flow':5}},"
                        + "{'serviceId':'WaterFlow','method':'MotorControl','paras':{'State':1}}]")),
                commands(new EncodeAction().execute(q("{'Flow':5,'State':1}"))));
    }

    @Test
    public void encodePutsTimesUnderTimeAndUnknownKeysUnderOther() {
        // SendTime, CheckTime and BackTime all move their value to a time parameter, and
        // BackTime's method is CallBackTime. IpPort gives NewServer, and the unknown Misc lands
        // under method other with its own name.
        assertEquals(commands(q("[{'serviceId':'WaterFlow','method':'NewServer','paras':{'IpPort':'localhost:5683'}},"
                        + "{'serviceId':'WaterFlow','method':'SendTime','paras':{'time':'0800'}},"
                        + "{'serviceId':'WaterFlow','method':'CheckTime','paras':{'time':'0900'}},"
                        + "{'serviceId':'WaterFlow','method':'CallBackTime','paras':{'time':'1000'}},"
                        + "{'serviceId':'WaterFlow','method':'other','paras':{'Misc':2}}]")),
                commands(new EncodeAction().execute(q("{'IpPort':'localhost:5683','SendTime':'0800',"
                        + "'CheckTime':'0900','BackTime':'1000','Misc':2}"))));
    }
}
