/*
 * Base for View saved-state classes: one constructor wraps the parent state when saving, and the
 * other reads it back from a parcel before any subclass fields.
 */
package state;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved view state that carries its parent's saved state, which a subclass writes first.
 */
public abstract class SavedStateBase implements Parcelable {
    public Parcelable superState;

    protected SavedStateBase(Parcelable superState) {
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        this.superState = superState;
    }

    protected SavedStateBase(Parcel in, ClassLoader loader) {
        superState = in.readParcelable(loader);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
