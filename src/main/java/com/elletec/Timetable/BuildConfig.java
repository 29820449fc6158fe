package com.elletec.Timetable;

/**
 * Build constants of the app package com.elletec.Timetable: the vendor flavor it is built for.
 */
public final class BuildConfig {
  public static final String FLAVOR = "xiaomi";
}
