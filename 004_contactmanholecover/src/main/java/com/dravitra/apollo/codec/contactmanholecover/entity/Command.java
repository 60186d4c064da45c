/*
 * Base for command keys identified by serviceId, method and propertyName. equals and hashCode both
 * use all three fields and accept nulls, which lets subclasses serve as HashMap keys.
 */
package com.dravitra.apollo.codec.contactmanholecover.entity;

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

    public boolean equals(Object obj) {
        // The check is instanceof Command rather than an exact class match, so instances of two
        // different subclasses with equal fields compare equal.
        if (!(obj instanceof Command)) return false;

        return Objects.equals(this.serviceId, ((Command) obj).serviceId) &&
                Objects.equals(this.method, ((Command) obj).method) &&
                Objects.equals(this.propertyName, ((Command) obj).propertyName);
    }

    public int hashCode() {
        final int PRIME = 31;
        int result = 1;
        // Same 31-multiplier scheme as Objects.hash over the three fields, with null counted as 0
        // to agree with the null-tolerant equals.
        result = result * PRIME + (this.serviceId == null ? 0 : this.serviceId.hashCode());
        result = result * PRIME + (this.method == null ? 0 : this.method.hashCode());
        result = result * PRIME + (this.propertyName == null ? 0 : this.propertyName.hashCode());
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
     * Fields are mutable, so changing one after the object is stored as a map key changes its hash
     * and the entry can no longer be found.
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
        return "Command(serviceId=" + getServiceId() + ", method=" + getMethod() + ", propertyName=" + getPropertyName() + ")";
    }
}
