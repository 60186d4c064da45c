/*
 * Holds one altitude and speed pair; Lombok @Data generates accessors.
 */
package com.dravitra.apollo.codec.ebike.decode.analyzer.bean;

import lombok.Data;

@Data
public class HeightSpeedBean {
    private int height;
    private int speed;

}
