/*
 * Holds a serviceId, method and property name that together identify one command property.
 * Equality covers all three, so instances can serve as hash map keys. equals accepts any Command
 * subclass, so two different subclasses with the same three fields compare equal. The hash follows
 * the mutable fields, so they must not be changed while the object is a key in a hash map.
 */
package com.dravitra.apollo.codec.gas.entity;

import java.util.Objects;

/**
 * 命令信息对象
 *
 */
public abstract class Command {

    /**
     * 服务标识ID
     */
    private String serviceId;

    /**
     * 方法名称
     */
    private String method;

    /**
     * 属性名称
     */
    private String propertyName;

    /**
     * Leaves all three fields null, and such instances are equal to each other.
     */
    public Command() {
    }

    public Command(String serviceId, String method, String propertyName) {
        this.serviceId = serviceId;
        this.method = method;
        this.propertyName = propertyName;
    }

    @Override
    public boolean equals(Object command) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(command instanceof Command)) {
            return false;
        }
        // Null fields compare equal to null, as hashCode treats them alike.
        return Objects.equals(this.serviceId, ((Command) command).serviceId) && Objects.equals(this.method, ((Command) command).method)
                && Objects.equals(this.propertyName, ((Command) command).propertyName);
    }

    /**
     * Folds the three fields with the usual 31 multiplier, counting a null field as 0, so equal
     * objects by equals get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.serviceId != null ? this.serviceId.hashCode() : 0);
        result = 31 * result + (this.method != null ? this.method.hashCode() : 0);
        result = 31 * result + (this.propertyName != null ? this.propertyName.hashCode() : 0);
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
