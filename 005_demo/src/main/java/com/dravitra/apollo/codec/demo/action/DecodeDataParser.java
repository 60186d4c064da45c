/*
 * Decodes a user-data-body payload: the incoming JSON holds a hex string under "data", which
 * becomes a byte array read as TLV records. The first three bytes are a one-byte user data type
 * and a two-byte big-endian length. The rest is a run of parameter TLVs, each a one-byte type
 * code, a two-byte big-endian length and that many value bytes. Each parameter with a known type
 * ends up in the result, keyed by its state name.
 */
package com.dravitra.apollo.codec.demo.action;

import com.alibaba.fastjson.JSONObject;
import com.dravitra.apollo.codec.demo.constant.ParameterTypeConstants;
import com.dravitra.apollo.codec.demo.constant.UserDataTypeConstants;
import com.dravitra.apollo.codec.demo.entity.haiman.ParameterTLV;
import com.dravitra.apollo.codec.demo.entity.haiman.UserDataTLV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 解码
 *
 */
public class DecodeDataParser {
    //用户数据服务
    public static JSONObject parseUserDataBody(String data){
        JSONObject jsonObject = JSONObject.parseObject(data);
        String hexString = jsonObject.getString("data");
        byte[] bytes = stringToByte(hexString);
        UserDataTLV userDataTLV = parseByte(bytes);
        List<ParameterTLV> parameterTLVList = userDataTLV.getParameterTLVList();
        JSONObject paraJson = new JSONObject();
        // Unknown type codes are skipped in parseByte, so getType() is non-null here; a repeated
        // type overwrites the earlier value.
        parameterTLVList.forEach(parameterTLV -> {
            paraJson.put(parameterTLV.getType().getState(), parameterTLV.getValue());
        });
        return paraJson;
    }
    //16进制字符串转byte数组
    private static byte[] stringToByte(String hexString) {
        if (hexString != null && !hexString.equals("")) {
            // Upper-casing lets lower-case hex digits match the upper-case lookup table in
            // charToByte.
            hexString = hexString.toUpperCase();
            // A trailing odd character is dropped: "ABC" gives length 1 and one byte 0xAB.
            int length = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            byte[] d = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                // Example "1F": '1' gives 1 and 'F' gives 15, so 1<<4 | 15 = 0x1F.
                d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
            }
            return d;
        } else {
            return null;
        }
    }

    private static byte charToByte(char c) {
        // A digit's value is its index in this table.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    //解析byte
    private static UserDataTLV parseByte(byte[] bytes){
        // A payload needs at least the three header bytes.
        if (bytes == null || bytes.length < 3) {
            throw new IllegalArgumentException("User data is too short");
        }
        UserDataTLV userDataTLV = new UserDataTLV();
        List<ParameterTLV> parameterTLVList = new ArrayList<>();
        userDataTLV.setType(UserDataTypeConstants.getByCode(bytes[0] & 0xFF));
        // The final mask keeps 16 bits, e.g. bytes 0x00 0x05 give 5; the loop below does not use
        // this length.
        userDataTLV.setLength(((bytes[1] << 8 )| (bytes[2] & 0xFF))& 0xFFFF  );
        // Runs while a full three-byte parameter header remains; one or two trailing bytes are
        // ignored.
        for(int index = 3;index + 3 <= bytes.length;){
            ParameterTLV parameterTLV = new ParameterTLV();
            parameterTLV.setType(ParameterTypeConstants.getByCode(bytes[index] & 0xFF));
            // The two pre-increments read index+1 then index+2, left to right; after the next line
            // index points at the first value byte.
            parameterTLV.setLength((bytes[++index]<<8 | (bytes[++index] & 0xFF))&0xFFFF);
            index += 1;
            // Rejects a value that would run past the end of the array.
            if (parameterTLV.getLength() > bytes.length - index) {
                throw new IllegalArgumentException("Parameter length exceeds user data size");
            }
            // An unknown type's value is still stepped over so the next parameter lines up.
            if (parameterTLV.getType() == null) {
                index += parameterTLV.getLength();
                continue;
            }
            switch (parameterTLV.getType().getDataType()) {
                case STRING:
                    parameterTLV.setValue(byteToString(Arrays.copyOfRange(bytes, index, index + parameterTLV.getLength())));
                    break;
                case INTEGER:
                    parameterTLV.setValue(byteToInt(Arrays.copyOfRange(bytes, index, index + parameterTLV.getLength())));
                    break;
                default:
                    break;

            }
            index +=  parameterTLV.getLength();
            parameterTLVList.add(parameterTLV);
        }
        userDataTLV.setParameterTLVList(parameterTLVList);
        return userDataTLV;
    }

    private static String byteToString(byte[] bytes){
        // Uses the platform default charset.
        return new String(bytes);
    }

    private static int byteToInt(byte[] bytes){
        int dataInt = 0;
        // Big-endian: {0x01, 0x2C} gives 0x01<<8 + 0x2C = 300.
        for(int i = bytes.length-1;i>=0;i--){
            dataInt += (bytes[i] & 0xFF) << (8 * (bytes.length - i - 1));
        }
        return dataInt;
    }

}
