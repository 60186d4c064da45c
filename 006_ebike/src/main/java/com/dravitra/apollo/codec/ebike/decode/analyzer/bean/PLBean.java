/*
 * Holds one record of times, imei, lac, cellId, signal and status, with Lombok-generated
 * accessors, equality and an all-fields constructor.
 */
package com.dravitra.apollo.codec.ebike.decode.analyzer.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PLBean {
    private long eventTime;
    private long receiveTime;
    private String imei;
    private int lac;
    private long cellId;
    private int signal;
    private String status;
}
