// Stand-in for the video-compressor library's coroutine scope (the library, LightCompressor, is not served).
// It dispatches on the main thread, because a finished save touches the dialog and starts an activity.
package mediasave

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

object MediaScope : CoroutineScope by MainScope()
