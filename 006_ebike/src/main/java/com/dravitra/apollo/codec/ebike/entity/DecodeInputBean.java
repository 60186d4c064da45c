package com.dravitra.apollo.codec.ebike.entity;

import java.util.Map;

import lombok.Data;

/**
 * Holds decode input as fastjson fills it from the platform's message, e.g.
 * {"serviceId":"DataReport","data":{"Data":"base64"},"eventTime":"20190527T015224Z"}.
 */
@Data
public class DecodeInputBean {
    private Map<String, String> data;
    private String eventTime;
}
