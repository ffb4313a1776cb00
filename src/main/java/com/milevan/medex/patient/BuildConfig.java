package com.milevan.medex.patient;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
