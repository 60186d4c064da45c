/*
 * Subclass of Command that keeps the parent's field-based equality and adds a constructor taking
 * only a property name, which sets serviceId and method to empty strings.
 */
package com.dravitra.apollo.codec.meter.entity;

public class NorthCommand extends Command {

    public NorthCommand(String serviceId, String method, String propertyName) {
        super(serviceId, method, propertyName);
    }

    public NorthCommand(String propertyName) {
        super("", "", propertyName);
    }

    @Override
    public boolean equals(Object command) {
        return super.equals(command);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Returns a constant string that, unlike Command's toString, shows no field values.
     */
    @Override
    public String toString() {
        return "NorthCommand()";
    }
}
