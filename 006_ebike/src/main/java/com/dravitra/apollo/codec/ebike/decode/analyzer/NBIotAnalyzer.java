/*
 * Base64-decodes a device payload, parses its event time and routes it by its two-letter prefix to
 * one of the analyzers held in static fields, returning their cleaned records. LG and LC payloads
 * go whole to their analyzer. PG, PH, PL and PC payloads may carry several records and are split
 * by analyzePGPHPLPC. The same analyzer instances serve every call.
 */
package com.dravitra.apollo.codec.ebike.decode.analyzer;

import com.dravitra.apollo.codec.ebike.decode.cleaner.bean.BaseCleanBean;
import com.dravitra.apollo.codec.ebike.util.Base64Util;
import com.dravitra.apollo.codec.ebike.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NBIotAnalyzer {

    private static final Logger log = LoggerFactory.getLogger(NBIotAnalyzer.class);

    private static LGAnalyser lgAnalyser = new LGAnalyser();
    private static LCAnalyzer lcAnalyzer = new LCAnalyzer();
    private static PGAnalyzer pgAnalyzer = new PGAnalyzer();
    private static PCAnalyzer pcAnalyzer = new PCAnalyzer();
    private static PHAnalyzer phAnalyzer = new PHAnalyzer();
    private static PLAnalyzer plAnalyzer = new PLAnalyzer();

    public static List<BaseCleanBean> analyze(String deviceData, String eventTimeStr) {
        String strDecoders = Base64Util.base64decode(deviceData);
        // A payload under 10 decoded characters is rejected with null before any time parsing.
        if (strDecoders.length() < 10) {
            log.error("设备数据长度不够:" + deviceData);
            return null;
        }
        long receiveTime = System.currentTimeMillis();
        // T and Z are removed from the event time so that the rest matches yyyyMMddHHmmss.
        // receiveTime is the local clock at arrival.
        eventTimeStr = eventTimeStr.replace("T", "").replace("Z", "");
        long eventTime = DateUtil.stringToUnix(eventTimeStr, "yyyyMMddHHmmss");

        if (strDecoders.startsWith("LG")) {
            return lgAnalyser.analyze(strDecoders, eventTime, receiveTime);
        } else if (strDecoders.startsWith("LC")) {
            return lcAnalyzer.analyze(strDecoders, eventTime, receiveTime);
        } else if (strDecoders.startsWith("PG") || strDecoders.startsWith("PH") || strDecoders.startsWith("PL") || strDecoders.startsWith("PC")) {
            return analyzePGPHPLPC(strDecoders, eventTime, receiveTime);
        } else {
            log.error("设备数据错误:" + deviceData);
            return null;
        }
    }

    /**
     * Handles the payload in 63-character chunks, one record group per chunk, and recurses on
     * whatever follows. Each chunk is read only from its start: PG uses all 63 characters, PH uses
     * 26 plus an optional 17-character PL, and PC uses 11. The rest of the chunk is ignored, as is
     * any chunk with another prefix. Example: 80 characters starting with PH give a 63-character
     * chunk here and a 17-character one for the next call.
     */
    private static List<BaseCleanBean> analyzePGPHPLPC(String data, long eventTime, long receiveTime) {
        List<BaseCleanBean> cleanBeans = new ArrayList<>();
        String remainData = "";
        if (data.length() >= 63) {
            remainData = data.substring(63);
            data = data.substring(0, 63);
        }
        if (data.startsWith("PG")) {
            cleanBeans.addAll(pgAnalyzer.analyze(data, eventTime, receiveTime));
        } else if (data.startsWith("PH")) {
            // The PH record takes the first 26 characters, and a PL record may take the next 17.
            // A shorter frame goes to PHAnalyzer whole, which logs and skips it.
            String ph = data.substring(0, Math.min(26, data.length()));
            cleanBeans.addAll(phAnalyzer.analyze(ph, eventTime, receiveTime));
            if (data.length() >= 43) {
                String nextData = data.substring(26, 43);
                if (nextData.startsWith("PL")) {
                    cleanBeans.addAll(plAnalyzer.analyze(nextData, eventTime, receiveTime));
                }
            }
        } else if (data.startsWith("PC")) {
            String pc = data.substring(0, Math.min(11, data.length()));
            cleanBeans.addAll(pcAnalyzer.analyze(pc, eventTime, receiveTime));
        }
        if (remainData.length() > 0) {
            cleanBeans.addAll(analyzePGPHPLPC(remainData, eventTime, receiveTime));
        }
        return cleanBeans;
    }
}
