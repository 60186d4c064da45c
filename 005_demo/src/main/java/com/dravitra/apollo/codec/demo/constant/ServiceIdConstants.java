/*
 * Service id strings that DecodeAction switches on; they must stay compile-time constants to serve
 * as case labels, and only "UserDataBody" routes to the hex TLV parser.
 */
package com.dravitra.apollo.codec.demo.constant;

public class ServiceIdConstants {
    /**
     * userData Header
     */
    public static final String SERVICE_ID_USER_DATA_HEAD = "UserDataHead";

    /**
     * battery
     */
    public static final String SERVICE_ID_BATTERY = "Battery";

    /**
     * meter
     */
    public static final String SERVICE_ID_METER = "Meter";

    /**
     * user data body
     */
    public static final String SERVICE_ID_USER_DATA_BODY = "UserDataBody";
}
