/*
 * Holds a command's serviceId, method and property name, with equality and hashing over all three
 * so instances can serve as map keys for command lookups.
 */
package com.dravitra.apollo.codec.lightlock.entity;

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

    /**
     * Any Command subclass with the same three values counts as equal. Null fields compare equal to
     * null.
     */
    public boolean equals(Object o) {
        if (!(o instanceof Command)) {
            return false;
        }
        return Objects.equals(this.serviceId, ((Command) o).serviceId) && Objects.equals(this.method, ((Command) o).method)
            && Objects.equals(this.propertyName, ((Command) o).propertyName);
    }

    /**
     * Combines the three field hashes with multiplier 31, counting null as 0, so equal commands
     * hash alike; with all fields null the result is 31*(31*(31*1+0)+0)+0 = 29791.
     */
    public int hashCode() {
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

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Setters change fields that equals and hashCode read, so mutating a command already used as a
     * map key leaves it filed under its old hash.
     */
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String toString() {
        return "Command(serviceId=" + this.getServiceId() + ", method=" + this.getMethod() + ", propertyName=" + this.getPropertyName() + ")";
    }
}
