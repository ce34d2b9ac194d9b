// Stand-in for mobile-ffmpeg's asynchronous execute (com.arthenica:mobile-ffmpeg is not served), under the name
// the app calls. It runs the system's ffmpeg binary (Debian's "ffmpeg" on the PATH) instead of the bundled
// library.
package ffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FfmpegExecutor {

    private FfmpegExecutor() {
    }

    /**
     * Runs "ffmpeg -nostdin args..." on a background thread, logs its output under "mobile-ffmpeg", and posts
     * cb.onExecuted(exit code) on the main looper. A process that cannot be started or waited for gives 1.
     */
    public static void execute(final String[] args, final ExecutionCallback cb) {
        new Thread(() -> {
            List<String> command = new ArrayList<>();
            command.add("ffmpeg");
            command.add("-nostdin");
            command.addAll(Arrays.asList(args));
            int returnCode;
            try {
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        Log.d("mobile-ffmpeg", line);
                    }
                }
                returnCode = process.waitFor();
            } catch (IOException | InterruptedException e) {
                Log.e("mobile-ffmpeg", "ffmpeg could not be run", e);
                returnCode = 1;
            }
            final int rc = returnCode;
            new Handler(Looper.getMainLooper()).post(() -> cb.onExecuted(rc));
        }).start();
    }
}
