package load;

/**
 * Options handed to a transcoder.
 */
public final class TranscodeOptions {
}
