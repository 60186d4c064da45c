/*
 * Input for encoding one command: device IMEI, command value and number.
 */
package com.dravitra.apollo.codec.ebike.entity;

import lombok.Data;

@Data
public class EncodeInputBean {
    private String imei;
    private String cmdValue;
    private int cmdNumber;
}
