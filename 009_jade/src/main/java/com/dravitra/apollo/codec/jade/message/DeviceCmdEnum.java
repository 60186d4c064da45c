/*
 * Maps numeric terminal command codes to enum constants, each holding its code and a Chinese
 * label; forNumber turns a received code back into its constant and yields null for any code not
 * listed.
 */
package com.dravitra.apollo.codec.jade.message;

/**
 * @Desc 终端命令
 */
public enum DeviceCmdEnum {
    NORMAL(0, "在位"),
    ALARM(1, "告警"),
    LOW_BATTERY(2, "低电"),
    MATCH_CODE(8, "对码"),
    TEST(13, "测试"),
    ALARM_RECOVERY(17, "报警恢复"),
    LOW_BATTERY_RECOVERY(18, "低电恢复"),
    REMOVE_ALARM(19, "防拆报警"),
    REMOVE_ALARM_RECOVERY(20, "防拆恢复"),
    CMD_ACK(170, "设备ACK");

    private int num;

    private String nameCh;

    DeviceCmdEnum(int num, String nameCh) {
        this.num = num;
        this.nameCh = nameCh;
    }

    /**
     * Codes are sparse (0, 1, 2, 8, 13, 17 to 20, 170), so the lookup is an explicit switch rather
     * than an ordinal index; callers must handle null, since forNumber(3) returns null.
     */
    public static DeviceCmdEnum forNumber(int value) {
        switch (value) {
            case 0:
                return NORMAL;
            case 1:
                return ALARM;
            case 2:
                return LOW_BATTERY;
            case 8:
                return MATCH_CODE;
            case 13:
                return TEST;
            case 17:
                return ALARM_RECOVERY;
            case 18:
                return LOW_BATTERY_RECOVERY;
            case 19:
                return REMOVE_ALARM;
            case 20:
                return REMOVE_ALARM_RECOVERY;
            case 170:
                return CMD_ACK;
            default:
                return null;
        }
    }
}
