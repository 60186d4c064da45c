/*
 * Converts between a 15-digit IMEI and a shortened numeric form carried in packets: expansion
 * inserts configured prefix digits and appends a Luhn check digit, and reduction picks eight
 * digits back out by fixed position.
 */
package com.dravitra.apollo.codec.ebike.util;

import com.dravitra.apollo.codec.ebike.conf.Constant;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 解析数据包中的imei
 */
public class ImeiUtil {

    private static final Logger log = LoggerFactory.getLogger(ImeiUtil.class);

    /**
     * 通过分割后的数组，解析出Imei
     */
    public static String getPGHCLImei(String[] hexParts) {
        // The four hex fields at indices 3 to 6 are joined and read as one number, so the array
        // needs at least seven entries.
        long simpleImei = StringUtil.hexStrToLong(hexParts[3] + hexParts[4] + hexParts[5] + hexParts[6]);
        //15位imei
        String imeiAll = imei8ToALLImei(simpleImei);
        if (imeiAll == null) {
            log.error("解析IMEI报错数据:" + Arrays.toString(hexParts));
            return null;
        }
        return imeiAll;
    }

    /**
     *解析8位number的imei为15位的imei
     */
    public static String imei8ToALLImei(Long imeiLong) {
        String imei = imeiLong+"";
        // Three digits or fewer are rejected; otherwise the first two digits go between the two
        // configured parts.
        if (imei.length() <= 3) {
            return null;
        }
        String start = imei.substring(0, 2);
        String newImei = imei.substring(2);
        StringBuilder builder = new StringBuilder();
        //8683 + 前两位 + 03 + 其余位，最后追加校验位
        String imeiAll = builder.append(Constant.cleanerConf.imeiA).append(start)
                .append(Constant.cleanerConf.imeiB).append(newImei).toString();

        int sum = 0;
        char[] charArray = imeiAll.toCharArray();
        if (charArray.length > 0) {
            for (int i = 0; i < charArray.length; i++) {
                int tempNum = charArray[i] - '0';
                // Digits at odd indexes (the second, fourth, …) are doubled and reduced to their
                // digit sum, e.g. 7 → 14 → 1 + 4 = 5.
                if ((i + 1) % 2 == 0 && i > 0) {
                    tempNum = tempNum * 2;
                    tempNum = tempNum % 100 / 10 + tempNum % 10;
                }
                sum += tempNum;
            }
        }
        int lastImei = (10 - (sum % 10));
        // A sum ending in 0 gives 10 - 0 = 10, which becomes the check digit 0.
        if (lastImei == 10) {
            lastImei = 0;
        }
        return imeiAll + lastImei;
    }

    /**
     * 解析数据包中15位的imei为8位的imei
     */
    public static String imeiAllTo8Imei(String allImei) {
        if (StringUtil.strIsNullOrEmpty(allImei)) {
            return null;
        }
        if ((allImei.length() < 15)) {
            log.error("长度出错!");
            return null;
        }
        String imei1 = allImei.substring(4,6);
        // Characters 4–5 and 8–13 are kept, and the check digit at index 14 is dropped.
        String imei2=allImei.substring(8, 14);
        return imei1+imei2;
    }

}
