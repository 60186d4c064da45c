package com.dravitra.apollo.codec.ebike.conf;

/**
 * NBIot数据格式
 */
public class NBConf {

    /**
     * 设备上报数据的服务类型
     */
    public String deviceServiceType = "DataReport";

    /**
     * 上报数据报文部分
     */
    public String deviceServiceName = "Data";

    /**
     * 向设备下发指令的命令
     */
    public String deviceServiceCmd = "Command";

    /**
     * CODEC协议类型
     */
    public String deviceCmdProtocolType = "LC";

}
