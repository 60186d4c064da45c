/*
 * North-side command key that keeps Command's three-field equality and hashing unchanged.
 */
package com.dravitra.apollo.codec.trash.entity;

public class NorthCommand extends Command {

    public NorthCommand(String serviceId, String method, String propertyName) {
        super(serviceId, method, propertyName);
    }

    /**
     * Fills serviceId and method with empty strings. Equality compares all three fields, so this
     * key only matches entries whose serviceId and method are also empty.
     */
    public NorthCommand(String propertyName) {
        super("", "", propertyName);
    }

    /*
     * equals和hashCode方法重写，继承Command类，通过super保留三个参数的判断
     * */
    @Override
    public boolean equals(Object command) {
        return super.equals(command);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return "NorthCommand()";
    }
}
