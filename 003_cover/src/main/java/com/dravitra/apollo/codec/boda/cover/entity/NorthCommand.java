/*
 * Command variant used for north-side keys that takes equality and hashing unchanged from Command;
 * its one-argument constructor fills service id and method with empty strings.
 */
package com.dravitra.apollo.codec.boda.cover.entity;

import lombok.ToString;

@ToString
public class NorthCommand extends Command {

  public NorthCommand(String serviceId, String method, String propertyName) {
    super(serviceId, method, propertyName);
  }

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

}
