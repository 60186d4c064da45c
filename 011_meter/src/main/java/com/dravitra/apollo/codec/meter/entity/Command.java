/*
 * Holds the three fields, serviceId, method and propertyName, that identify a command, with
 * value-based equality so that instances can serve as hash map keys. equals and hashCode both use
 * all three fields and treat null as a value of its own.
 */
package com.dravitra.apollo.codec.meter.entity;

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
        // The instanceof test accepts any Command subclass, so two instances with equal fields
        // compare equal even when their classes differ. It also returns false for null.
        if (!(command instanceof Command)) {
            return false;
        }
        // Null fields compare equal to null, as hashCode treats them alike.
        return Objects.equals(this.serviceId, ((Command) command).serviceId)
                && Objects.equals(this.method, ((Command) command).method)
                && Objects.equals(this.propertyName, ((Command) command).propertyName);
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination. With all three fields null the result is
        // 31*(31*(31*1+0)+0)+0 = 29791.
        final int PRIME = 31;
        int result = 1;
        result = PRIME * result + (this.serviceId == null ? 0 : this.serviceId.hashCode());
        result = PRIME * result + (this.method == null ? 0 : this.method.hashCode());
        result = PRIME * result + (this.propertyName == null ? 0 : this.propertyName.hashCode());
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

    /**
     * The setters change fields that hashCode reads. A command must not be changed while it is a
     * key in a hash map, or lookups for it will miss.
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

    public String toString() {
        return "Command(serviceId=" + this.getServiceId() + ", method=" + this.getMethod() + ", propertyName=" + this.getPropertyName() + ")";
    }
}
