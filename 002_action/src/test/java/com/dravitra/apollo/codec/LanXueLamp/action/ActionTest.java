/*
 * Runs the lamp decode and encode actions on Base64 Modbus payloads and compares parsed JSON, so
 * field order does not matter. Decoding yields one record per payload, config before status.
 * Encoding yields a command whose paras hold the Base64 frame, or that has no paras at all.
 */
package com.dravitra.apollo.codec.LanXueLamp.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

public class ActionTest {

    /** header 010312, fields 0001 0898 03E8 0064 0000 0000 0000 012C 0001, trailer ABCD */
    private static final String CONFIG = "AQMSAAEImAPoAGQAAAAAAAABLAABq80=";
    /** header 010358, eleven 8-digit fields (brightness byte E4), trailer ABCD */
    private static final String STATUS = "AQNYAAAImAAAA+gAAABkAAAnEAAAA+gAAAAAAAAAAAAAAAAAAAAAAAAA5AAAAAWrzQ==";

    private static String q(String s) {
        return s.replace('\'', '"');
    }

    private static String decode(String payloads) {
        // Escapes the payload quotes as \' so that, after q, they become \" inside the data
        // string.
        return new DecodeAction().execute(q("{'serviceId':'StreetLightBasic','data':'{" + payloads.replace("'", "\\'") + "}'}"));
    }

    private static Object command(String paras) {
        // paras is either empty or a fragment starting with a comma, so the key is left out
        // entirely when absent.
        return JSON.parse(q("[{'serviceId':'StreetLightBasic','method':'adjust'" + paras + "}]"));
    }

    @Test
    public void decodeReadsConfigThenStatusPayload() {
        assertEquals(JSON.parse(q("[{'addVersion':0.001,'voltageCh1':2.2,'ecurrentCh1':1.0,'powerCh1':0.1,'voltageCh2':0.0,"
                        + "'ecurrentCh2':0.0,'powerCh2':0.0,'delayValue':0.3,'chanelValue':0.001},"
                        + "{'voltageValue':2.2,'ecurrentCh1':1.0,'powerCh1':0.1,'electricEnergyCh1':10.0,'powerfactorCh1':1.0,"
                        + "'ecurrentCh2':0.0,'powerCh2':0.0,'electricEnergyCh2':0.0,'powerfactorCh2':0.0,'brightness':100,"
                        + "'keeperValue':0.005}]")),
                JSON.parse(decode("'configPayload':'" + CONFIG + "','statusPayload':'" + STATUS + "'")));
    }

    @Test
    public void decodeRejectsBlankOrShortPayloads() {
        // One blank payload makes the whole result null, even though the status payload beside it
        // is valid.
        assertNull(decode("'statusPayload':'" + STATUS + "','configPayload':' '"));
        // 4 bytes are under the 6 + 4 hex characters of header and trailer
        assertNull(decode("'statusPayload':'AQIDBA=='"));
        // With no payload keys the result is an empty array, not null.
        assertEquals("[]", decode("'other':1"));
    }

    @Test
    public void encodeOpenCloseAndBrightnessAsBase64ModbusFrames() {
        EncodeAction action = new EncodeAction();
        // 00, length 0D, 01 10 00 50 00 01 04, level, state 01, time 00 00, CRC-16/MODBUS low byte first
        assertEquals(command(",'paras':{'payload':'AA0BEABQAAEEPAEAAKsw','comandtype':3}"),
                JSON.parse(action.execute("{\"actionName\":\"open\"}")));
        assertEquals(command(",'paras':{'payload':'AA0BEABQAAEEAAAAAPag','comandtype':3}"),
                JSON.parse(action.execute("{\"actionName\":\"close\"}")));
        // brightnessNum arrives as a string and is still turned into the level byte.
        assertEquals(command(",'paras':{'payload':'AA0BEABQAAEEZAEAALhQ','comandtype':3}"),
                JSON.parse(action.execute("{\"actionName\":\"setBrightness\",\"brightnessNum\":\"100\"}")));
    }

    @Test
    public void encodeOfUnknownActionOrMissingBrightnessHasNoParas() {
        // An unknown action still yields the command, only without a paras key.
        assertEquals(command(""), JSON.parse(new EncodeAction().execute("{\"actionName\":\"blink\"}")));
        // setBrightness without brightnessNum is treated the same way rather than failing.
        assertEquals(command(""), JSON.parse(new EncodeAction().execute("{\"actionName\":\"setBrightness\"}")));
    }
}
