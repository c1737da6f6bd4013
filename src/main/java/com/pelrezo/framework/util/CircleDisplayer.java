package com.pelrezo.framework.util;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Shows a loaded bitmap cut to a circle, without a border.
 */
public class CircleDisplayer extends CircleBitmapDisplayer {
}
