/*
 * createFromParcel walks one safe-parcel object field by field, storing each value in a local by
 * id, and builds the AdRequestInfoParcel once the end position is reached. Field 2 is a long,
 * field 3 a nested response info read with AdResponseInfoParcel.CREATOR, field 4 a Bundle, and the
 * rest strings. Ids may come in any order, and a repeated id keeps its later value. newArray
 * serves the platform's typed array reads.
 */
package app.ads2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads back what AdRequestInfoParcel.writeToParcel writes: fields 1 to 8 of a safe parcel.
 * Unknown ids are skipped; absent fields stay null/0.
 */
public final class AdParcelCreator implements Parcelable.Creator<AdRequestInfoParcel> {
    public final int mode;

    public AdParcelCreator(int mode) {
        this.mode = mode;
    }

    @Override
    public final AdRequestInfoParcel createFromParcel(Parcel in) {
        // end is the position just past this object. The loop stops there, so a following object's
        // fields are never read.
        int end = SafeParcelReader.validateObjectHeader(in);
        String adUnitId = null;
        long timestamp = 0;
        AdResponseInfoParcel responseInfo = null;
        Bundle extras = null;
        String title = null;
        String body = null;
        String bidId = null;
        String signals = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    adUnitId = SafeParcelReader.createString(in, header);
                    break;
                case 2:
                    timestamp = SafeParcelReader.readLong(in, header);
                    break;
                case 3:
                    // The nested object carries its own header and end, and that class's creator
                    // reads it.
                    responseInfo = SafeParcelReader.createParcelable(in, header, AdResponseInfoParcel.CREATOR);
                    break;
                case 4:
                    extras = SafeParcelReader.createBundle(in, header);
                    break;
                case 5:
                    title = SafeParcelReader.createString(in, header);
                    break;
                case 6:
                    body = SafeParcelReader.createString(in, header);
                    break;
                case 7:
                    bidId = SafeParcelReader.createString(in, header);
                    break;
                case 8:
                    signals = SafeParcelReader.createString(in, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        // Fails unless reading stopped exactly at end.
        SafeParcelReader.ensureAtEnd(in, end);
        return new AdRequestInfoParcel(adUnitId, timestamp, responseInfo, extras, title, body, bidId, signals);
    }

    @Override
    public final AdRequestInfoParcel[] newArray(int size) {
        return new AdRequestInfoParcel[size];
    }
}
