/*
 * Tests the jade codec. Decode turns type-length-value groups into single readable fields. Encode
 * copies the known command fields into a NBIotsmoke stCommand, with every value written as text.
 */
package com.dravitra.apollo.codec.jade.action;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

public class ActionTest {

    private static String q(String s) {
        return s.replace('\'', '"');
    }

    @Test
    public void decodeTurnsTlvFieldsIntoReadableValues() {
        String report = q("{'serviceId':'DataReport','data':{'stMesgSN':7,'stMesg_L':30,"
                + "'stDevID_T':1,'stDevID_L':5,'stDevID_HV':2,'stDevID_LV':4660,"
                + "'stDevType_T':2,'stDevType_L':1,'stDevType_V':1,"
                + "'stDevCMD_T':3,'stDevCMD_L':1,'stDevCMD_V':1,"
                + "'stDevSignal_T':4,'stDevSignal_L':1,'stDevSignal_V':25,"
                + "'stDevBattery_T':5,'stDevBattery_L':1,'stDevBattery_V':80,"
                + "'stDevStates_T':17,'stDevStates_L':1,'stDevStates_V':289},'eventTime':'20190501T080413Z'}");
        // 4660 is 0x1234 and 289 is 0x121, and these appear as the hex tails of stDevID and
        // stDevStates. Type 1 and command 1 become names, and battery 80 gains a percent sign.
        assertEquals(JSON.parse(q("[{'stMesgSN':7,'stMesg_L':30,'stDevID':'0000021234','stDevType':'DOOR_SENSOR',"
                        + "'stDevCMD':'ALARM','stDevSignal':25,'stDevBattery':'80%','stDevStates':'000121'}]")),
                JSON.parse(new DecodeAction().execute(report)));
    }

    @Test
    public void decodeSkipsIncompleteGroupsAndMapsUnknownTypes() {
        String report = q("{'data':{'stMesgSN':7,'stDevSignal_T':4,'stDevSignal_V':25,"
                + "'stDevType_T':2,'stDevType_L':1,'stDevType_V':12}}");
        // stDevSignal lacks its _L and stMesgSN lacks stMesg_L, so neither appears. Type 12 has no
        // name and becomes UNKNOW_TYPE.
        assertEquals(JSON.parse(q("[{'stDevType':'UNKNOW_TYPE'}]")), JSON.parse(new DecodeAction().execute(report)));
    }

    @Test
    public void encodeCopiesTheKnownCommandFieldsAsText() {
        String command = q("{'stCmd_SN':1,'stCmd_L':10,'stCmdOpt_T':4,'stCmdOpt_L':1,'stCmdOpt_V':2,'extra':9}");
        // The numbers come back as strings, and the key extra is dropped.
        assertEquals(JSON.parse(q("[{'serviceId':'NBIotsmoke','method':'stCommand','paras':{'stCmd_SN':'1',"
                        + "'stCmd_L':'10','stCmdOpt_T':'4','stCmdOpt_L':'1','stCmdOpt_V':'2'}}]")),
                JSON.parse(new EncodeAction().execute(command)));
    }
}
