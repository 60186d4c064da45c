/*
 * Decodes a PH status record of at least 26 entries into a PHBean and returns its cleaned form as
 * a one-item list. NBIotAnalyzer passes it the first 26 characters of each PH chunk.
 */
package com.dravitra.apollo.codec.ebike.decode.analyzer;

import com.dravitra.apollo.codec.ebike.decode.analyzer.bean.PHBean;
import com.dravitra.apollo.codec.ebike.decode.cleaner.NBIotCleaner;
import com.dravitra.apollo.codec.ebike.decode.cleaner.bean.BaseCleanBean;
import com.dravitra.apollo.codec.ebike.util.ImeiUtil;
import com.dravitra.apollo.codec.ebike.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class PHAnalyzer extends BaseAnalyzer<PHBean> {

    private static final Logger log = LoggerFactory.getLogger(PHAnalyzer.class);

    @Override
    PHBean decode(String phStr, long eventTime, long receiveTime) {
        String[] str16 = StringUtil.str2HexStrs(phStr);
        if (str16.length < 26) {
            log.error("PH解析报错数据:" + phStr);
            return null;
        }

        String imeiAll = ImeiUtil.getPGHCLImei(str16);
        if (imeiAll == null)
            return null;
        // After the IMEI part the layout is: 7 sequence, 8 status bits, 9-16 IMSI as one long,
        // 17-18 power voltage, 19-20 battery voltage, 21 sensity, 22 satellites and 23 error code.
        // Positions 24 and 25 are checked for by the length test but not read.
        int seq = StringUtil.hexStrToInt(str16[7]);
        String status = StringUtil.dataHex2BinaryStr(str16[8]);
        long imsi = StringUtil.hexStrToLong(str16[9] + str16[10] + str16[11] + str16[12] + str16[13] + str16[14] + str16[15] + str16[16]);
        int powerVoltage = StringUtil.hexStrToInt(str16[17] + str16[18]);
        int batteryVoltage = StringUtil.hexStrToInt(str16[19] + str16[20]);
        int sensity = StringUtil.hexStrToInt(str16[21]);
        int star = StringUtil.hexStrToInt(str16[22]);
        int ecode = StringUtil.hexStrToInt(str16[23]);
        return new PHBean(eventTime, receiveTime, imeiAll, seq, status, imsi, powerVoltage, batteryVoltage, sensity, star, ecode);
    }

    @Override
    List<BaseCleanBean> clean(PHBean phBean) {
        List<BaseCleanBean> cleanBeans = new ArrayList<>();
        cleanBeans.add(NBIotCleaner.clean(phBean));
        return cleanBeans;
    }
}
