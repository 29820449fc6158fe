/*
 * Holds the analytics API key as a shared constant.
 */
package com.elletec.timetable.core;

public class TIMConstants {
    public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";
}
