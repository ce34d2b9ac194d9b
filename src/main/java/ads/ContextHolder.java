/*
 * The context is set once in the constructor and exposed as a public field.
 */
package ads;

import android.content.Context;

/**
 * The context a help page opens in.
 */
public class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
