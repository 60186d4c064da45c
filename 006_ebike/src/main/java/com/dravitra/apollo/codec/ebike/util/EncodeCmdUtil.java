/*
 * Builds a downlink command frame as one hex string: getCMDString fills a DeviceCmdBean with a
 * start marker, length, device id, sequence 0, command number, parameters and a "$" terminator,
 * then deviceCMDProcess hex-encodes those fields in a fixed order. The protocol type chooses
 * between the "PC" form, which carries the shortened id from ImeiUtil, and the "LC" form with the
 * full IMEI. A null return means no frame could be built.
 */
package com.dravitra.apollo.codec.ebike.util;

import com.dravitra.apollo.codec.ebike.decode.analyzer.bean.DeviceCmdBean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 根据imei和cmdString，集装成cmdpacket
 */
public class EncodeCmdUtil {

    private static final Logger log = LoggerFactory.getLogger(EncodeCmdUtil.class);

    /**
     * 根据imei和指令参数创建hex字符串
     */
    public static String getCMDString(String imei, String cmdValue,int cmdNumber, String deviceProtocolType) {
        DeviceCmdBean deviceCMD = new DeviceCmdBean();
        // Base length for the "PC" form with a single parameter; the "LC" branch raises it to 15,
        // and each extra colon-separated value adds one.
        int cmdLength=11;
        deviceCMD.setSeq(0);
        deviceCMD.setCmdNumber(cmdNumber);
        deviceCMD.setEnd("$");
        if (deviceProtocolType.startsWith("P")) {
            deviceCMD.setStart("PC");
            String shortImei = ImeiUtil.imeiAllTo8Imei(imei);
            if (shortImei == null) {
                log.warn("imei 转换错误，原始imei：" + imei);
                return null;
            }
            deviceCMD.setImei(Long.parseLong(shortImei));
        } else if (deviceProtocolType.startsWith("L")) {
            deviceCMD.setStart("LC");
            cmdLength=15;
            deviceCMD.setImei(Long.parseLong(imei));
        } else {
            log.error("协议格式错误:" + deviceProtocolType);
            return null;
        }

        if ("1".equals(cmdValue)) {
            deviceCMD.setParam(StringUtil.intToHexString(1));
        } else {
            String[] paramArray=cmdValue.split(":");
            // For example "10:20:30" on a "PC" device gives 11 + 2 = 13.
            cmdLength+=paramArray.length-1;
            String param = cmdValue2hex(cmdValue);
            // 参数不是数字时不生成指令
            if (param == null) {
                return null;
            }
            deviceCMD.setParam(param);
        }
        deviceCMD.setLength(cmdLength);
        return deviceCMDProcess(deviceCMD);
    }

    /**
     * cmd命令转化为hex字符串
     */
    private static String deviceCMDProcess(DeviceCmdBean cmdBean) {
        StringBuilder strBuilder = new StringBuilder();
        String start = StringUtil.stringToHexStr(cmdBean.getStart());
        String length=StringUtil.intToHexString(cmdBean.getLength());
        String imei=StringUtil.longToHexString(cmdBean.getImei());
        // Only the "LC" id is left-padded with zeros to 16 hex characters, so it always fills a
        // fixed-width field; the "PC" id keeps whatever width longToHexString gives.
        if("LC".equals(cmdBean.getStart())){
            if(imei.length()<16){
                StringBuilder temp=new StringBuilder();
                for (int i = 0; i < 16-imei.length(); i++) {
                    temp.append("0");
                }
                imei=temp+imei;
            }
        }
        String seq=StringUtil.intToHexString(cmdBean.getSeq());
        String cmd=StringUtil.intToHexString(cmdBean.getCmdNumber());
        String param=cmdBean.getParam();
        String end = StringUtil.stringToHexStr(cmdBean.getEnd());
        // This append order is the frame layout, so reordering it changes the bytes sent.
        strBuilder.append(start).append(length).append(imei).append(seq).append(cmd).append(param).append(end);
        return strBuilder.toString();
    }

    /**
     * 将 : 分割的命令参数值，转为hex字符串
     * @param cmdValue命令值
     */
    private static String cmdValue2hex(String cmdValue){
        String[] paramArray=cmdValue.split(":");
        int temp=0;
        StringBuilder hexParam=new StringBuilder();
        for (String s : paramArray) {
            try {
                // One non-integer value makes the whole param null, and no frame is built.
                temp= Integer.parseInt(s);
            }catch (Exception e){
                log.error("命令参数数字错误:"+e.getMessage());
                return null;
            }
            // Each value adds its own hex as produced by intToHexString, back to back with no
            // separator.
            hexParam.append(StringUtil.intToHexString(temp));
        }
        return hexParam.toString();
    }
}
