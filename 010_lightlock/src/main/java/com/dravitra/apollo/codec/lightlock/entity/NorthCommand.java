/*
 * Command variant for the north side, whose single-argument constructor builds lookup keys that
 * match only entries stored with empty serviceId and method.
 */
package com.dravitra.apollo.codec.lightlock.entity;

public class NorthCommand extends Command {

    public NorthCommand(String serviceId, String method, String propertyName) {
        super(serviceId, method, propertyName);
    }

    /**
     * 仅按属性名构造，serviceId 与 method 为空字符串
     * @param propertyName 对应云端下发的属性名
     */
    public NorthCommand(String propertyName) {
        super("", "", propertyName);
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        // Prints no field values, unlike the base class.
        return "NorthCommand()";
    }
}
