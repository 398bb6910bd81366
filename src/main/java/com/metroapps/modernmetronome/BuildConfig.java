// Written by hand in place of the one the Android Gradle plugin generates (this build has no Gradle).
package com.metroapps.modernmetronome;

public final class BuildConfig {
  public static final String FLAVOR = "free";
}
