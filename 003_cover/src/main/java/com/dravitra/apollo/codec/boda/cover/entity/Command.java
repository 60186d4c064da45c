/*
 * Base value type for mapped commands, holding a service id, method and property name. Lombok
 * supplies the accessors, and the explicit equals and hashCode define identity.
 */
package com.dravitra.apollo.codec.boda.cover.entity;

import java.util.Objects;

import lombok.Data;

/**
 * 映射关系关联的核心
 */
@Data
public abstract class Command {

  public Command() {
  }

  public Command(String serviceId, String method, String propertyName) {
    this.serviceId = serviceId;
    this.method = method;
    this.propertyName = propertyName;
  }

  /**
   * Equality uses serviceId, method and propertyName, matching hashCode, so commands can serve as
   * map keys. Null fields compare equal to null.
   */
  @Override
  public boolean equals(Object command) {
    // Any Command subclass passes this check, so instances of different subclasses with equal
    // fields compare equal.
    if (!(command instanceof Command)) {
      return false;
    }
    return Objects.equals(this.serviceId, ((Command) command).serviceId) &&
        Objects.equals(this.method, ((Command) command).method) &&
        Objects.equals(this.propertyName, ((Command) command).propertyName);
  }

  @Override
  public int hashCode() {
    // With all three fields null the result is 31*31*31 = 29791. Fields are settable, so changing
    // one after insertion into a hash map hides the entry.
    int result = 1;
    result = 31 * result + (this.serviceId != null ? this.serviceId.hashCode() : 0);
    result = 31 * result + (this.method != null ? this.method.hashCode() : 0);
    result = 31 * result + (this.propertyName != null ? this.propertyName.hashCode() : 0);
    return result;
  }

  private String serviceId;
  private String method;
  private String propertyName;

}
