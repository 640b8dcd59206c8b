/*
 * An error code supplies an order number and a resource id.
 */
package com.torretra.msqframework.utils.exception;

public interface ErrorCode {
  Integer getOrder();

  Integer getResourceId();
}
