// Stand-in for the video-compressor library's size configuration (the library, LightCompressor, is not served):
// the box a resized video must fit in.
package output;

public final class TargetSize {

    public final double width;
    public final double height;

    public TargetSize(double width, double height) {
        this.width = width;
        this.height = height;
    }
}
