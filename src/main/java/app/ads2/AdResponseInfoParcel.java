/*
 * Parcelable error record holding a code, domain and message, plus an optional nested cause parcel
 * and an optional binder for response details. It is written with SafeParcelWriter field IDs 1 to
 * 5. toResponseInfo turns it into a LoadErrorInfo that can carry response details, while
 * toAdapterInfo returns a plain ErrorInfo. Both methods flatten the cause into one ErrorInfo built
 * from its code, domain and message, so the cause's own cause is not carried over.
 */
package app.ads2;

import adinfo.ErrorInfo;
import adinfo.LoadErrorInfo;
import adinfo.ResponseDetails;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import parcel.BaseParcelable;

public final class AdResponseInfoParcel extends BaseParcelable {
    public static final Parcelable.Creator<AdResponseInfoParcel> CREATOR = new android.support.v4.media.AdResponseInfoCreator(24);
    public AdResponseInfoParcel cause;
    public IBinder causeBinder;
    public final int code;
    public final String domain;
    public final String message;

    public final LoadErrorInfo toResponseInfo() {
        AdResponseInfoParcel cause = this.cause;
        ResponseDetails noDetails = null;
        ErrorInfo causeInfo;
        if (cause == null) {
            causeInfo = null;
        } else {
            String causeMessage = cause.message;
            int causeCode = cause.code;
            String causeDomain = cause.domain;
            causeInfo = new ErrorInfo(causeCode, causeDomain, causeMessage);
        }
        AdResponseInfoParcel adResponseInfoParcel = this;
        int code = adResponseInfoParcel.code;
        String domain = adResponseInfoParcel.domain;
        String message = adResponseInfoParcel.message;
        IBinder iBinder = adResponseInfoParcel.causeBinder;
        ResponseInfoInterface responseInfo;
        if (iBinder == null) {
            responseInfo = null;
        } else {
            // queryLocalInterface returns the local object when the binder lives in this process
            // and matches the descriptor. Otherwise a ResponseInfoProxy wraps the binder so calls
            // cross the process boundary.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IResponseInfo");
            if (queryLocalInterface instanceof ResponseInfoInterface) {
                responseInfo = (ResponseInfoInterface) queryLocalInterface;
            } else {
                responseInfo = new ResponseInfoProxy(iBinder);
            }
        }
        // Without a causeBinder the details stay null, and the LoadErrorInfo carries no response
        // details.
        ResponseDetails details = responseInfo != null ? new ResponseDetails(responseInfo) : noDetails;
        LoadErrorInfo loadErrorInfo = new LoadErrorInfo(code, domain, message, causeInfo, details);
        return loadErrorInfo;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // These field IDs and types must match what AdResponseInfoCreator reads back.
        SafeParcelWriter.writeInt(parcel, 1, this.code);
        SafeParcelWriter.writeString(parcel, 2, this.domain, false);
        SafeParcelWriter.writeString(parcel, 3, this.message, false);
        SafeParcelWriter.writeParcelable(parcel, 4, this.cause, flags, false);
        SafeParcelWriter.writeIBinder(parcel, 5, this.causeBinder, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public AdResponseInfoParcel(int code, String domain, String message, AdResponseInfoParcel cause, IBinder causeBinder) {
        this.code = code;
        this.domain = domain;
        this.message = message;
        this.cause = cause;
        this.causeBinder = causeBinder;
    }

    public final ErrorInfo toAdapterInfo() {
        AdResponseInfoParcel cause = this.cause;
        ErrorInfo causeInfo;
        if (cause == null) {
            causeInfo = null;
        } else {
            String causeDomain = cause.domain;
            String causeMessage = cause.message;
            int causeCode = cause.code;
            causeInfo = new ErrorInfo(causeCode, causeDomain, causeMessage);
        }
        AdResponseInfoParcel adResponseInfoParcel = this;
        int code = adResponseInfoParcel.code;
        String domain = adResponseInfoParcel.domain;
        // Unlike toResponseInfo, this method ignores causeBinder, so no response details are
        // attached.
        ErrorInfo errorInfo = new ErrorInfo(code, domain, adResponseInfoParcel.message, causeInfo, 0);
        return errorInfo;
    }
}
