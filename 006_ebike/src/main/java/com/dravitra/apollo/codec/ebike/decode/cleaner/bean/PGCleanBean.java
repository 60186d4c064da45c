/*
 * Cleaned GPS bean holding position, satellite count, height and speed. Its constructor tags it PG
 * and decodes the status string through the base setStatus, which needs at least eight characters.
 */
package com.dravitra.apollo.codec.ebike.decode.cleaner.bean;

import lombok.Data;

@Data
public class PGCleanBean extends BaseCleanBean {

    private double lng;
    private double lat;
    private int satelliteCount;
    private double height;
    private double speed;

    public PGCleanBean(long time, String imei, double lng, double lat, int satelliteCount, double height, double speed, String status) {
        beanType = CleanBeanType.PG;
        this.time = time;
        this.imei = imei;
        this.lng = lng;
        this.lat = lat;
        this.satelliteCount = satelliteCount;
        this.height = height;
        this.speed = speed;
        this.setStatus(status);
    }
}
