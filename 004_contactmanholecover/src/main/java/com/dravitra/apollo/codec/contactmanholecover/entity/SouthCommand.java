/*
 * Southbound command with a parameter map besides the three strings passed to Command; paras is
 * null until setParas is called.
 */
package com.dravitra.apollo.codec.contactmanholecover.entity;

import java.util.Map;

public class SouthCommand extends Command {

    private Map<String, Object> paras;

    public SouthCommand(String serviceId, String method, String propertyName) {
        super(serviceId, method, propertyName);
    }

    public Map<String, Object> getParas() {
        return paras;
    }

    public void setParas(Map<String, Object> paras) {
        this.paras = paras;
    }
}
