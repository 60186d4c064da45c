package com.dravitra.apollo.codec.ebike.decode.analyzer.bean;

import java.util.Map;

import lombok.Data;

@Data
public class LGBean {

    private long eventTime;
    private long receiveTime;
    private String start;
    private int packageNum;
    private int length;
    private long imei;
    /**
     * Time
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int min;
    private int second;
    private int star;
    private String status;
    /**
     *temperature
     */
    private int temp;
    /**
     *The main power supply voltage
     */
    private int powerVoltage;
    /**
     *The value of battery voltage
     */
    private int batteryVoltage;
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

    private int number;
    /**
     * Number of the first longitude and latitude position
     */
    private int firstLngLatNumber;

    /**
     * Both maps hold samples keyed by an integer index.
     */
    private Map<Integer, HeightSpeedBean> heightSpeedMap;
    private Map<Integer, LngLatBean> lngLatMap;

    /**
     * This bean holds no seq, so 0 is passed in its place. imei is handed on as its decimal
     * string, and the temperature goes with it.
     */
    public PHBean toPHBean(){
        return new PHBean(this.eventTime,this.receiveTime,String.valueOf(this.imei),0,this.status,0L,this.powerVoltage,this.batteryVoltage,0,this.temp,this.star,0);
    }

    /**
     * lac and cellId must hold decimal text, because Integer.valueOf and Long.valueOf throw
     * NumberFormatException on null or any other string.
     */
    public PLBean toPLBean(){
        return new PLBean(this.eventTime,this.receiveTime,String.valueOf(this.imei),Integer.valueOf(this.lac),Long.valueOf(this.cellId),this.signal,this.status);
    }
}
