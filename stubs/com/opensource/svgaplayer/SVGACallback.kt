// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry serves: what an SVGA image view tells its host
// while it plays.
package com.opensource.svgaplayer

interface SVGACallback {
    fun onPause()

    fun onFinished()

    fun onRepeat()

    /** Each frame: its index and how far the loop has got (0 to 1). */
    fun onStep(frame: Int, percentage: Double)
}
