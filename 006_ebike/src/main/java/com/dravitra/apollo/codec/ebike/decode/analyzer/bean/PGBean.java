/*
 * Holds one record of times, imei, five lng/lat pairs, calendar fields, height, speed, status,
 * star and the lo and la strings. Lombok @Data supplies getters, setters, equals and hashCode.
 * Both an all-fields constructor and a no-args constructor are generated, so an instance can be
 * built in one call or filled field by field. The all-fields constructor takes its parameters in
 * declaration order, so reordering these fields changes its signature.
 */
package com.dravitra.apollo.codec.ebike.decode.analyzer.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class PGBean {
    private long eventTime;
    private long receiveTime;
    private String imei;
    private long lng1;
    private long lat1;
    private long lng2;
    private long lat2;
    private long lng3;
    private long lat3;
    private long lng4;
    private long lat4;
    private long lng5;
    private long lat5;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int min;
    private int second;
    private int height;
    private int speed;
    private String status;
    private int star;
    private String lo;
    private String la;

    @Override
    public String toString() {
        return "PGBean{" +
                "eventTime=" + eventTime +
                ", receiveTime=" + receiveTime +
                ", imei='" + imei + '\'' +
                ", lng1=" + lng1 +
                ", lat1=" + lat1 +
                ", lng2=" + lng2 +
                ", lat2=" + lat2 +
                ", lng3=" + lng3 +
                ", lat3=" + lat3 +
                ", lng4=" + lng4 +
                ", lat4=" + lat4 +
                ", lng5=" + lng5 +
                ", lat5=" + lat5 +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", min=" + min +
                ", second=" + second +
                ", height=" + height +
                ", speed=" + speed +
                ", status='" + status + '\'' +
                ", star=" + star +
                ", lo='" + lo + '\'' +
                ", la='" + la + '\'' +
                '}';
    }
}
