/*
 * Command subtype used as the north-side key; the one-argument constructor builds a lookup key
 * from a property name alone.
 */
package com.dravitra.apollo.codec.watermeter.entity;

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

    @Override
    public String toString() {
        // The text carries no field values.
        return "NorthCommand()";
    }
}
