// Stand-in for the video-compressor library's save location setting (the library, LightCompressor, is not
// served): the public directory, such as Environment.DIRECTORY_MOVIES, that a resized video is saved under.
package output;

public final class OutputDirectory {

    public final String directory;

    public OutputDirectory(String directory) {
        this.directory = directory;
    }
}
