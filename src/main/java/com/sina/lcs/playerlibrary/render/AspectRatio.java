package com.sina.lcs.playerlibrary.render;

/**
 * How the picture fits the video view.
 */
public enum AspectRatio {
    /** The whole picture shows, at its own ratio, with bars where the ratios differ. */
    AspectRatio_FIT_PARENT,
    /** The picture fills the view at its own ratio; what overflows is cut off. */
    AspectRatio_FILL_PARENT
}
