/*
 * Command subtype for the north side of a mapping. Its one-argument form sets only the property
 * name.
 */
package com.dravitra.apollo.codec.JinAnDoorContact.entity;

public class NorthCommand extends Command {
    public NorthCommand(String serviceId, String method, String propertyName) {
        super(serviceId, method, propertyName);
    }

    /**
     * serviceId and method become "", so this key equals only entries whose serviceId and method
     * are also empty strings.
     */
    public NorthCommand(String propertyName) {
        super("", "", propertyName);
    }

    public boolean equals(final Object command) {
        return super.equals(command);
    }

    public int hashCode() {
        return super.hashCode();
    }

    public String toString() {
        return "NorthCommand()";
    }
}
