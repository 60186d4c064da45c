package com.dravitra.apollo.codec.boda.cover.entity;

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
   * map keys. This command's fields must be non-null.
   */
  @Override
  public boolean equals(Object command) {
    if (!(command instanceof Command)) {
      return false;
    }
    return this.serviceId.equals(((Command) command).serviceId) &&
        this.method.equals(((Command) command).method) &&
        this.propertyName.equals(((Command) command).propertyName);
  }

  /**
   * This is a 31-multiplier hash over the same three fields, and a null field contributes 0.
   */
  @Override
  public int hashCode() {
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
