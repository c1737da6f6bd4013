/*
 * Reusable drawing buffers for a year K-line view: time-axis labels, bar rectangles flagged as
 * falling or not, and two Paths. init and initPath reset them in place, so repeated draws keep the
 * same objects.
 */
package cn.com.galvevio.widget.data;

import android.graphics.Path;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class YearKLineDrawData {

    public class DateTimeScale {
        public int timeIndex = -1;
        public String strTime = null;

    }

    public class LineRectsToDraw {
        public Rect rect = null;
        public boolean isFall = false;

    }

    public List<DateTimeScale> timeCals = new ArrayList<>(3);
    public List<LineRectsToDraw> drawRects = null;
    public Path closePath = null;
    public Path closePathbg = null;

    /**
     * Empties both lists; drawRects is created on the first call and stays null until init runs.
     */
    public void init() {
        this.timeCals.clear();
        if (this.drawRects == null) {
            this.drawRects = new ArrayList<>(30);
        } else {
            this.drawRects.clear();
        }
    }

    /**
     * Creates each Path on first use and resets it on later calls, keeping the same instances
     * across redraws.
     */
    public void initPath() {
        if (this.closePath == null) {
            this.closePath = new Path();
        } else {
            this.closePath.reset();
        }
        if (this.closePathbg == null) {
            this.closePathbg = new Path();
        } else {
            this.closePathbg.reset();
        }
    }
}
