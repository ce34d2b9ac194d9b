package com.bumptech.glide;

/**
 * Static paths: j is the video being edited, k the last output.
 */
public class e_2 {
    public static String j;
    public static String k = "";
}
