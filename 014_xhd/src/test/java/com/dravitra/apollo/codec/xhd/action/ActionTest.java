/*
 * Tests the geomagnetic sensor codec. Decode turns alarm codes into readable values and sorts a
 * 15-digit number into imei or imsi. Encode answers one fixed command object whatever the input.
 */
package com.dravitra.apollo.codec.xhd.action;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

public class ActionTest {

    private static String q(String s) {
        return s.replace('\'', '"');
    }

    /**
     * Single quotes in alarms become \' here and then \" after q, so the alarms JSON is nested as
     * a string inside data.
     */
    private static Object decode(String alarms) {
        return JSON.parse(new DecodeAction().execute(q("{'serviceId':'Geomagnetism','data':'" + alarms.replace("'", "\\'") + "'}")));
    }

    @Test
    public void decodeReadsTheClassifiedAlarms() {
        // 000000A2 means under 20 percent and 00000052 means parked. 00000035 gives power On,
        // sampling 3 and sensitivity 5, while heartbeatPacket adds nothing.
        assertEquals(JSON.parse(q("[{'lowBatteryAlarm':'< 20%','parkingStatus':true,'power':'On','sampling':3,"
                        + "'sensitivity':5,'imei':'868334098765432'}]")),
                decode("{'lowBatteryAlarm':'000000A2','parkingStatus':'00000052','settingInfo':'00000035',"
                        + "'heartbeatPacket':'00000000','imei_imsi':'868334098765432'}"));
    }

    @Test
    public void decodeOtherCodes() {
        // A1 means under 10 percent and 50 means not parked. FF gives only power Off, and a number
        // starting with 460 is read as an imsi.
        assertEquals(JSON.parse(q("[{'lowBatteryAlarm':'< 10%','parkingStatus':false,'power':'Off','imsi':'460001234567890'}]")),
                decode("{'lowBatteryAlarm':'000000A1','parkingStatus':'00000050','settingInfo':'000000FF',"
                        + "'imei_imsi':'460001234567890'}"));
        assertEquals(JSON.parse(q("[{'lowBatteryAlarm':'Run out of soon'}]")), decode("{'lowBatteryAlarm':'000000A0'}"));
    }

    @Test
    public void encodeAnswersTheFixedCommand() {
        // The expected answer wraps the command under a command key and uses serverId rather than
        // serviceId.
        assertEquals(JSON.parse(q("{'command':{'serverId':'command','method':'command',"
                + "'paras':{'key1':'value1','key2':'value2'}}}")), JSON.parse(new EncodeAction().execute("{}")));
    }
}
