/*
 * Decodes a 63-entry PG record into a PGBean through its all-fields constructor. The record holds
 * five coordinate pairs, a device timestamp, height, speed, status and satellite count. clean
 * passes the bean to NBIotCleaner for one cleaned record. LGAnalyser builds rows of this same
 * PGBean type.
 */
package com.dravitra.apollo.codec.ebike.decode.analyzer;

import com.dravitra.apollo.codec.ebike.decode.analyzer.bean.PGBean;
import com.dravitra.apollo.codec.ebike.decode.cleaner.NBIotCleaner;
import com.dravitra.apollo.codec.ebike.decode.cleaner.bean.BaseCleanBean;
import com.dravitra.apollo.codec.ebike.util.ImeiUtil;
import com.dravitra.apollo.codec.ebike.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class PGAnalyzer extends BaseAnalyzer<PGBean> {

    private static final Logger log = LoggerFactory.getLogger(PGAnalyzer.class);

    @Override
    PGBean decode(String pgStr, long eventTime, long receiveTime) {
        String[] str16 = StringUtil.str2HexStrs(pgStr);
        // Index 59 is the last entry parsed as hex, while characters 60 and 61 are read straight
        // from the string. A shorter frame is logged and returns null before any of them is read.
        if (str16.length < 63) {
            log.error("PG解析报错数据:" + pgStr);
            return null;
        }

        // Unlike the other P-record analyzers, this one logs a missing IMEI before dropping the
        // record.
        String imeiAll = ImeiUtil.getPGHCLImei(str16);
        if (imeiAll == null) {
            log.error("imei is null");
            return null;
        }
        // Five lng/lat pairs of four entries each cover positions 7 to 46. They are read as plain
        // longs, with none of the sign handling used for LG deltas.
        long lng1 = StringUtil.hexStrToLong(str16[7] + str16[8] + str16[9] + str16[10]);
        long lat1 = StringUtil.hexStrToLong(str16[11] + str16[12] + str16[13] + str16[14]);
        long lng2 = StringUtil.hexStrToLong(str16[15] + str16[16] + str16[17] + str16[18]);
        long lat2 = StringUtil.hexStrToLong(str16[19] + str16[20] + str16[21] + str16[22]);
        long lng3 = StringUtil.hexStrToLong(str16[23] + str16[24] + str16[25] + str16[26]);
        long lat3 = StringUtil.hexStrToLong(str16[27] + str16[28] + str16[29] + str16[30]);
        long lng4 = StringUtil.hexStrToLong(str16[31] + str16[32] + str16[33] + str16[34]);
        long lat4 = StringUtil.hexStrToLong(str16[35] + str16[36] + str16[37] + str16[38]);
        long lng5 = StringUtil.hexStrToLong(str16[39] + str16[40] + str16[41] + str16[42]);
        long lat5 = StringUtil.hexStrToLong(str16[43] + str16[44] + str16[45] + str16[46]);

        // Year spans two entries and month through second one entry each, the same layout as the
        // LG header time.
        int year = StringUtil.hexStrToInt(str16[47] + str16[48]);
        int month = StringUtil.hexStrToInt(str16[49]);
        int day = StringUtil.hexStrToInt(str16[50]);
        int hour = StringUtil.hexStrToInt(str16[51]);
        int min = StringUtil.hexStrToInt(str16[52]);
        int second = StringUtil.hexStrToInt(str16[53]);
        int height = StringUtil.hexStrToInt(str16[54] + str16[55]);
        int speed = StringUtil.hexStrToInt(str16[56] + str16[57]);
        // Status is kept as a bit string. Index 59 is the satellite count.
        String status = StringUtil.dataHex2BinaryStr(str16[58]);
        int star = StringUtil.hexStrToInt(str16[59]);
        // lo and la are single raw characters taken from pgStr, not from the hex array.
        String lo = pgStr.substring(60, 61);
        String la = pgStr.substring(61, 62);

        return new PGBean(eventTime, receiveTime, imeiAll, lng1, lat1, lng2, lat2, lng3, lat3, lng4, lat4, lng5, lat5,
                year, month, day, hour, min, second, height, speed, status, star, lo, la);
    }

    @Override
    List<BaseCleanBean> clean(PGBean pgBean) {
        List<BaseCleanBean> cleanBeans = new ArrayList<>();
        cleanBeans.add(NBIotCleaner.clean(pgBean));
        return cleanBeans;
    }
}
