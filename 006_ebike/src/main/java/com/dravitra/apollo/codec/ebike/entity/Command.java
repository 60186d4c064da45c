/*
 * Base for commands keyed by service ID, method and property name; equals and hashCode use exactly
 * this triple, so commands with the same three values act as one map key.
 */
package com.dravitra.apollo.codec.ebike.entity;

import java.util.Objects;

import lombok.Data;

@Data
public abstract class Command {
    private String serviceId;

    private String method;

    private String propertyName;


    public Command(){

    }

    public Command(String serviceId, String method, String propertyName){
        this.serviceId = serviceId;
        this.method = method;
        this.propertyName = propertyName;
    }

    @Override
    public boolean equals(Object command){
        // Any Command subclass can equal another with the same three fields; null gives false.
        if(!(command instanceof Command)){
            return  false;
        }
        return Objects.equals(this.serviceId, ((Command) command).serviceId)
                && Objects.equals(this.method, ((Command) command).method)
                && Objects.equals(this.propertyName, ((Command) command).propertyName);
    }

    @Override
    public int hashCode(){
        int result = 1;
        // Null fields hash as 0, in line with Objects.equals treating two nulls as equal; all-null
        // fields give ((1*31)*31)*31 = 29791.
        result = 31 * result + (this.serviceId !=null ? this.serviceId.hashCode() : 0);
        result = 31 * result + (this.method !=null ? this.method.hashCode() : 0);
        result = 31 * result + (this.propertyName !=null ? this.propertyName.hashCode() : 0);
        return result;
    }
}
