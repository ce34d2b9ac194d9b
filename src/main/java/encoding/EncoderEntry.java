/*
 * An immutable pair that lets a lookup match a data class to the encoder stored with it.
 */
package encoding;

import load.DelayedAction;

/**
 * Pairs a data class with its encoder.
 */
public final class EncoderEntry {
    public final Class dataClass;
    public final DelayedAction encoder;

    public EncoderEntry(Class dataClass, DelayedAction encoder) {
        this.dataClass = dataClass;
        this.encoder = encoder;
    }
}
