/*
 * Command key for the north side. equals and hashCode defer to Command, so only the three fields
 * count.
 */
package com.dravitra.apollo.codec.fanhai.entity;

/**
 * 北向命令对应实体类
 */
public class NorthCommand extends Command {


    public NorthCommand(String serviceId, String method, String propertyName) {
        super(serviceId, method, propertyName);
    }

    /**
     * MappingUtil builds lookup keys with this form. It matches only mapping entries whose
     * serviceId and method are both empty strings, not null.
     */
    public NorthCommand(String propertyName) {
        super("", "", propertyName);
    }

    @Override
    public boolean equals(Object command) {
        return super.equals(command);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return "NorthCommand()";
    }


}
