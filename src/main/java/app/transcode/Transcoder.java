/*
 * Converts one ResourceHandle into another under the given TranscodeOptions.
 */
package app.transcode;

import engine.ResourceHandle;

import load.TranscodeOptions;

public interface Transcoder {
  ResourceHandle transcode(ResourceHandle toTranscode, TranscodeOptions options);
}
