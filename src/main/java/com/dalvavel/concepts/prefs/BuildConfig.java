/**
 * The prefs module's build constants, written by hand in the form the Android build generates
 * them. This build makes the in-China flavour.
 */
package com.dalvavel.concepts.prefs;

public final class BuildConfig {
  public static final String FLAVOR = "china";
}
