/*
 * Holds one decoded PH-type device report: sequence number, IMSI, main-power and battery voltages,
 * sensor sensitivity level, internal temperature, satellite count and error code, plus the time,
 * IMEI and status kept in the base bean.
 */
package com.dravitra.apollo.codec.ebike.decode.cleaner.bean;

import lombok.Data;

@Data
public class PHCleanBean extends BaseCleanBean{
    private int seq;

    // 设备IMSI号
    private long imsi;

    // 主电电压
    private double powerVoltage;

    // 电池电压
    private double batteryVoltage;

    // 传感器灵敏度等级
    private int sensity;

    // 内部温度
    private int temp;

    // 可用卫星数
    private int satelliteCount;

    // 错误代码
    private int ecode;

    public PHCleanBean(long time, String imei, int seq, long imsi, double powerVoltage, double batteryVoltage,
                       int sensity, int temp, int satelliteCount, int ecode, String status){
        // Tags the bean as the PH kind through the inherited type field; status is stored through
        // the inherited setter.
        this.beanType = CleanBeanType.PH;
        this.time = time;
        this.imei = imei;
        this.seq = seq;
        this.imsi = imsi;
        this.powerVoltage = powerVoltage;
        this.batteryVoltage = batteryVoltage;
        this.sensity = sensity;
        this.temp = temp;
        this.satelliteCount = satelliteCount;
        this.ecode = ecode;
        this.setStatus(status);
    }
}
