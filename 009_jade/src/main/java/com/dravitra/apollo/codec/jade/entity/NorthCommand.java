/*
 * Command subtype for the north side of a mapping: it adds only constructors, and its equals and
 * hashCode defer to Command, comparing all three fields.
 */
package com.dravitra.apollo.codec.jade.entity;

import lombok.ToString;

@ToString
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
}
