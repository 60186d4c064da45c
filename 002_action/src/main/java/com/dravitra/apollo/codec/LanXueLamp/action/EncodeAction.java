/*
 * Builds a downlink lamp command from a JSON request naming an action. execute wraps what
 * lampcommand returns under the fixed serviceId "StreetLightBasic" and method "adjust".
 * lampcommand maps "close", "open" and "setBrightness" to a brightness level and calls
 * setIndpentLightLightPWM, which fills a fixed 17-entry template, appends a CRC from CRCUtil,
 * prefixes a length and returns hex text that lampcommand passes to Base64Util.encodeByJava8 for
 * the payload. The class keeps no state between calls; only static constants are shared.
 */
package com.dravitra.apollo.codec.LanXueLamp.action;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.jarslink.api.Action;
import com.dravitra.apollo.codec.LanXueLamp.util.Base64Util;
import com.dravitra.apollo.codec.LanXueLamp.util.ByteArrayConveter;
import com.dravitra.apollo.codec.LanXueLamp.util.CRCUtil;
import com.dravitra.apollo.codec.LanXueLamp.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class EncodeAction implements Action<String, String> {
    private static final Logger log = LoggerFactory.getLogger(EncodeAction.class);
    /**
     * These name the target service and method placed around every encoded command.
     */
    private static final String serviceId = "StreetLightBasic";
    private static final String method = "adjust";
    private static final String ACTION_NAME_CLOSE = "close";
    private static final String ACTION_NAME_OPEN = "open";
    private static final String ACTION_NAME_SET_BRIGHTNESS = "setBrightness";

    /**
     * Returns null for null or empty input; otherwise always a one-element JSON array, even when
     * lampcommand returns null.
     */
    @Override
    public String execute(String data) {
        log.info("Execute encode begin, data [{}]", data);
        Map<String, Object> command = new HashMap<String, Object>();
        if (data == null || "".equals(data)) {
            log.info("command data is empty！");
            return null;
        }
        // lampcommand yields null for an unknown actionName or a missing brightnessNum; execute
        // still builds the command, with paras set to null.
        JSONObject lampcommand = lampcommand(data);
        if (lampcommand != null) {
            log.info("code of command data was encoded and  processed :={}", lampcommand.toJSONString());
        }
        command.put("serviceId", serviceId);
        command.put("method", method);
        command.put("paras", lampcommand);
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(command);
        return jsonArray.toJSONString();
    }

    /**
     * 将CommandActionName/Bit 转换为下行编码后payload， 解析属性为 paras
     */
    private static JSONObject lampcommand(String data) {
        // Reads actionName and, for the three known actions, returns an object with the encoded
        // payload and comandtype 3; every branch uses channel 1 and time 0.
        JSONObject jsonObject = JSONObject.parseObject(data);
        String commandType = jsonObject.getString("actionName");
        JSONObject resultObject = new JSONObject();

        log.info("commandType is ={}", commandType);

        if (ACTION_NAME_CLOSE.equals(commandType)) {
            String playload = setIndpentLightLightPWM((short) 1, (short) 0, (short) 0);
            log.info("code was encoded is ：={}", playload);
            resultObject.put("payload", Base64Util.encodeByJava8(playload));
            resultObject.put("comandtype", 3);
            return resultObject;
        }
        // "open" sends the fixed level 60, while "close" above sends 0, which also sets the status
        // entry to 0.
        if (ACTION_NAME_OPEN.equals(commandType)) {
            String playload = setIndpentLightLightPWM((short) 1, (short) 60, (short) 0);
            log.info("code was encoded is ：={}", playload);
            resultObject.put("payload", Base64Util.encodeByJava8(playload));
            resultObject.put("comandtype", 3);
            return resultObject;
        }
        if (ACTION_NAME_SET_BRIGHTNESS.equals(commandType)) {
            String commandValue = jsonObject.getString("brightnessNum");
            log.info("commandValue is ={}", commandValue);
            if (commandValue == null || "".equals(commandValue)) {
                log.info("commandValue for setBrightness is empty !");
                return null;
            }
            // brightnessNum must be a decimal integer within short range; anything else throws
            // NumberFormatException out of execute.
            short shortcommandValue = Short.parseShort(commandValue);
            log.info("short commandValue is ={}", shortcommandValue);
            String playload = setIndpentLightLightPWM((short) 1, shortcommandValue, (short) 0);
            log.info("code was encoded is ：={}", playload);
            resultObject.put("payload", Base64Util.encodeByJava8(playload));
            resultObject.put("comandtype", 3);
            return resultObject;
        }
        // Any other or missing actionName falls through to null.
        return null;
    }

    /**
     * 设置灯光--独立灯控制
     *
     * @param chn 0-两路灯  1-一路灯
     * @param level 亮度
     * @param time 时间
     */
    public static String setIndpentLightLightPWM(short chn, short level, short time) {
        //p=16进制字节码
        byte[] sendData = null;
        int length = 0;
        // Each entry is one 16-bit value; entries 7 to 10 and 11 to 14 form two groups of level,
        // status, time high byte and time low byte that the code below overwrites, and the last
        // two entries are always cut off before the CRC is computed.
        short[] charsendData = {0x01, 0x10, 0x00, 0x50, 0x00, 0x02, 0x08, 0x64, 0x01, 0x00, 0x00, 0x64, 0x01, 0x00, 0x00, 0xCF, 0x4E};

        length = charsendData.length;
        sendData = new byte[(length) * 2];
        int k = 0;
        // Expands the 17 shorts into 34 bytes, so entry n occupies bytes 2n and 2n+1; every byte
        // index below follows this layout.
        for (int i = 0; i < length; i++) {
            byte[] bytes = ByteArrayConveter.getByteArray(charsendData[i]);
            sendData[k] = bytes[0];
            sendData[k + 1] = bytes[1];
            k = k + 2;
        }
        //亮度level
        byte[] levelbytes = ByteArrayConveter.getByteArray(level);
        length = sendData.length;
        // Channel 0 writes both groups (bytes 14 to 21 and 22 to 29) and keeps the length at 34
        // bytes, so 15 entries are sent after the four-byte cut.
        if (chn == 0)//两路灯情况
        {
            sendData[14] = sendData[22] = levelbytes[0]; //第1路亮度
            sendData[15] = sendData[23] = levelbytes[1];

            // The status entry is 1 whenever level is nonzero, so close clears it and open or any
            // nonzero brightness sets it.
            short tempshort = level != 0 ? (short) 1 : (short) 0;
            byte[] tempshortbyte = ByteArrayConveter.getByteArray(tempshort);
            sendData[16] = sendData[24] = tempshortbyte[0];//第1路状态
            sendData[17] = sendData[25] = tempshortbyte[1];

            // time is split across two entries, high byte then low byte; e.g. time 300 (0x012C)
            // gives 1 and 44.
            short temptime = (short) ((time >> 8) & 0xff);
            byte[] tempshortbyte2 = ByteArrayConveter.getByteArray(temptime);
            sendData[18] = sendData[26] = tempshortbyte2[0];//第1路时间
            sendData[19] = sendData[27] = tempshortbyte2[1];

            short temptime2 = (short) (time & 0xff);
            byte[] tempshortbyte3 = ByteArrayConveter.getByteArray(temptime2);
            sendData[20] = sendData[28] = tempshortbyte3[0];//第1路时间
            sendData[21] = sendData[29] = tempshortbyte3[1];
        } else//一路灯情况
        {
            // Every other channel drops the second group: length becomes 26, and after the four
            // bytes cut below only entries 0 to 10 are sent.
            length = length - 8;

            //起始地址
            byte[] temp1 = ByteArrayConveter.getByteArray((short) 0x01);
            // Entries 5 and 6 become 1 and 4 in place of the template's 2 and 8.
            sendData[10] = temp1[0];
            sendData[11] = temp1[1];
            //寄存器个数
            byte[] temp2 = ByteArrayConveter.getByteArray((short) 0x04);
            sendData[12] = temp2[0];
            sendData[13] = temp2[1];

            sendData[14] = levelbytes[0];//第1路亮度
            sendData[15] = levelbytes[1];

            short tempshort = level != 0 ? (short) 1 : (short) 0;
            byte[] tempshortbyte = ByteArrayConveter.getByteArray(tempshort);
            sendData[16] = tempshortbyte[0];//第1路状态
            sendData[17] = tempshortbyte[1];

            short temptime = (short) ((time >> 8) & 0xff);
            byte[] tempshortbyte2 = ByteArrayConveter.getByteArray(temptime);
            sendData[18] = tempshortbyte2[0];//第1路时间
            sendData[19] = tempshortbyte2[1];

            short temptime2 = (short) (time & 0xff);
            byte[] tempshortbyte3 = ByteArrayConveter.getByteArray(temptime2);
            sendData[20] = tempshortbyte3[0];//第1路时间
            sendData[21] = tempshortbyte3[1];

            // Only channel 2 also changes entry 3 from 0x50 to 0x51; channel 1, the only value
            // lampcommand passes, keeps 0x50.
            if (chn == 2) {
                byte[] temp = ByteArrayConveter.getByteArray((short) 0x51);
                sendData[6] = temp[0];
                sendData[7] = temp[1];
            }
        }

        //发送数据内容
        byte[] sdata = ArrayUtils.subarray(sendData, 0, length - 4);
        // The bytes are paired back into shorts because CRCUtil.getCRCStr takes the entries as a
        // short array.
        short[] tempshort = new short[sdata.length / 2];
        int h = 0;
        for (int i = 0; i < sdata.length; i = i + 2) {
            tempshort[h] = ByteArrayConveter.getShort(sdata, i);
            h = h + 1;

        }
        String crc16 = CRCUtil.getCRCStr(tempshort);
        // Same byte range as sdata, so the hex text covers exactly the entries the CRC was
        // computed over.
        byte[] finalydata = ArrayUtils.subarray(sendData, 0, length - 4);
        StringBuffer sbf = new StringBuffer();
        for (int i = 0; i < finalydata.length; i = i + 2) {
            // Short.toUnsignedInt keeps entries at 0x8000 and above from turning negative before
            // hex formatting.
            int anInt = Short.toUnsignedInt(ByteArrayConveter.getShort(finalydata, i));
            sbf.append(StringUtil.intToHexString(anInt));
        }
        // 添加 crc16
        sbf.append(crc16);
        String dataCode = sbf.toString();
        log.info("before count code length, code hex：={}", dataCode);
        // The length counts pairs of hex characters over entries plus CRC, e.g. 26 characters give
        // 13.
        int dataCodeLen = dataCode.length() / 2;
        log.info("counted code hex length is ：={}", dataCodeLen);
        sbf = new StringBuffer();
        // The returned string is "00", then the length in hex, then the entries and the CRC.
        sbf.append("00");
        sbf.append(StringUtil.intToHexString(dataCodeLen));
        sbf.append(dataCode);

        return sbf.toString();
    }

    public String getActionName() {
        return "encode";
    }
}
