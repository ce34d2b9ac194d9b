/*
 * A load error always passes 0 for ErrorInfo's trailing int, so only responseDetails sets it apart
 * from a plain error.
 */
package adinfo;

/**
 * An ad load error, with the response details when there are any.
 */
public final class LoadErrorInfo extends ErrorInfo {
    public final ResponseDetails responseDetails;

    public LoadErrorInfo(int code, String domain, String message, ErrorInfo cause, ResponseDetails responseDetails) {
        super(code, domain, message, cause, 0);
        this.responseDetails = responseDetails;
    }
}
