// Stand-in for the video-compressor library's result (the library, LightCompressor, is not served).
package app.result

class SaveResult(val success: Boolean, val output: String?)
