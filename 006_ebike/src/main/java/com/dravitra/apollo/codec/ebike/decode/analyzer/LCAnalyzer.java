/*
 * Parses one payload string into an LCBean by splitting it into hex strings with StringUtil and
 * reading fixed positions. decode chooses the layout from the raw string length: a full report
 * (processAsLC) or a shorter command receipt (processAsCMD). clean then turns the bean into one or
 * two cleaned beans through NBIotCleaner, depending on its param.
 */
package com.dravitra.apollo.codec.ebike.decode.analyzer;

import com.dravitra.apollo.codec.ebike.decode.analyzer.bean.LCBean;
import com.dravitra.apollo.codec.ebike.decode.cleaner.NBIotCleaner;
import com.dravitra.apollo.codec.ebike.decode.cleaner.bean.BaseCleanBean;
import com.dravitra.apollo.codec.ebike.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LC协议代码实现
 */
@SuppressWarnings("Duplicates")
class LCAnalyzer extends BaseAnalyzer<LCBean> {
    private static final Logger log = LoggerFactory.getLogger(LCAnalyzer.class);

    @Override
    LCBean decode(String strDecoders, long eventTime, long receiveTime) {
        // The threshold of 59 is measured on the raw string, while processAsLC reads positions 2
        // through 58 of the converted array.
        if (strDecoders.length() >= 59) {
            return processAsLC(strDecoders, eventTime, receiveTime);
        } else {
            return processAsCMD(strDecoders, eventTime, receiveTime);
        }
    }

    @Override
    List<BaseCleanBean> clean(LCBean lcBean) {
        ArrayList<BaseCleanBean> cleanBeans = new ArrayList<>();
        // Param "5" or "6" gives up to two beans: the PG result is added only when non-null, and a
        // null PH result is removed later by BaseAnalyzer.analyze. Any other param, including an
        // unset one, gives the single toPCBean result.
        if ("5".equals(lcBean.getParam()) || "6".equals(lcBean.getParam())) {
            BaseCleanBean pgCleanBean = NBIotCleaner.clean(lcBean.toPGBean());
            if (pgCleanBean != null) {
                cleanBeans.add(pgCleanBean);
            }
            cleanBeans.add(NBIotCleaner.clean(lcBean.toPHBean()));
        } else {
            cleanBeans.add(NBIotCleaner.clean(lcBean.toPCBean()));
        }
        return cleanBeans;
    }

