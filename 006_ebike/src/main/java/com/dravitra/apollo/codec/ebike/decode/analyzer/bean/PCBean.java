/*
 * Holds one record of times, imei, seq, cmd and param, with Lombok-generated accessors, equality
 * and an all-fields constructor.
 */
package com.dravitra.apollo.codec.ebike.decode.analyzer.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PCBean {
    private long eventTime;
    private long receiveTime;
    private String imei;
    private int seq;
    private int cmd;
    private String param;
}
