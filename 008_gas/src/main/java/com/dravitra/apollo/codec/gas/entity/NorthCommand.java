/*
 * A Command used as the north-side lookup key. Its one-argument constructor sets serviceId and
 * method to "", so it matches only entries whose serviceId and method are both empty.
 */
package com.dravitra.apollo.codec.gas.entity;

/**
 * 北向命令
 *
 */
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
        // Prints no field values, unlike Command's toString.
        return "NorthCommand()";
    }
}
