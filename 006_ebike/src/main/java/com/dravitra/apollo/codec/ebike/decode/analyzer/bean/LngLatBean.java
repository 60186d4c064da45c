/*
 * Holds one longitude and latitude pair; Lombok @Data generates accessors.
 */
package com.dravitra.apollo.codec.ebike.decode.analyzer.bean;

import lombok.Data;

@Data
public class LngLatBean {
    private int lng;
    private int lat;

}
