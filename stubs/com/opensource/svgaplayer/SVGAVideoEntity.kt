// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry serves: a decoded SVGA movie. Only its size
// and timing are decoded; its pictures and sprites are not, so it draws nothing.
package com.opensource.svgaplayer

class SVGAVideoEntity(val width: Double, val height: Double, val FPS: Int, val frames: Int)
