/*
 * Holds a command key of serviceId, method and property name with value-based equality, so
 * instances can serve as HashMap keys. equals accepts any Command subclass with the same three
 * fields, and hashCode combines them in the same order.
 */
package com.dravitra.apollo.codec.xhd.entity;

import java.util.Objects;

import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@ToString
public abstract class Command {
    private String serviceId;
    private String method;
    private String propertyName;

    public Command(String serviceId, String method, String propertyName) {
        this.serviceId = serviceId;
        this.method = method;
        this.propertyName = propertyName;
    }

    @Override
    public boolean equals(Object command) {
        if (!(command instanceof Command)) {
            return false;
        }

        // Null fields compare equal to null, as hashCode treats them alike (as 0).
        return Objects.equals(serviceId, ((Command) command).serviceId) &&
                Objects.equals(method, ((Command) command).method) &&
                Objects.equals(propertyName, ((Command) command).propertyName);
    }

    @Override
    public int hashCode() {
        // The hash starts at 1 and folds in each field as 31 * result + hash, with null as 0; with
        // all three fields null the result is 29791.
        int result = 1;
        result = 31 * result + (serviceId != null ? serviceId.hashCode() : 0);
        result = 31 * result + (method != null ? method.hashCode() : 0);
        result = 31 * result + (propertyName != null ? propertyName.hashCode() : 0);
        return result;
    }


    public String getServiceId() {
        return serviceId;
    }

    public String getMethod() {
        return method;
    }

    public String getPropertyName() {
        return propertyName;
    }

    /**
     * The setters change fields that feed equals and hashCode, so an instance already used as a
     * map key must not be changed.
     */
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

}
