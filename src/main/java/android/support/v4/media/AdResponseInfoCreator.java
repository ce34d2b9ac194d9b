/*
 * createFromParcel reads one safe-parcel object: each field header picks a local by id, and once
 * the end position is reached the values build an AdResponseInfoParcel. Field 4 is read by this
 * same creator, so a nested cause is rebuilt recursively to any depth. If an id repeats, the later
 * value wins. newArray serves the platform's typed array reads.
 */
package android.support.v4.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.ads2.AdResponseInfoParcel;

/**
 * Parcel creator picked by mode; only mode 24 is used. Mode 24 reads back what
 * AdResponseInfoParcel.writeToParcel writes: fields 1 to 5 of a safe parcel. Unknown ids are
 * skipped; absent fields stay null/0.
 */
public final class AdResponseInfoCreator implements Parcelable.Creator<AdResponseInfoParcel> {
    public final int mode;

    public AdResponseInfoCreator(int mode) {
        this.mode = mode;
    }

    @Override
    public final AdResponseInfoParcel createFromParcel(Parcel in) {
        // Reads the object header and returns the position just past this object. The loop stops
        // there, so data of a following object in the same parcel is never read.
        int end = SafeParcelReader.validateObjectHeader(in);
        int code = 0;
        String domain = null;
        String message = null;
        AdResponseInfoParcel cause = null;
        IBinder causeBinder = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    code = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    domain = SafeParcelReader.createString(in, header);
                    break;
                case 3:
                    message = SafeParcelReader.createString(in, header);
                    break;
                case 4:
                    cause = SafeParcelReader.createParcelable(in, header, this);
                    break;
                case 5:
                    causeBinder = SafeParcelReader.readIBinder(in, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        // Fails unless reading stopped exactly at end.
        SafeParcelReader.ensureAtEnd(in, end);
        return new AdResponseInfoParcel(code, domain, message, cause, causeBinder);
    }

    @Override
    public final AdResponseInfoParcel[] newArray(int size) {
        return new AdResponseInfoParcel[size];
    }
}
