/*
 * Command variant used as the key side of the north-to-south command map, keeping the parent's
 * field-based equality and hashing.
 */
package com.dravitra.apollo.codec.demo.entity;

public class NorthCommand extends Command {

    public NorthCommand(String serviceId, String method, String propertyName) {
        super(serviceId, method, propertyName);
    }

    /**
     * Equals only commands whose serviceId and method are both empty strings.
     */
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
        return "NorthCommand()";
    }

}
