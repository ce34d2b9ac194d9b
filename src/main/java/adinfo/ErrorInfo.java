/*
 * An error's fields are fixed once it is built, and cause links errors into a chain. The
 * three-argument constructor starts a chain with no cause.
 */
package adinfo;

/**
 * An ad error: code, domain, message and an optional cause.
 */
public class ErrorInfo {
    public final int code;
    public final String domain;
    public final String message;
    /**
     * Null ends the chain.
     */
    public final ErrorInfo cause;

    public ErrorInfo(int code, String domain, String message) {
        this(code, domain, message, null, 0);
    }

    // The trailing int has no known meaning and is ignored.
    public ErrorInfo(int code, String domain, String message, ErrorInfo cause, int flag) {
        this.code = code;
        this.domain = domain;
        this.message = message;
        this.cause = cause;
    }
}
