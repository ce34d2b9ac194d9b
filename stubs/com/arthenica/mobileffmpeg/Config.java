// Stand-in for com.arthenica.mobileffmpeg.Config of mobile-ffmpeg (not served): only the field the app writes,
// which holds the statistics callback.
package com.arthenica.mobileffmpeg;

import ffmpeg.StatisticsCallback;

public class Config {

    public static StatisticsCallback statisticsCallback;
}
