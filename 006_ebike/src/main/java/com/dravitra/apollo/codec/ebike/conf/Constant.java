/*
 * Static configuration instances are built with new, apart from the Spring context.
 */
package com.dravitra.apollo.codec.ebike.conf;

import org.springframework.stereotype.Component;

@Component
public class Constant {
    public static CleanerConf cleanerConf = new CleanerConf();
    public static NBConf nbConf = new NBConf();
}
