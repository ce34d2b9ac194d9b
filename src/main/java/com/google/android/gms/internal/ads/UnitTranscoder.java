/*
 * A stateless no-op Transcoder: the same handle comes back unchanged, the options are ignored, and
 * one shared instance serves every caller.
 */
package com.google.android.gms.internal.ads;

import app.transcode.Transcoder;

import engine.ResourceHandle;

import load.TranscodeOptions;

/**
 * The identity transcoder: hands back the resource it is given. TranscoderRegistry returns
 * INSTANCE when a resource already is of the requested class.
 */
public final class UnitTranscoder implements Transcoder {
  public static final UnitTranscoder INSTANCE = new UnitTranscoder();

  @Override
  public ResourceHandle transcode(ResourceHandle toTranscode, TranscodeOptions options) {
    return toTranscode;
  }
}
