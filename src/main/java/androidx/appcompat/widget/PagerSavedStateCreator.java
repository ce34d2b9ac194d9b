/*
 * Both createFromParcel overloads hand the parcel to the PagerSavedState constructor, which does
 * the reading. ClassLoaderCreator lets the platform pass along the class loader it has.
 */
package androidx.appcompat.widget;

import android.os.Parcel;
import android.os.Parcelable;

import app.pager.PagerSavedState;

/**
 * Parcel creator picked by mode; only mode 5 (PagerSavedState) is used.
 */
public final class PagerSavedStateCreator implements Parcelable.ClassLoaderCreator<PagerSavedState> {
    public final int mode;

    public PagerSavedStateCreator(int mode) {
        this.mode = mode;
    }

    @Override
    public final PagerSavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new PagerSavedState(in, loader);
    }

    @Override
    public final PagerSavedState createFromParcel(Parcel in) {
        // With no loader given, null goes through to the PagerSavedState constructor.
        return new PagerSavedState(in, null);
    }

    @Override
    public final PagerSavedState[] newArray(int size) {
        return new PagerSavedState[size];
    }
}
