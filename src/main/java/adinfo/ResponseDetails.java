/*
 * ResponseInfoProxy implements this interface, so it can be what a load error carries here.
 */
package adinfo;

import app.ads2.ResponseInfoInterface;

/**
 * Holds the response-info binder interface of a load error.
 */
public final class ResponseDetails {
    public final ResponseInfoInterface responseInfo;

    public ResponseDetails(ResponseInfoInterface responseInfo) {
        this.responseInfo = responseInfo;
    }
}
