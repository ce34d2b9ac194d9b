package app.ads2;

import android.os.IInterface;

/**
 * Binder interface of the response info.
 */
public interface ResponseInfoInterface extends IInterface {
}
