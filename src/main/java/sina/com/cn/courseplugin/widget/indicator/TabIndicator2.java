/*
 * Draws a solid bar along a parent view's bottom edge and slides it sideways with a linear
 * animation. animateTo drives left through one reused ValueAnimator, IndicatorUpdateListener
 * writes each frame into left and calls InvalidateListener, and the host's draw pass then calls
 * draw to paint the bar at the current left.
 */
package sina.com.cn.courseplugin.widget.indicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class TabIndicator2 {
    public TabIndicator2(int color, int width, int height, long duration, InvalidateListener listener) {
        this.barWidth = width;
        this.barHeight = height;
        this.duration = duration;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
        this.updateListener = new IndicatorUpdateListener(this, listener);
    }

    /**
     * 设置底边距
     */
    public void setBottomMargin(int margin) {
        this.bottomMargin = margin;
    }

    /**
     * 获得指示条宽度
     */
    public int getBarWidth() {
        return barWidth;
    }

    /**
     * 滑动指示条到指定位置
     */
    public void animateTo(int left) {
        // No-op when already at the target, so no zero-length animation or redraw is started.
        if (this.left == left) {
            return;
        }
        if (animator == null) {
            animator = ValueAnimator.ofInt(this.left, left);
            animator.setDuration(duration);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(updateListener);
        } else {
            // end() jumps a running animation to its target and fires a final update, so left
            // holds the old target before the new range is set; for example, animating 0 to 200
            // and then calling animateTo(400) runs 200 to 400.
            animator.end();
            animator.setIntValues(this.left, left);
        }
        animator.start();
    }

    /**
     * 绘制指示条到画布
     */
    public void draw(View parent, Canvas canvas) {
        // Rounded corners need both a positive radius and API 21 or later; otherwise a square
        // rectangle is drawn.
        if (this.cornerRadius > 0 && Build.VERSION.SDK_INT >= 21) {
            // With parent height 100, bottomMargin 4 and barHeight 6, the bar spans y 90 to 96.
            canvas.drawRoundRect((float) this.left,
                    (float) parent.getHeight() - bottomMargin - barHeight,
                    (float) this.left + barWidth,
                    (float) parent.getHeight() - bottomMargin,
                    cornerRadius,
                    cornerRadius,
                    this.paint
            );
        }else{
            canvas.drawRect(this.left,
                    parent.getHeight() - bottomMargin - barHeight,
                    this.left + barWidth,
                    parent.getHeight() - bottomMargin,
                    this.paint
            );
        }
    }

    /**
     * 指示条的左轴
     */
    int left = 0;
    private int barWidth;
    private int barHeight;
    private int bottomMargin;
    private int cornerRadius;
    private long duration;
    private Paint paint;
    private ValueAnimator.AnimatorUpdateListener updateListener;
    private ValueAnimator animator;
}
