/*
 * Abstract key made of serviceId, method and property name, used as a HashMap key in the command
 * mapping tables. equals and hashCode both use all three fields, so they agree. Because setters
 * change those fields, an instance must not be changed while it is a key in a hash map.
 */
package com.dravitra.apollo.codec.fanhai.entity;

import java.util.Objects;

/**
 * 北向南向命令对应实体类，基类
 */
public abstract class Command {


    /**
     * 服务ID
     */
    private String serviceId;

    /**
     * 命令
     */
    private String method;

    /**
     * 命令字段或属性名称
     */
    private String propertyName;

    /**
     * Leaves all three fields null.
     */
    public Command() {
    }

    public Command(String serviceId, String method, String propertyName) {
        this.serviceId = serviceId;
        this.method = method;
        this.propertyName = propertyName;
    }

    /**
     * All three fields take part; null fields compare equal to null.
     */
    @Override
    public boolean equals(Object command) {
      // The instanceof check accepts any Command subclass, so subclass type plays no part in
      // equality from this side. A null argument returns false.
      if(!(command instanceof Command)){
          return false;
      }
        return Objects.equals(this.serviceId, ((Command) command).serviceId)
                && Objects.equals(this.method, ((Command) command).method)
                && Objects.equals(this.propertyName, ((Command) command).propertyName);
    }

    @Override
    public int hashCode() {
        // A null field adds 0, which matches Objects.equals treating two nulls as equal. With all
        // fields null: 1 becomes 31, then 961, then 29791.
        int result =1;
        result = 31*result + (serviceId != null ? serviceId.hashCode():0);
        result = 31*result + (method != null ? method.hashCode() :0 );
        result = 31*result + (propertyName != null ? propertyName.hashCode() : 0);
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
