/*
 * The Class fields are raw, so nothing here ties the transcoder's input and output types to
 * fromClass and toClass.
 */
package app.transcode;

/**
 * Pairs a transcoder with the class it converts from and the class it converts to.
 */
public final class TranscoderEntry {
  public final Class fromClass;
  public final Class toClass;
  public final Transcoder transcoder;

  public TranscoderEntry(Class fromClass, Class toClass, Transcoder transcoder) {
    this.fromClass = fromClass;
    this.toClass = toClass;
    this.transcoder = transcoder;
  }
}
