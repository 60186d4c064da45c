package com.dravitra.apollo.codec.ebike.decode.analyzer.bean;

import lombok.Data;

/**
 * 下发给设备的指令包：start, length, imei, seq, cmdNumber, param, end
 */
@Data
public class DeviceCmdBean {
    private String start;
    private int length;
    private long imei;
    private int seq;
    private int cmdNumber;
    private String param;
    private String end;
}
