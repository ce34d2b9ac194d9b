package android.support.v4.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.ads2.AdParcelCreator;
import app.ads2.AdResponseInfoParcel;

/**
 * Parcel creator picked by mode; only mode 24 is used. Mode 24 reads back what
 * AdResponseInfoParcel.writeToParcel writes: an object header (id 20293) with its size, then fields
 * 1 to 5, each a header int (id in the low 16 bits, size in the high 16 bits, or 0xFFFF there and
 * the size in the next int). Unknown ids are skipped; absent fields stay null/0.
 */
public final class a_2 implements Parcelable.Creator<AdResponseInfoParcel> {
    public final int mode;

    public a_2(int mode) {
        this.mode = mode;
    }

    @Override
    public final AdResponseInfoParcel createFromParcel(Parcel in) {
        int end = AdParcelCreator.readObjectEnd(in);
        int code = 0;
        String domain = null;
        String message = null;
        AdResponseInfoParcel cause = null;
        IBinder causeBinder = null;
        while (in.dataPosition() < end) {
            int fieldHeader = in.readInt();
            int fieldSize = AdParcelCreator.readSize(in, fieldHeader);
            int next = in.dataPosition() + fieldSize;
            switch (fieldHeader & 0xFFFF) {
                case 1:
                    code = in.readInt();
                    break;
                case 2:
                    domain = in.readString();
                    break;
                case 3:
                    message = in.readString();
                    break;
                case 4:
                    cause = createFromParcel(in);
                    break;
                case 5:
                    causeBinder = in.readStrongBinder();
                    break;
                default:
                    break;
            }
            in.setDataPosition(next);
        }
        in.setDataPosition(end);
        return new AdResponseInfoParcel(code, domain, message, cause, causeBinder);
    }

    @Override
    public final AdResponseInfoParcel[] newArray(int size) {
        return new AdResponseInfoParcel[size];
    }
}
