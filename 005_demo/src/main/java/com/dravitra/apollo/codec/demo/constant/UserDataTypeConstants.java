/*
 * Maps user data type codes to state names. The decoder reads a frame's first byte through
 * getByCode and keeps null for unknown codes. The encoder picks a type through getByState using
 * the same key as the parameter. A key is encodable only if it appears in both this enum and
 * ParameterTypeConstants.
 */
package com.dravitra.apollo.codec.demo.constant;

public enum UserDataTypeConstants {
    DATA_REPORT(0x01,"dataReport"),

    CONFIGURATION_REPORT(0x02,"configurationReport"),

    /**
     * From 0x80 up, each state name matches a parameter type's, which is what getByState in the
     * encoder relies on.
     */
    SMOKE_SCOPE_THRESHOLD(0x80,"smokeScopeThreshold"),

    TEMPERATURE_THRESHOLD(0x81,"temperatureThreshold"),

    HUMIDITY_THRESHOLD(0x82,"humidityThreshold"),
    SMOKE_DETECTOR_BATTERY_LEVEL_THRESHOLD(0x83,"smokeDetectorBatteryLevelThreshold"),

    NB_BATTERY_LEVEL_THRESHOLD(0x84,"nbBatteryLevelThreshold"),

    MUTE(0x85,"mute"),
    SELF_CHECK(0x86,"selfCheck"),

    RESET(0x87,"reset"),

    ORDINARY_REPORT_CYCLE(0x88,"ordinaryReportCycle"),

    URGENT_REPORT_CYCLE(0x89,"urgentReportCycle"),

    SMOKE_TEMPERATURE_SWITCH(0x96,"smokeTemperatureSwitch")
    ;

    private int code;

    private String state;


    UserDataTypeConstants(int code, String state) {
        this.code = code;
        this.state = state;
    }

    public int getCode() {
        return code;
    }

    public String getState() {
        return state;
    }


    public static UserDataTypeConstants getByCode(int code){
        for(UserDataTypeConstants s: values()){
            if(s.code == code){
                return s;
            }
        }
        return null;
    }

    /**
     * Case-sensitive; returns null when no constant matches.
     */
    public static UserDataTypeConstants getByState(String state){
        for(UserDataTypeConstants s: values()){
            if(s.state.equals(state)){
                return s;
            }
        }
        return null;
    }

}
