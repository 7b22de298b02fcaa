package com.calberio.enterprise;

/**
 * Build constants (what the Gradle build would generate). URL_ARRAY holds the API hosts; the first
 * one points at the stand-in API server on this machine (stubs/server).
 */
public final class BuildConfig {
  public static final String[] URL_ARRAY = {"localhost:8443"};
}
