/*
 * Decodes a PL cell-location record of at least 17 entries into a PLBean and returns its cleaned
 * form in a one-item list. Within a PH chunk, NBIotAnalyzer hands it characters 26 to 42.
 */
package com.dravitra.apollo.codec.ebike.decode.analyzer;

import com.dravitra.apollo.codec.ebike.decode.analyzer.bean.PLBean;
import com.dravitra.apollo.codec.ebike.decode.cleaner.NBIotCleaner;
import com.dravitra.apollo.codec.ebike.decode.cleaner.bean.BaseCleanBean;
import com.dravitra.apollo.codec.ebike.util.ImeiUtil;
import com.dravitra.apollo.codec.ebike.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class PLAnalyzer extends BaseAnalyzer<PLBean> {

    private static final Logger log = LoggerFactory.getLogger(PLAnalyzer.class);

    @Override
    PLBean decode(String plStr, long eventTime, long receiveTime) {
        String[] str16 = StringUtil.str2HexStrs(plStr);
        if (str16.length < 17) {
            log.error("PL解析出错!");
            return null;
        }

        String imeiAll = ImeiUtil.getPGHCLImei(str16);
        if (imeiAll == null)
            return null;
        // LAC (7-8) and signal (13-14) are read as ints and the cell ID (9-12) as a long, so
        // unlike LGAnalyser these fields become numbers. Position 15 is a status bit string and 16
        // is not read.
        int lac = StringUtil.hexStrToInt(str16[7] + str16[8]);
        long cellId = StringUtil.hexStrToLong(str16[9] + str16[10] + str16[11] + str16[12]);
        int signal = StringUtil.hexStrToInt(str16[13] + str16[14]);
        String status = StringUtil.dataHex2BinaryStr(str16[15]);
        return new PLBean(eventTime, receiveTime, imeiAll, lac, cellId, signal, status);
    }

    @Override
    List<BaseCleanBean> clean(PLBean plBean) {
        List<BaseCleanBean> cleanBeans = new ArrayList<>();
        cleanBeans.add(NBIotCleaner.clean(plBean));
        return cleanBeans;
    }
}
