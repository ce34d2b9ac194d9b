// Stand-in for mobile-ffmpeg's statistics callback (com.arthenica:mobile-ffmpeg is not served), under the name
// the app uses. The app installs it in Config.statisticsCallback and never reads statistics, so it does nothing.
package ffmpeg;

public class StatisticsCallback {
}
