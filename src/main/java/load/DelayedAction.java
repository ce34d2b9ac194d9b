package load;

/**
 * An encoder that TranscoderRegistry.findEncoder finds for a data class.
 */
public interface DelayedAction {
}
