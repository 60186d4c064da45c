/*
 * A Command using the base equality and hash; the one-argument constructor fills serviceId and
 * method with empty strings and keeps only the property name.
 */
package com.dravitra.apollo.codec.xhd.entity;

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
