/*
 * Parcelable record of ad request data, written with SafeParcelWriter field IDs 1 to 8 and
 * recreated through an AdParcelCreator built with argument 1. The IDs and their types define the
 * wire layout, so the creator must read each field under the same ID. Field 3 nests an
 * AdResponseInfoParcel.
 */
package app.ads2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import parcel.BaseParcelable;

public final class AdRequestInfoParcel extends BaseParcelable {
    public static final Parcelable.Creator<AdRequestInfoParcel> CREATOR = new AdParcelCreator(1);
    public final String adUnitId;
    public final String bidId;
    public final String body;
    public final Bundle extras;
    public AdResponseInfoParcel responseInfo;
    public final String signals;
    public long timestamp;
    public final String title;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader reserves a header and returns its start offset, and finishObjectHeader
        // later writes the total length there. Every field write must therefore sit between those
        // two calls.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.adUnitId, false);
        SafeParcelWriter.writeLong(parcel, 2, this.timestamp);
        SafeParcelWriter.writeParcelable(parcel, 3, this.responseInfo, flags, false);
        SafeParcelWriter.writeBundle(parcel, 4, this.extras, false);
        SafeParcelWriter.writeString(parcel, 5, this.title, false);
        SafeParcelWriter.writeString(parcel, 6, this.body, false);
        SafeParcelWriter.writeString(parcel, 7, this.bidId, false);
        SafeParcelWriter.writeString(parcel, 8, this.signals, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public AdRequestInfoParcel(String adUnitId, long timestamp, AdResponseInfoParcel responseInfo, Bundle extras, String title, String body, String bidId, String signals) {
        this.adUnitId = adUnitId;
        this.timestamp = timestamp;
        this.responseInfo = responseInfo;
        this.extras = extras;
        this.title = title;
        this.body = body;
        this.bidId = bidId;
        this.signals = signals;
    }
}
