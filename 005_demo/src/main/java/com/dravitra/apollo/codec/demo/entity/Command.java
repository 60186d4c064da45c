/*
 * Holds the serviceId, method and propertyName that identify a command, and defines equality and
 * hashing over exactly these three fields so instances work as hash-map keys; Lombok's @Data
 * supplies the accessors.
 */
package com.dravitra.apollo.codec.demo.entity;

import java.util.Objects;

import lombok.Data;

@Data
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
        if (!(command instanceof Command)) {
            return false;
        }
        return Objects.equals(serviceId, ((Command) command).serviceId)
                && Objects.equals(method, ((Command) command).method)
                && Objects.equals(propertyName, ((Command) command).propertyName);
    }

    /**
     * Folds the three field hashes with multiplier 31, counting null as 0; with all fields null
     * the result goes 1 → 31 → 961 → 29791.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (serviceId != null ? serviceId.hashCode() : 0);
        result = 31 * result + (method != null ? method.hashCode() : 0);
        result = 31 * result + (propertyName != null ? propertyName.hashCode() : 0);
        return result;
    }
}
