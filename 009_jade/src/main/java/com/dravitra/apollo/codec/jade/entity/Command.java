/*
 * Holds the serviceId, method and property name that identify one command parameter, with
 * Lombok-generated getters, setters and toString. Equality and hash cover all three fields, so
 * instances serve as map keys as long as their fields are not changed while stored.
 */
package com.dravitra.apollo.codec.jade.entity;

import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public abstract class Command {

    private String serviceId;

    private String method;

    private String propertyName;

    public Command() {
    }

    public Command(String serviceId, String method, String propertyName) {
        this.serviceId = serviceId;
        this.method = method;
        this.propertyName = propertyName;
    }

    @Override
    public boolean equals(Object command) {
        // Only the base type is checked, so any Command subclass with the same three values counts
        // as equal. A null argument fails instanceof and gives false.
        if (!(command instanceof Command)) {
            return false;
        }
        return Objects.equals(this.serviceId, ((Command) command).serviceId) && Objects.equals(this.method, ((Command) command).method) && Objects.equals(this.propertyName, ((Command) command).propertyName);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.serviceId == null) ? 0 : this.serviceId.hashCode());
        result = prime * result + ((this.method == null) ? 0 : this.method.hashCode());
        result = prime * result + ((this.propertyName == null) ? 0 : this.propertyName.hashCode());
        return result;
    }
}
