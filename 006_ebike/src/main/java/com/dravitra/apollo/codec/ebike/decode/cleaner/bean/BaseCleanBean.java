/*
 * Shared base of the cleaned packet beans. It holds the packet type, timestamp and IMEI, plus
 * eight device flags that setStatus fills from a status string. Lombok @Data adds the getters,
 * equals, hashCode and toString, while the flag setters are written out by hand and are overridden
 * in PCCleanBean.
 */
package com.dravitra.apollo.codec.ebike.decode.cleaner.bean;

import lombok.Data;

@Data
public class BaseCleanBean {
    public CleanBeanType beanType;
    public long time;
    public String imei;

    private boolean isPower;
    private boolean isElectricLock;
    private boolean isDefenseModel;
    private boolean isVibrate;
    private boolean isWheelRolling;
    private boolean isTrackModel;
    private boolean isTempNormal;
    private boolean isBusy;

    /**
     * Reads the first eight characters, each '1' meaning true, so "10000001" sets power and busy.
     * A shorter string throws ArrayIndexOutOfBoundsException and null throws NullPointerException.
     * Because it goes through the overridable setters, a subclass that overrides them gets the
     * flags in its own fields.
     */
    void setStatus(String status) {
        char[] sd = status.toCharArray();
        setPower('1' == sd[0]);
        setElectricLock('1' == sd[1]);
        setDefenseModel('1' == sd[2]);
        setVibrate('1' == sd[3]);
        setWheelRolling('1' == sd[4]);
        setTrackModel('1' == sd[5]);
        setTempNormal('1' == sd[6]);
        setBusy('1' == sd[7]);
    }

    public void setPower(boolean power) {
        isPower = power;
    }

    public void setElectricLock(boolean electricLock) {
        isElectricLock = electricLock;
    }

    public void setDefenseModel(boolean defenseModel) {
        isDefenseModel = defenseModel;
    }

    public void setVibrate(boolean vibrate) {
        isVibrate = vibrate;
    }

    public void setWheelRolling(boolean wheelRolling) {
        isWheelRolling = wheelRolling;
    }

    public void setTrackModel(boolean trackModel) {
        isTrackModel = trackModel;
    }

    public void setTempNormal(boolean tempNormal) {
        isTempNormal = tempNormal;
    }

    public void setBusy(boolean busy) {
        isBusy = busy;
    }

    public enum CleanBeanType {
        PG, PH, PC, PL
    }
}
