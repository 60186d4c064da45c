/*
 * Platform-side command. The name-only constructor sets service ID and method to empty strings, so
 * it equals only commands whose service ID and method are empty too.
 */
package com.dravitra.apollo.codec.ebike.entity;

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
