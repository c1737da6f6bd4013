// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry serves: loads an SVGA movie and decodes its
// size, frame rate and frame count (format 2: a zlib-packed MovieEntity message; format 1: a zip holding movie.spec).
// Pictures and sprites are not decoded. Loading runs on the parser's executor and the answer comes on the main thread.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.protobuf.CodedInputStream
import com.google.protobuf.WireFormat
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import java.util.zip.InflaterInputStream
import java.util.zip.ZipInputStream

class SVGAParser(context: Context?) {
    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)

        fun onError()
    }

    private var context: Context? = context?.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /**
     * Each call downloads the bytes again and gives the caller nothing to cancel the load with.
     * SVGAParser's own decodeFromURL first checks its cache for the url and returns a function
     * that cancels the load.
     */
    fun decodeFromURL(url: URL, callback: ParseCompletion?) {
        executor.execute {
            val movie = try {
                decode(url.openStream().use { it.readBytes() })
            } catch (e: Exception) {
                null
            }
            mainHandler.post {
                if (movie != null) callback?.onComplete(movie) else callback?.onError()
            }
        }
    }

    companion object {
        private var executor: ThreadPoolExecutor = Executors.newCachedThreadPool() as ThreadPoolExecutor
        private val shared = SVGAParser(null)

        fun shareParser(): SVGAParser = shared

        fun setThreadPoolExecutor(executor: ThreadPoolExecutor) {
            this.executor = executor
        }

        /** The movie in the bytes, or null when they hold no SVGA movie. */
        internal fun decode(bytes: ByteArray): SVGAVideoEntity? {
            if (bytes.size > 4 && bytes[0] == 'P'.code.toByte() && bytes[1] == 'K'.code.toByte()) {
                ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
                    while (true) {
                        val entry = zip.nextEntry ?: return null
                        if (entry.name.endsWith("movie.spec")) {
                            val movie = JSONObject(String(zip.readBytes())).getJSONObject("movie")
                            val box = movie.getJSONObject("viewBox")
                            return SVGAVideoEntity(box.optDouble("width"), box.optDouble("height"),
                                movie.optInt("fps", 20), movie.optInt("frames"))
                        }
                    }
                }
            }
            val message = InflaterInputStream(ByteArrayInputStream(bytes)).use { it.readBytes() }
            val input = CodedInputStream.newInstance(message)
            while (true) {
                val tag = input.readTag()
                if (tag == 0) return null
                if (WireFormat.getTagFieldNumber(tag) == 2) {
                    return readParams(CodedInputStream.newInstance(input.readByteArray()))
                }
                input.skipField(tag)
            }
        }

        /** MovieParams: viewBoxWidth (1), viewBoxHeight (2), fps (3), frames (4). */
        private fun readParams(input: CodedInputStream): SVGAVideoEntity {
            var width = 0.0
            var height = 0.0
            var fps = 20
            var frames = 0
            while (true) {
                val tag = input.readTag()
                when (WireFormat.getTagFieldNumber(tag)) {
                    0 -> return SVGAVideoEntity(width, height, fps, frames)
                    1 -> width = input.readFloat().toDouble()
                    2 -> height = input.readFloat().toDouble()
                    3 -> fps = input.readInt32()
                    4 -> frames = input.readInt32()
                    else -> input.skipField(tag)
                }
            }
        }
    }
}
