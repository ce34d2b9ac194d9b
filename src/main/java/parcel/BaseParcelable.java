/*
 * Fixes describeContents at 0 for all subclasses, leaving each one to write its own fields.
 */
package parcel;

import android.os.Parcelable;

/**
 * Base of the safe parcels: subclasses write themselves, and no parcel holds file descriptors.
 */
public abstract class BaseParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
