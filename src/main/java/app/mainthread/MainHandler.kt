/*
 * Builds an asynchronous Handler for a given Looper and wraps one for the main looper in a
 * dispatcher. The Handler is made through reflection, and the method used depends on the platform
 * version.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Volatile
private var choreographer: Choreographer? = null

// null when the main looper handler cannot be created
internal val main: HandlerDispatcher? = runCatching {
    // runCatching also catches reflection failures from createHandler, so any such failure leaves
    // main as null.
    HandlerDispatcher(createHandler(Looper.getMainLooper()))
}.getOrNull()

fun createHandler(looper: Looper): Handler {
    // API 28 and above call the static Handler.createAsync reflectively.
    return if (Build.VERSION.SDK_INT >= 28) {
        val method = Handler::class.java.getDeclaredMethod(
            "createAsync",
            Looper::class.java
        )
        method.invoke(null, looper) as Handler
    } else {
        try {
            // Below 28, the constructor is called with async set to true. Only a missing
            // constructor falls back to a plain Handler; any other reflection error propagates.
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            ).newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            Handler(looper)
        }
    }
}
