/*
 * Maps each parameter TLV type code to the JSON key (its state) and to how its value bytes are
 * read. Decoding looks types up by code through getByCode, and encoding looks them up by key
 * through getByState. Both lookups scan the constants in declaration order and return null when
 * nothing matches.
 */
package com.dravitra.apollo.codec.demo.constant;

public enum ParameterTypeConstants {
    /**
     * Codes are compared with one unsigned byte on decode, so they stay within 0x00–0xFF.
     */
    SMOKE_SCOPE(0x01,"smokeScope",DataType.INTEGER),TEMPERATURE(0x02,"temperature",DataType.INTEGER),HUMIDITY(0x03,"humidity",DataType.INTEGER),
    SMOKE_DETECTOR_BATTERY_LEVEL(0x04,"smokeDetectorBatteryLevel",DataType.INTEGER),
    SMOKE_SCOPE_THRESHOLD(0x05,"smokeScopeThreshold",DataType.INTEGER),
    TEMPERATURE_THRESHOLD(0x06,"temperatureThreshold",DataType.INTEGER),
    HUMIDITY_THRESHOLD(0x07,"humidityThreshold",DataType.INTEGER),
    SMOKE_DETECTOR_BATTERY_LEVEL_THRESHOLD(0x08,"smokeDetectorBatteryLevelThreshold",DataType.INTEGER),
    NB_BATTERY_LEVEL_THRESHOLD(0x09,"nbBatteryLevelThreshold",DataType.INTEGER),
    MUTE(0x0A,"mute",DataType.INTEGER),
    SELF_CHECK(0x0B,"selfCheck",DataType.INTEGER),
    RESET(0x0C,"reset",DataType.INTEGER),
    LONGITUDE(0x0D,"longitude",DataType.INTEGER),
    LATITUDE(0x0E,"latitude",DataType.INTEGER),
    WARNING(0x0F,"warning",DataType.INTEGER),
    ORDINARY_REPORT_CYCLE(0x10,"ordinaryReportCycle",DataType.INTEGER),
    URGENT_REPORT_CYCLE(0x11,"urgentReportCycle",DataType.INTEGER),
    /**
     * STRING values are decoded as characters; INTEGER ones as unsigned big-endian integers.
     */
    ICCID(0x12,"ICCID",DataType.STRING),
    MAZE_CONTAMINATION(0x13,"mazeContamination",DataType.INTEGER),
    MCU_VERSION(0x14,"mcuVersion",DataType.INTEGER),
    SMOKE_DETECTOR_VERSION(0x15,"smokeDetectorVersion",DataType.INTEGER),
    NB_VERSION(0x16,"nbVersion",DataType.STRING),
    RSRP(0x17,"RSRP",DataType.INTEGER),
    RSRQ(0x18,"RSRQ",DataType.INTEGER),
    SNR(0x19,"SNR",DataType.INTEGER),
    ECL(0x1A,"ECL",DataType.INTEGER),
    SMOKE_TEMPERATURE_SWITCH(0x32,"smokeTemperatureSwitch",DataType.INTEGER),
    PRODUCT_TYPE(0xC0,"productType",DataType.INTEGER)
    ;

    private int code;

    private String state;

    private DataType dataType;

    /**
     * Picks which conversion DecodeDataParser applies to a value's bytes.
     */
    public enum DataType{
        /**
         * 整形
         */
        INTEGER,
        /**
         * 字符串
         */
        STRING
    }

    ParameterTypeConstants(int code, String state,DataType dataType) {
        this.code = code;
        this.state = state;
        this.dataType = dataType;
    }

    public int getCode() {
        return code;
    }

    public String getState() {
        return state;
    }

    public DataType getDataType() {
        return dataType;
    }

    /**
     * Codes are distinct, so at most one constant matches.
     */
    public static ParameterTypeConstants getByCode(int code){
        for(ParameterTypeConstants s: values()){
            if(s.code == code){
                return s;
            }
        }
        return null;
    }

    /**
     * Matching is case-sensitive: "iccid" does not find ICCID; null finds nothing.
     */
    public static ParameterTypeConstants getByState(String state){
        for(ParameterTypeConstants s: values()){
            if(s.state.equals(state)){
                return s;
            }
        }
        return null;
    }
}
