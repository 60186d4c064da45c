/*
 * Base class holding serviceId, method and propertyName. equals and hashCode both use all three
 * fields, so instances can serve as map keys. The mapping tables are keyed this way, and lookups
 * match only when all three values agree.
 */
package com.dravitra.apollo.codec.JinAnDoorContact.entity;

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
     * The instanceof test accepts any Command, so objects of different subclasses with the same
     * three fields compare equal.
     */
    public boolean equals(final Object command) {
        if (!(command instanceof Command)) return false;
        return Objects.equals(this.serviceId, ((Command) command).serviceId)
                && Objects.equals(this.method, ((Command) command).method)
                && Objects.equals(this.propertyName, ((Command) command).propertyName);
    }

    /**
     * Combines the same three fields as equals, with null counting as 0, so objects that are equal
     * also get equal hashes.
     */
    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.serviceId != null ? this.serviceId.hashCode() : 0);
        result = 31 * result + (this.method != null ? this.method.hashCode() : 0);
        result = 31 * result + (this.propertyName != null ? this.propertyName.hashCode() : 0);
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
     * The setters change fields that hashCode reads, so changing an object after it is used as a
     * map key makes later lookups of it fail.
     */
    public void setServiceId(final String serviceId) {
        this.serviceId = serviceId;
    }

    public void setMethod(final String method) {
        this.method = method;
    }

    public void setPropertyName(final String propertyName) {
        this.propertyName = propertyName;
    }

    public String toString() {
        return "Command(serviceId=" + this.getServiceId() + ", method=" + this.getMethod() + ", propertyName=" + this.getPropertyName() + ")";
    }
}
