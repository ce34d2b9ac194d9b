package app.ads2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads back what AdRequestInfoParcel.writeToParcel writes: an object header (id 20293) with its
 * size, then fields 1 to 8, each a header int (id in the low 16 bits, size in the high 16 bits, or
 * 0xFFFF there and the size in the next int). Unknown ids are skipped; absent fields stay null/0.
 */
public final class AdParcelCreator implements Parcelable.Creator<AdRequestInfoParcel> {
    public final int mode;

    public AdParcelCreator(int mode) {
        this.mode = mode;
    }

    @Override
    public final AdRequestInfoParcel createFromParcel(Parcel in) {
        int end = readObjectEnd(in);
        String adUnitId = null;
        long timestamp = 0;
        AdResponseInfoParcel responseInfo = null;
        Bundle extras = null;
        String title = null;
        String body = null;
        String bidId = null;
        String signals = null;
        while (in.dataPosition() < end) {
            int fieldHeader = in.readInt();
            int fieldSize = readSize(in, fieldHeader);
            int next = in.dataPosition() + fieldSize;
            switch (fieldHeader & 0xFFFF) {
                case 1:
                    adUnitId = in.readString();
                    break;
                case 2:
                    timestamp = in.readLong();
                    break;
                case 3:
                    responseInfo = AdResponseInfoParcel.CREATOR.createFromParcel(in);
                    break;
                case 4:
                    extras = in.readBundle(AdParcelCreator.class.getClassLoader());
                    break;
                case 5:
                    title = in.readString();
                    break;
                case 6:
                    body = in.readString();
                    break;
                case 7:
                    bidId = in.readString();
                    break;
                case 8:
                    signals = in.readString();
                    break;
                default:
                    break;
            }
            in.setDataPosition(next);
        }
        in.setDataPosition(end);
        return new AdRequestInfoParcel(adUnitId, timestamp, responseInfo, extras, title, body, bidId, signals);
    }

    @Override
    public final AdRequestInfoParcel[] newArray(int size) {
        return new AdRequestInfoParcel[size];
    }

    /** Reads an object header (id 20293) and its size; answers where the object ends. */
    public static int readObjectEnd(Parcel in) {
        int header = in.readInt();
        int size = readSize(in, header);
        if ((header & 0xFFFF) != 20293) {
            throw new IllegalArgumentException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        return in.dataPosition() + size;
    }

    /** A header's size: its high 16 bits, or 0xFFFF there and the size in the next int. */
    public static int readSize(Parcel in, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : in.readInt();
    }
}
