/*
 * Draws a filled bar of fixed width and height along the bottom of a parent view at a horizontal
 * offset, and moves it either at once or with a linear int animation. On each animation frame the
 * animated value is written into offset and the AnimListener is asked to invalidate, so the host's
 * redraw calls draw with the new offset. The animator, changeOffset, setStartOffset and draw all
 * share the single offset field.
 */
package com.sina.lcs.anim;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class UnderlineAnim {
    /** 画笔 */
    private Paint mPaint;
    /** 下划线宽度 */
    private int lineWidth;
    /** 下划线高度 */
    private int lineHeight;
    /** 下划线起始坐标 */
    private int offset = 0;
    /** 动画时长 */
    private long duration;
    /** 动画 */
    private ValueAnimator animator;
    /** 更新监听器 */
    private ValueAnimator.AnimatorUpdateListener updateListener;
    /** 圆角半径 */
    private int corner;
    /** 下划线与父布局底部的间距 */
    private int paddingBottom;

    public UnderlineAnim(int lineColor, int lineWidth, int lineHeight, long duration,
                         AnimListener listener) {
        this.lineWidth = lineWidth;
        this.lineHeight = lineHeight;
        this.duration = duration;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(lineColor);
        mPaint.setStyle(Paint.Style.FILL);

        // The listener may be null; offset still follows the animation, but no redraw is
        // requested.
        updateListener = valueAnimator -> {
            offset = (int) valueAnimator.getAnimatedValue();
            if (listener != null) {
                listener.notifyInvalidate();
            }
        };
    }

    /**
     * 以动画形式改变下滑线偏移量
     *
     * @param newOffset 新的起始偏移量
     */
    public void animChangeOffset(int newOffset) {
        // Returning early on an equal offset keeps a finished or idle animator from being
        // restarted for no movement.
        if (offset == newOffset) {
            return;
        }

        // One animator is created lazily and then reused for later moves.
        if (animator == null) {
            animator = ValueAnimator.ofInt(offset, newOffset);
            animator.setDuration(duration);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(updateListener);
        } else {
            // end() jumps a running animation to its last target through the update listener, so
            // the new run starts from there. For example, with a move from 0 to 200 at 80, a call
            // with 400 sets offset to 200 and then animates from 200 to 400.
            animator.end();
            animator.setIntValues(offset, newOffset);
        }
        animator.start();
    }

    /**
     * 直接改变下滑线偏移量（无动画）
     *
     * @param newOffset 新的起始偏移量
     */
    public void changeOffset(int newOffset) {
        if (offset == newOffset) {
            return;
        }

        // Ending first lets the update listener write the old target into offset; the assignment
        // below must follow, or that write, or later frames, would replace the new value.
        if (animator != null && (animator.isStarted() || animator.isRunning())) {
            animator.end();
        }

        offset = newOffset;
    }

    /**
     * 画线
     *
     * @param parent 下划线所在的父布局
     * @param canvas 用于画画的画布
     */
    public void draw(View parent, Canvas canvas) {
        // The rounded overload taking float edges needs API 21, so a zero corner or an older
        // device falls back to a square rect. Bottom is height minus paddingBottom and top is
        // bottom minus lineHeight: with a height of 100, padding 4 and line height 6, the bar
        // spans 90 to 96.
        if (corner > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(
                    offset,
                    parent.getHeight() - paddingBottom - lineHeight,
                    offset + lineWidth,
                    parent.getHeight() - paddingBottom,
                    corner,
                    corner,
                    mPaint);
        } else {
            canvas.drawRect(
                    offset,
                    parent.getHeight() - paddingBottom - lineHeight,
                    offset + lineWidth,
                    parent.getHeight() - paddingBottom,
                    mPaint);
        }
    }

    // ===============get()============================

    public int getLineWidth() {
        return lineWidth;
    }

    // ================set()===========================

    public void setCorner(int corner) {
        this.corner = corner;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    /**
     * Sets offset with no animation and no invalidate; a running animation overwrites it on its
     * next frame.
     */
    public void setStartOffset(int startOffset) {
        this.offset = startOffset;
    }
}
