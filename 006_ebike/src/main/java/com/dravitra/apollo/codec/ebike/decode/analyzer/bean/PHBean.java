/*
 * Holds one record of times, imei, seq, status, imsi, voltages, sensitivity, temp, star and
 * errorCode. Lombok generates accessors, equality and a twelve-argument constructor. The
 * hand-written eleven-argument overload differs only by omitting temp, so a call picks its variant
 * by argument count.
 */
package com.dravitra.apollo.codec.ebike.decode.analyzer.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PHBean {
    private long eventTime;
    private long receiveTime;
    private String imei;
    private int seq;
    private String status;
    private long imsi;
    private int powerVoltage;
    private int batteryVoltage;
    private int sensitivity;
    /**
     * A value of -1 marks a record built through the eleven-argument constructor.
     */
    private int temp;
    private int star;
    private int errorCode;

    /**
     * Variant without a temperature reading; temp is set to -1.
     */
    public PHBean(long eventTime, long receiveTime, String imei, int seq, String status, long imsi, int powerVoltage, int batteryVoltage, int sensitivity, int star, int errorCode) {
        this.eventTime = eventTime;
        this.receiveTime = receiveTime;
        this.imei = imei;
        this.seq = seq;
        this.status = status;
        this.imsi = imsi;
        this.powerVoltage = powerVoltage;
        this.batteryVoltage = batteryVoltage;
        this.sensitivity = sensitivity;
        this.temp = -1;
        this.star = star;
        this.errorCode = errorCode;
    }
}
