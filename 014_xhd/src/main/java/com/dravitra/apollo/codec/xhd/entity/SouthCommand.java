/*
 * Adds a paras map to Command. Lombok generates its getter, its setter, and a toString that
 * includes Command's own.
 */
package com.dravitra.apollo.codec.xhd.entity;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString(callSuper = true)
public class SouthCommand extends Command {

    @Getter
    @Setter
    private Map<String, Object> paras;

    public SouthCommand(String serviceId, String method, String propertyName) {
        super(serviceId, method, propertyName);
    }
}
