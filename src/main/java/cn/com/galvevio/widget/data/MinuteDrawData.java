/*
 * Pairs an Android Point with a Paint; both stay null until assigned.
 */
package cn.com.galvevio.widget.data;

import android.graphics.Paint;
import android.graphics.Point;

public class MinuteDrawData {

    public Point pointV = null;
    public Paint paintL = null;

}
