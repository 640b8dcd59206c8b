package com.torretra.hodicloud;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * A sender needs this permission to reach the receiver registered in MyApplication.
     */
    public static final String JPUSH_MESSAGE = "com.torretra.hodicloud.permission.JPUSH_MESSAGE";
  }
}
