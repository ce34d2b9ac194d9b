/*
 * Process-wide static strings that any class can read or overwrite; currentVideoPath starts empty
 * and editedVideoPath starts null.
 */
package com.bumptech.glide;

/**
 * Static paths: the video being edited, and the last output or the video picked to view.
 */
public class VideoPaths {
    public static String editedVideoPath;
    public static String currentVideoPath = "";
}
