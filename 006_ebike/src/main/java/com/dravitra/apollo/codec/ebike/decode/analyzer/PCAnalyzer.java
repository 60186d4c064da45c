/*
 * Decodes a PC record of at least 11 entries into a PCBean and returns its single cleaned form in
 * a list.
 */
package com.dravitra.apollo.codec.ebike.decode.analyzer;

import com.dravitra.apollo.codec.ebike.decode.analyzer.bean.PCBean;
import com.dravitra.apollo.codec.ebike.decode.cleaner.NBIotCleaner;
import com.dravitra.apollo.codec.ebike.decode.cleaner.bean.BaseCleanBean;
import com.dravitra.apollo.codec.ebike.util.ImeiUtil;
import com.dravitra.apollo.codec.ebike.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class PCAnalyzer extends BaseAnalyzer<PCBean> {

    private static final Logger log = LoggerFactory.getLogger(PCAnalyzer.class);

    @Override
    PCBean decode(String pcStr, long eventTime, long receiveTime) {
        String[] str16 = StringUtil.str2HexStrs(pcStr);
        if (str16.length < 11) {
            log.error("PC解析报错数据:" + pcStr);
            return null;
        }

        // All four P-record analyzers share ImeiUtil.getPGHCLImei for the IMEI. A null result
        // drops the record without logging.
        String imeiAll = ImeiUtil.getPGHCLImei(str16);
        if (imeiAll == null)
            return null;
        // The body starts at position 7 with the sequence, then 8 holds the command as a number
        // and 9 the parameter decoded to text. Position 10 is required by the length check but not
        // read.
        int seq = StringUtil.hexStrToInt(str16[7]);
        int cmd = StringUtil.hexStrToInt(str16[8]);
        String param = StringUtil.hexStr2String(str16[9]);

        return new PCBean(eventTime, receiveTime, imeiAll, seq, cmd, param);
    }

    @Override
    List<BaseCleanBean> clean(PCBean pcBean) {
        List<BaseCleanBean> cleanBeans = new ArrayList<>();
        cleanBeans.add(NBIotCleaner.clean(pcBean));
        return cleanBeans;
    }
}
