/*
 * Holds the three fields that identify one mapped command property: service id, method and
 * property name. Equality and hashing use all three with null-safe comparison, so subclasses can
 * serve as keys in the mapping tables.
 */
package com.dravitra.apollo.codec.watermeter.entity;

import java.util.Objects;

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
        // instanceof accepts any subclass, so two different Command subtypes with the same three
        // fields count as equal.
        if (!(command instanceof Command)) {
            return false;
        }
        return Objects.equals(this.serviceId, ((Command) command).serviceId) &&
                Objects.equals(this.method, ((Command) command).method) &&
                Objects.equals(this.propertyName, ((Command) command).propertyName);
    }

    @Override
    public int hashCode() {
        // Folds the three hashes with factor 31, with null counting as 0; when all three are null
        // the result is 31*31*31 = 29791. Keep this in step with equals.
        int result = 1;
        result = 31 * result + (serviceId != null ? serviceId.hashCode() : 0);
        result = 31 * result + (method != null ? method.hashCode() : 0);
        result = 31 * result + (propertyName != null ? propertyName.hashCode() : 0);
        return result;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public String getMethod() {
        return this.method;
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public String toString() {
        return "Command(serviceId=" + this.getServiceId() + ", method=" + this.getMethod() + ", propertyName=" + this.getPropertyName() + ")";
    }
}
