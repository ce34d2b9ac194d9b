/*
 * Synchronized lookup list that serves either transcoder lookups or encoder lookups.
 * findTranscoder and getTranscodedTypes cast entries to TranscoderEntry, while findEncoder casts
 * them to EncoderEntry. A registry must therefore hold only one kind of entry, or the other lookup
 * fails with ClassCastException.
 */
package app.transcode;

import com.google.android.gms.internal.ads.UnitTranscoder;

import encoding.EncoderEntry;

import java.util.ArrayList;

import load.DelayedAction;

public final class TranscoderRegistry {
  // Holds transcoder entries or encoder entries, depending on which lookups the registry serves.
  public final ArrayList entries;

  public TranscoderRegistry(int kind) {
    if (kind != 1) {
      entries = new ArrayList<>();
      return;
    }
    entries = new ArrayList<>();
  }

  public final synchronized Transcoder findTranscoder(Class resourceClass, Class transcodedClass) {
    // When the resource already is the requested type, as when asking for String to CharSequence,
    // UnitTranscoder.INSTANCE is returned without searching the entries.
    if (transcodedClass.isAssignableFrom(resourceClass)) {
      return UnitTranscoder.INSTANCE;
    }
    for (TranscoderEntry entry : (ArrayList<TranscoderEntry>) entries) {
      // Entries are tried in insertion order. The first one that accepts the resource class and
      // produces a subtype of the target wins.
      if (entry.fromClass.isAssignableFrom(resourceClass) && transcodedClass.isAssignableFrom(entry.toClass)) {
        return entry.transcoder;
      }
    }
    throw new IllegalArgumentException("No transcoder registered to transcode from " + resourceClass + " to " + transcodedClass);
  }

  public final synchronized DelayedAction findEncoder(Class dataClass) {
    int size = entries.size();

    for (int i = 0; i < size; ++i) {
      EncoderEntry entry = (EncoderEntry) entries.get(i);
      if (entry.dataClass.isAssignableFrom(dataClass)) {
        return entry.encoder;
      }
    }
    // When no entry accepts the data class, the result is null rather than an exception.
    return null;
  }

  public final synchronized ArrayList getTranscodedTypes(Class resourceClass, Class transcodedClass) {
    ArrayList types = new ArrayList<>();
    // An assignable request yields just the target class itself, so the entries are never
    // consulted.
    if (transcodedClass.isAssignableFrom(resourceClass)) {
      types.add(transcodedClass);
      return types;
    }
    for (TranscoderEntry entry : (ArrayList<TranscoderEntry>) entries) {
      // The contains check skips duplicates, so two entries with the same toClass add it only
      // once.
      if (entry.fromClass.isAssignableFrom(resourceClass) && transcodedClass.isAssignableFrom(entry.toClass) && !types.contains(entry.toClass)) {
        types.add(entry.toClass);
      }
    }
    return types;
  }
}
