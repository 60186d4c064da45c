/*
 * Holds fixed cleaning bounds: longitude 73 to 136 and latitude 3 to 54 degrees, plus two IMEI
 * prefix strings. All fields are final, so Lombok @Data generates getters but no setters.
 */
package com.dravitra.apollo.codec.ebike.conf;

import lombok.Data;
import org.springframework.context.annotation.Configuration;

/**
 * 清洗流程的配置信息
 */
@Configuration
@Data
public class CleanerConf {

    /**
     * 经纬度的范围(中国范围)
     * 经度范围：73°～136° 纬度范围：3°～54°
     */
    public final double lngRegionStart = 73;
    public final double latRegionStart = 3;
    public final double lngRegionEnd = 136;
    public final double latRegionEnd = 54;

    // imei 范围
    /**
     * 前缀 8683
     */
    public final String imeiA = "8683";
    public final String imeiB = "03";
}
