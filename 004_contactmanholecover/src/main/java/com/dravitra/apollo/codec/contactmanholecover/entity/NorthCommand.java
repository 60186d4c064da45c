/*
 * North-side command key that inherits Command's equality, while its toString prints no fields.
 */
package com.dravitra.apollo.codec.contactmanholecover.entity;

public class NorthCommand
        extends Command {
    public NorthCommand(String serviceId, String method, String propertyName) {
        super(serviceId, method, propertyName);
    }

    /**
     * Equality covers all three fields, so this key matches only map entries whose serviceId and
     * method are also empty strings.
     */
    public NorthCommand(String propertyName) {
        super("", "", propertyName);
    }

    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public int hashCode() {
        return super.hashCode();
    }

    public String toString() {
        return "NorthCommand()";
    }
}
