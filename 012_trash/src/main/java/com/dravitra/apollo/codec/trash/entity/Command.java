/*
 * Abstract command identity built from serviceId, method and propertyName. Equality and hashing
 * use all three fields, nulls included, so subclasses can serve as hash map keys for the command
 * mappings. Every field is mutable through setters.
 */
package com.dravitra.apollo.codec.trash.entity;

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

    /*
     * 判断是否相等，影响存入map时equals的结果
     * 只有三个属性都相等才相等
     * */
    @Override
    public boolean equals(Object command) {
        // Also rejects null. Because the test is instanceof Command, two different subclasses with
        // the same three fields compare equal.
        if (!(command instanceof Command)) {
            return false;
        }
        // Null fields compare equal to null, as hashCode treats them alike.
        return Objects.equals(this.serviceId, ((Command) command).serviceId)
                && Objects.equals(this.method, ((Command) command).method)
                && Objects.equals(this.propertyName, ((Command) command).propertyName);
    }

    //hash相同不一定equals，也是只有三个属性都相等才相等
    @Override
    public int hashCode() {
        // Nulls contribute 0, matching Objects.equals in equals, so objects that are equal always
        // get the same hash.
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

    /**
     * Changing any field of an instance already stored as a map key changes its hash, and later
     * lookups with an equal key then miss it.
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

    @Override
    public String toString() {
        return "Command(serviceId=" + this.getServiceId() + ", method=" + this.getMethod() + ", propertyName=" + this.getPropertyName() + ")";
    }
}
