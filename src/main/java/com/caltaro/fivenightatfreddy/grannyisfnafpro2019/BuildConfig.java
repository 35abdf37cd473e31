package com.caltaro.fivenightatfreddy.grannyisfnafpro2019;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
