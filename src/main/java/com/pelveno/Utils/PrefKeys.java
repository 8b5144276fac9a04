/*
 * Names the boolean SharedPreferences keys for the three orientation choices and the vertical
 * reading mode.
 */
package com.pelveno.Utils;

/**
 * Keys of the reader settings in the default SharedPreferences, written by MainActivity and read
 * by PDFRotateActivity.
 */
public class PrefKeys {
    public static final String ORIENTATION_AUTO = "orientation_auto";
    public static final String ORIENTATION_PORTRAIT = "orientation_portrait";
    public static final String ORIENTATION_LANDSCAPE = "orientation_landscape";
    /**
     * False means horizontal reading.
     */
    public static final String READING_Mode_Vertical = "reading_mode_vertical";
}
