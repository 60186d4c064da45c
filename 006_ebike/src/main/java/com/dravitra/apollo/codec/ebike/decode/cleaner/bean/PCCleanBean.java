/*
 * Cleaned command bean carrying the sequence number, command code and parameter. It redeclares the
 * eight status flags as its own fields and marks them to be left out of fastjson serialization. It
 * also overrides every flag getter and setter so they read and write these fields instead of the
 * base ones, whose private copies stay false.
 */
package com.dravitra.apollo.codec.ebike.decode.cleaner.bean;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

@Data
public class PCCleanBean extends BaseCleanBean {

    private int seq;
    private int cmd;
    private String param;

    @JSONField(serialize = false)
    private boolean isPower;
    @JSONField(serialize = false)
    private boolean isElectricLock;
    @JSONField(serialize = false)
    private boolean isDefenseModel;
    @JSONField(serialize = false)
    private boolean isVibrate;
    @JSONField(serialize = false)
    private boolean isWheelRolling;
    @JSONField(serialize = false)
    private boolean isTrackModel;
    @JSONField(serialize = false)
    private boolean isTempNormal;
    @JSONField(serialize = false)
    private boolean isBusy;

    // boolean getters
    @Override
    public boolean isPower() { return isPower; }
    @Override
    public boolean isElectricLock() { return isElectricLock; }
    @Override
    public boolean isDefenseModel() { return isDefenseModel; }
    @Override
    public boolean isVibrate() { return isVibrate; }
    @Override
    public boolean isWheelRolling() { return isWheelRolling; }
    @Override
    public boolean isTrackModel() { return isTrackModel; }
    @Override
    public boolean isTempNormal() { return isTempNormal; }
    @Override
    public boolean isBusy() { return isBusy; }

    // setters
    public void setSeq(int seq) { this.seq = seq; }
    public void setCmd(int cmd) { this.cmd = cmd; }
    public void setParam(String param) { this.param = param; }
    @Override
    public void setPower(boolean power) { isPower = power; }
    @Override
    public void setElectricLock(boolean electricLock) { isElectricLock = electricLock; }
    @Override
    public void setDefenseModel(boolean defenseModel) { isDefenseModel = defenseModel; }
    @Override
    public void setVibrate(boolean vibrate) { isVibrate = vibrate; }
    @Override
    public void setWheelRolling(boolean wheelRolling) { isWheelRolling = wheelRolling; }
    @Override
    public void setTrackModel(boolean trackModel) { isTrackModel = trackModel; }
    @Override
    public void setTempNormal(boolean tempNormal) { isTempNormal = tempNormal; }
    @Override
    public void setBusy(boolean busy) { isBusy = busy; }

    /**
     * No status string is applied, so every flag stays false; beanType is fixed to PC.
     */
    public PCCleanBean(long time, String imei, int seq, int cmd, String param) {
        beanType = BaseCleanBean.CleanBeanType.PC;
        this.time = time;
        this.imei = imei;
        this.seq = seq;
        this.cmd = cmd;
        this.param = param;
    }
}
