/*
 * Carries the fields of one decoded device message and re-packs subsets of them into PCBean,
 * PGBean and PHBean. Lombok @Data supplies the getters and setters that fill it. The three
 * to-methods only read its state and each builds a new bean. Each one passes imei on as a decimal
 * string, and passes zero or "0" for constructor slots that this class has no field for.
 */
package com.dravitra.apollo.codec.ebike.decode.analyzer.bean;

import lombok.Data;

@Data
public class LCBean {

    private long eventTime;
    private long receiveTime;
    private String start;
    private int packageNum;
    private int length;
    private long imei;
    private int seq;
    private int cmd;
    private String param;

    /**
     * Time
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int min;
    private int second;
    /**
     *Longitude and latitude position
     */
    private int lng;
    private int lat;
    /**
     * Altitude speed
     */
    private int height;
    private int speed;
    private String status;
    /**
     * IMSI(international mobile subscriber identification number)
     */
    private long imsi;
    /**
     *The main power supply voltage
     */
    private int powerVoltage;
    /**
     *The value of battery voltage
     */
    private int batteryVotage;
    /**
     *temperature
     */
    private int temp;
    /**
     * LAC
     */
    private String lac;
    /**
     * CellID
     */
    private String cellId;
    /**
     *signal
     */
    private int signal;
    /**
     * PCI
     */
    private int pci;
    /**
     * rsrp
     */
    private int rsrp;
    /**
     * snr
     */
    private int snr;

    public PCBean toPCBean(){
        // imei, a long, is passed as its decimal string, so 123 becomes "123". seq, cmd and param
        // are copied unchanged.
        return new PCBean(this.eventTime,this.receiveTime,String.valueOf(this.imei),this.seq,this.cmd,this.param);
    }

    public PGBean toPGBean(){
        // The eight 0L values and the trailing 0, "0", "0" fill PGBean slots that have no value
        // here. Position, time, height, speed and status are copied as they are.
        return new PGBean(this.eventTime,this.receiveTime,String.valueOf(this.imei),0L,0L,0L,0L,0L,0L,0L,0L,this.lng,this.lat,this.year,this.month,this.day,this.hour,this.min,this.second,this.height,this.speed,this.status,0,"0","0");
    }

    public PHBean toPHBean(){
        // The 0L, the 0 between the voltages and the last two zeros stand in for fields this class
        // lacks.
        return new PHBean(this.eventTime,this.receiveTime,String.valueOf(this.imei),this.seq,this.status,0L,this.powerVoltage,this.batteryVotage,0,this.temp,0,0);
    }
}
