/*
 * Holds one decoded PL-type report: location area code, cell ID and signal strength in dBm, plus
 * base-bean time, IMEI and status, tagged as CleanBeanType.PL.
 */
package com.dravitra.apollo.codec.ebike.decode.cleaner.bean;

import lombok.Data;

@Data
@SuppressWarnings("all")
public class PLCleanBean extends BaseCleanBean{
    // 位置区域代码
    private int lac;

    // 小区ID
    private long cellId;

    // 信号强度(dbm)
    private int signal;

    public PLCleanBean(long time, String imei, int lac, long cellId, int signal, String status){
        this.beanType = CleanBeanType.PL;
        this.time = time;
        this.imei = imei;
        this.lac = lac;
        this.cellId = cellId;
        this.signal = signal;
        this.setStatus(status);
    }

}
