package app.ads2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.BaseParcelable;

/**
 * Parcelable ad request. Only responseInfo and timestamp can change after construction.
 */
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
        // Fields are written under ids 1 to 8, and the reader must use the same ids and types.
        // extras goes in as a Bundle under id 4.
        int start = com.bumptech.glide.f_2.Y(parcel, 20293);
        com.bumptech.glide.f_2.T(parcel, 1, this.adUnitId);
        com.bumptech.glide.f_2.R(parcel, 2, this.timestamp);
        com.bumptech.glide.f_2.S(parcel, 3, this.responseInfo, flags);
        com.bumptech.glide.f_2.N(parcel, 4, this.extras);
        com.bumptech.glide.f_2.T(parcel, 5, this.title);
        com.bumptech.glide.f_2.T(parcel, 6, this.body);
        com.bumptech.glide.f_2.T(parcel, 7, this.bidId);
        com.bumptech.glide.f_2.T(parcel, 8, this.signals);
        com.bumptech.glide.f_2.b0(parcel, start);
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
