// Stand-in for the video-compressor library's progress-listener slot (the library, LightCompressor, is not
// served). The save reports no progress, so it only carries the holder.
package app.media

import app.ads.HomeActivityHolder

class ResultWrapper(val holder: HomeActivityHolder)
