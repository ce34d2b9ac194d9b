// Stand-in for the execute callback of mobile-ffmpeg (com.arthenica:mobile-ffmpeg is not served), under the
// name the app calls.
package ffmpeg;

public interface ExecutionCallback {

    /** returnCode is ffmpeg's exit code: 0 on success. */
    void onExecuted(int returnCode);
}
