/*
 * Maps numeric device type codes 0 to 11 to enum constants with Chinese labels; forNumber turns a
 * code into its constant and, unlike the command lookup, never returns null.
 */
package com.dravitra.apollo.codec.jade.message;

/**
 * @Desc 设备类型
 */
public enum DeviceTypeEnum {
    UNKNOW_TYPE(0, "未知类型"),
    DOOR_SENSOR(1, "门磁"),
    INFRARED(2, "红外"),
    SMOKE_SENEOR(3, "烟感"),
    GAS_SENSOR(4, "气感(煤气)"),
    ALARM(5, "报警"),
    EMERGENCY_BUTTON(6, "紧急按钮"),
    REMOTE_CONTROL(7, "遥控器"),
    WATER_SENSOR(8, "水浸"),
    SHAKE_SENSOR(9, "震动"),
    SOUND_LIGHT_ALARM(10, "声光警号"),
    GLASS_BREAK(11, "玻璃破损");

    private int num;

    private String nameCh;

    DeviceTypeEnum(int num, String nameCh) {
        this.num = num;
        this.nameCh = nameCh;
    }

    /**
     * Codes 0 to 11 match each constant's num; any other value, such as 12 or -1, falls to the
     * default and yields UNKNOW_TYPE, the same constant as code 0, so an unlisted code cannot be
     * told apart from an explicit 0.
     */
    public static DeviceTypeEnum forNumber(int value) {
        switch (value) {
            case 0:
                return UNKNOW_TYPE;
            case 1:
                return DOOR_SENSOR;
            case 2:
                return INFRARED;
            case 3:
                return SMOKE_SENEOR;
            case 4:
                return GAS_SENSOR;
            case 5:
                return ALARM;
            case 6:
                return EMERGENCY_BUTTON;
            case 7:
                return REMOTE_CONTROL;
            case 8:
                return WATER_SENSOR;
            case 9:
                return SHAKE_SENSOR;
            case 10:
                return SOUND_LIGHT_ALARM;
            case 11:
                return GLASS_BREAK;
            default:
                return UNKNOW_TYPE;
        }
    }
}
