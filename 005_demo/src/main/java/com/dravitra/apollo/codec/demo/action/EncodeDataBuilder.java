/*
 * Encodes a one-key JSON object such as {"mute":1} into a hex frame. The frame holds a version
 * byte, a type byte, a two-byte length, a fixed two-byte middle, a user-data TLV wrapping one
 * parameter TLV, and a trailing checksum byte. setData must come before build, since buildParams
 * parses the stored string.
 */
package com.dravitra.apollo.codec.demo.action;

import com.alibaba.fastjson.JSONObject;
import com.dravitra.apollo.codec.demo.constant.ParameterTypeConstants;
import com.dravitra.apollo.codec.demo.constant.UserDataTypeConstants;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;

/**
 * @Package com.dravitra.apollo.codec.demo.action
 */
public class EncodeDataBuilder {
    private static final byte VERSION = 0x01;
    private static final byte TYPE = (byte)0xF2;
    private String jsonString;

    public EncodeDataBuilder setData(String jsonString){
        this.jsonString = jsonString;
        return this;
    }

    public String build(){
        byte[] result = buildHeader();
        byte[] mid = buildMid();
        byte[] params = buildParams();
        // The length counts mid, params and the checksum byte, hence +1; for {"mute":1} it is 2 +
        // 7 + 1 = 10, giving 0x00 0x0A.
        byte[] length = intToBytes(mid.length + params.length + 1, 2);
        result = merge(new byte[][]{result, length, mid, params});
        byte check = getCheckSum(result);
        // For {"mute":1} the frame before this is 01 F2 00 0A 00 01 85 00 04 0A 00 01 01, whose
        // byte sum 403 mod 256 gives checksum 0x93.
        result = ArrayUtils.add(result, check);
        return Optional.ofNullable(toHexString(result)).map(String::toUpperCase).orElse("");
    }

    private byte[] merge(byte[][] arrays) {
        // Sums all lengths; an empty outer array gives an empty Optional.
        Optional<Integer> op = Arrays.stream(arrays).map(a -> a.length).reduce((l1, l2) -> l1 + l2);

        if (!op.isPresent()) return new byte[0];
        byte[] bytes = new byte[op.get()];
        int position = 0;
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, bytes, position, array.length);
            position += array.length;
        }
        return bytes;
    }

    private byte[] buildParams() {
        //只支持一份数据,因此在这里指针JSONObject即可.
        JSONObject rawJsonObject = JSONObject.parseObject(jsonString);
        Set<String> keys = rawJsonObject.keySet();
        // Only the first key from the key set is encoded; an empty object throws
        // NoSuchElementException here.
        String key = keys.iterator().next();
        // A key with no matching parameter type leaves this null, and getCode then throws
        // NullPointerException.
        ParameterTypeConstants parameterType = ParameterTypeConstants.getByState(key);
        byte[] parameterTypeCodeBytes = intToBytes(parameterType.getCode());
        // Only the value's low byte survives: 300 becomes 0x2C, so the value is always one byte.
        byte[] parameterValueBytes = intToBytes(rawJsonObject.getIntValue(key));
        byte[] parameterLengthBytes = intToBytes(parameterValueBytes.length, 2);
        byte[] parameter = merge(new byte[][]{parameterTypeCodeBytes, parameterLengthBytes, parameterValueBytes});
        // The key must also name a user data type, e.g. "mute" maps to 0x0A here and to 0x85
        // there.
        byte[] userDataTypeCodeBytes = intToBytes(UserDataTypeConstants.getByState(key).getCode());
        byte[] userDataTypeLengthBytes = intToBytes(parameter.length, 2);
        // For {"mute":1}: parameter 0A 00 01 01, wrapped as 85 00 04 0A 00 01 01.
        return merge(new byte[][]{userDataTypeCodeBytes, userDataTypeLengthBytes, parameter});
    }

    private byte[] buildMid() {
        //固定值
        return new byte[]{0x00,0x01};
    }

    private byte[] buildHeader() {
        return new byte[]{VERSION,TYPE};
    }

    private byte[] intToBytes(int val, int len) {
        // Lengths outside 1..4 fall back to 4; bytes above len are dropped, and the rest are
        // written big-endian.
        if (len > 4 || len < 1) {
            len = 4;
        }
        byte[] b = new byte[len];
        for (int i = 0; i < len; i++) {
            b[b.length - 1 - i] = (byte) ((val >> i*8) & 0xFF);
        }
        return b;
    }

    private byte[] intToBytes(Integer i) {
        byte b = i.byteValue();
        // BigInteger of a single byte yields exactly one byte, so 0xC0 stays {0xC0}.
        return BigInteger.valueOf(b).toByteArray();
    }

    private byte getCheckSum(byte[] array) {
        int result = 0;
        for (byte b : array) {
            result += b & 0xFF;
        }

        // Sum of unsigned byte values modulo 256.
        return (byte)(result % 256 & 0xFF);
    }

    private static String toHexString(byte[] byteArray){
        StringBuilder hexString = new StringBuilder();
        if (byteArray == null || byteArray.length <= 0)
            return null;
        for (byte b : byteArray) {
            int v = b & 0xff;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                // Pads single-digit values, so 0x0A becomes "0a".
                hexString.append(0);
            }
            hexString.append(hv);
        }
        return hexString.toString().toLowerCase();
    }

}