    /**
     * 处理LC格式上报数据
     */
    private LCBean processAsLC(String LCStr, long eventTime, long receiveTime) {
        String[] hexStrs = StringUtil.str2HexStrs(LCStr);
        if (hexStrs.length < 11) {
            return null;
        }

        LCBean lcBean = new LCBean();
        lcBean.setEventTime(eventTime);
        lcBean.setReceiveTime(receiveTime);
        lcBean.setPackageNum(StringUtil.hexStrToInt(hexStrs[2]));
        lcBean.setLength(StringUtil.hexStrToInt(hexStrs[3]));
        // Positions 4 to 11 are joined into one hex string for the IMEI. A zero IMEI makes decode
        // return null, so analyze yields an empty list.
        long imeiAll = StringUtil.hexStrToLong(hexStrs[4] + hexStrs[5] + hexStrs[6] + hexStrs[7]
                + hexStrs[8] + hexStrs[9] + hexStrs[10] + hexStrs[11]);
        if (imeiAll == 0) {
            return null;
        }
        lcBean.setImei(imeiAll);
        lcBean.setCmd(StringUtil.hexStrToInt(hexStrs[12]));
        // Position 13 is kept as text, not a number, because clean compares it with "5" and "6".
        String param = StringUtil.hexStr2String(hexStrs[13]);
        lcBean.setParam(param);

        lcBean.setYear(StringUtil.hexStrToInt(hexStrs[14] + hexStrs[15]));

        lcBean.setMonth(StringUtil.hexStrToInt(hexStrs[16]));
        lcBean.setDay(StringUtil.hexStrToInt(hexStrs[17]));
        lcBean.setHour(StringUtil.hexStrToInt(hexStrs[18]));
        lcBean.setMin(StringUtil.hexStrToInt(hexStrs[19]));
        lcBean.setSecond(StringUtil.hexStrToInt(hexStrs[20]));

        // Longitude and latitude each take four positions and are stored as the integer read from
        // them, with no scaling here.
        lcBean.setLng(StringUtil.hexStrToInt(hexStrs[21] + hexStrs[22] + hexStrs[23]
                + hexStrs[24]));
        lcBean.setLat(StringUtil.hexStrToInt(hexStrs[25] + hexStrs[26] + hexStrs[27]
                + hexStrs[28]));
        lcBean.setHeight(StringUtil.hexStrToInt(hexStrs[29] + hexStrs[30]));
        lcBean.setSpeed(StringUtil.hexStrToInt(hexStrs[31] + hexStrs[32]));
        //status
        String status = StringUtil.dataHex2BinaryStr(hexStrs[33]);
        lcBean.setStatus(status);
        lcBean.setImsi(StringUtil.hexStrToLong(hexStrs[34] + hexStrs[35] + hexStrs[36]
                + hexStrs[37] + hexStrs[38] + hexStrs[39] + hexStrs[40] + hexStrs[41]));

        lcBean.setPowerVoltage(StringUtil.hexStrToInt(hexStrs[42] + hexStrs[43]));  //电瓶电压
        lcBean.setBatteryVotage(StringUtil.hexStrToInt(hexStrs[44] + hexStrs[45])); //电池电压
        lcBean.setTemp(StringUtil.hexStrToInt(hexStrs[46]));
        lcBean.setLac(hexStrs[47] + hexStrs[48]);
        lcBean.setCellId(hexStrs[49] + hexStrs[50] + hexStrs[51] + hexStrs[52]);  //cellid

        lcBean.setSignal(StringUtil.hexStrToInt(hexStrs[53]));  //signal

        lcBean.setPci(StringUtil.hexStrToInt(hexStrs[54] + hexStrs[55]));  //pci

        // 首位为8表示负值
        String rsrpStr = hexStrs[56] + hexStrs[57];
        int rsrp;
        if (rsrpStr.startsWith("8")) {
            rsrp = -StringUtil.hexStrToInt(rsrpStr.substring(1));
        } else {
            rsrp = StringUtil.hexStrToInt(rsrpStr.substring(1));
        }
        lcBean.setRsrp(rsrp);
        lcBean.setSnr(StringUtil.hexStrToInt(hexStrs[58]));

        return lcBean;
    }

    /**
     * 处理CMD格式设备回执
     */
    private LCBean processAsCMD(String lcStr, long eventTime, long receiveTime) {
        String[] hexStrs = StringUtil.str2HexStrs(lcStr);
        System.out.println("PH :" + Arrays.toString(hexStrs));
        // A receipt needs at least 14 entries. Its layout differs from a report: length at 2, IMEI
        // at 3 to 10, sequence at 11, command at 12 and param at 13.
        if (hexStrs.length < 14) {
            return null;
        }

        LCBean lcBean = new LCBean();
        lcBean.setEventTime(eventTime);
        lcBean.setReceiveTime(receiveTime);
        lcBean.setLength(StringUtil.hexStrToInt(hexStrs[2]));
        long imeiAll = StringUtil.hexStrToLong(hexStrs[3] + hexStrs[4] + hexStrs[5] + hexStrs[6] + hexStrs[7]
                + hexStrs[8] + hexStrs[9] + hexStrs[10]);
        // Unlike processAsLC, a zero IMEI returns the partly filled bean instead of null, so clean
        // still runs on it with its param unset.
        if (imeiAll == 0) {
            return lcBean;
        }
        lcBean.setImei(imeiAll);
        lcBean.setSeq(StringUtil.hexStrToInt(hexStrs[11]));
        lcBean.setCmd(StringUtil.hexStrToInt(hexStrs[12]));
        lcBean.setParam(StringUtil.hexStr2String(hexStrs[13]));

        return lcBean;
    }
}
