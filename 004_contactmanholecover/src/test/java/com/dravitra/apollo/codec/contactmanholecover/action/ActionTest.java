/*
 * Runs the contact manhole-cover decode and encode actions, feeding hex under StringData and
 * comparing parsed JSON records.
 */
package com.dravitra.apollo.codec.contactmanholecover.action;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

public class ActionTest {

    private static String q(String s) {
        return s.replace('\'', '"');
    }

    private static Object decode(String stringData) {
        return JSON.parse(new DecodeAction().execute(q("{'data':'{\\'StringData\\':\\'" + stringData + "\\'}'}")));
    }

    @Test
    public void decodeReadsLidSwitchVoltageSignalAndLevel() {
        // The final byte 01 is read as level 1.
        assertEquals(JSON.parse(q("[{'wellLid':'cover','switchSign':1,'voltageValue':1.0,'signalIntensity':'-73','level':1}]")),
                decode("FA6600502001"));
    }

    @Test
    public void decodeLeavesOutUnknownHeaderAndLevel() {
        // header match ignores case; low voltage byte comes first
        assertEquals(JSON.parse(q("[{'wellLid':'cover','switchSign':0,'voltageValue':0.5,'signalIntensity':'-113','level':0}]")),
                decode("fa6500280000"));
        // With header 0B instead of FA and final byte 0A, wellLid and level are left out, while
        // the other three fields still decode.
        assertEquals(JSON.parse(q("[{'switchSign':0,'voltageValue':1.0,'signalIntensity':'-73'}]")),
                decode("0B650050200A"));
    }

    @Test
    public void encodeAnswersTheFixedCommand() {
        // Encode ignores its input and returns a fixed command under the key serverId.
        assertEquals(JSON.parse(q("{'command':{'serverId':'command','method':'command',"
                + "'paras':{'key1':'value1','key2':'value2'}}}")), JSON.parse(new EncodeAction().execute("{}")));
    }
}
