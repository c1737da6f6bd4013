/*
 * Draws a tab underline as a filled bar whose left edge sits at offset, and animates that offset
 * linearly between positions. One ValueAnimator is built on the first animChangeOffset call and
 * then reused. Each frame writes the animated value into offset and asks the host to redraw
 * through notifyInvalidate; the host's draw pass then calls draw with the current offset.
 * changeOffset and setStartOffset move the bar at once and do not request a redraw.
 */
package com.sina.licaishi.commonuilib.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * description: 选项卡的下划线动画部分
 */
public class UnderlineAnim {
    private ValueAnimator animator;

    private Paint mPaint;

    /**
     * 线的宽度
     */
    private int lineWidth;
    /**
     * 线的高度
     */
    private int lineHeight;
    /**
     * 竖直向下的内边距
     */
    private int paddingBottom;
    /**
     * 圆角半径
     */
    private int corner;

    /**
     * 动画时间
     */
    private long duration;
    /**
     * 下划线横坐标的偏移量
     */
    private int offset = 0;
    /**
     * 刷新回调
     */
    private ValueAnimator.AnimatorUpdateListener updateListener;


    /**
     * @param color        线的颜色
     * @param lineWidth    线的宽度
     * @param lineHeight   线的高度
     * @param duration     动画时间
     * @param animListener 动画回调
     */
    public UnderlineAnim(int color, int lineWidth, int lineHeight, long duration, final AnimListener animListener) {
        this.lineWidth = lineWidth;
        this.lineHeight = lineHeight;
        this.duration = duration;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (int) animation.getAnimatedValue();
                if (null != animListener) {
                    animListener.notifyInvalidate();
                }
            }
        };
    }

    /**
     * 根据移动距离判断与初始起点的差距并移动
     *
     * @param targetOffset 最终偏移距离
     */
    public void animChangeOffset(int targetOffset) {
        // Equal offsets skip the animator entirely, so no update or redraw request is made.
        if (offset == targetOffset) {
            return;
        }
        if (animator == null) {
            // Duration, interpolator and update listener are set only once, here. Later calls only
            // replace the start and end values.
            animator = ValueAnimator.ofInt(offset, targetOffset);
            animator.setDuration(duration);
            //线性匀速动画
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(updateListener);
        } else {
            // end() runs an animation in progress to its last value, and the update listener
            // writes that value into offset. The next run therefore starts from the previous
            // target rather than from a mid-way position.
            animator.end();
            animator.setIntValues(offset, targetOffset);
        }
        animator.start();
    }

    public void changeOffset(int offset) {
        this.offset = offset;
    }

    /**
     * 绘制下划线
     *
     * @param parentView 下划线所在的View
     * @param canvas     画布
     */
    public void draw(View parentView, Canvas canvas) {
        //绘制选中
        if (corner > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This drawRoundRect overload that takes coordinates exists from API 21, so older
            // versions, or a corner of 0, fall back to a square bar. With a parent height of 100,
            // paddingBottom 4 and lineHeight 6, the bar spans y 90 to 96, and x runs from offset
            // to offset plus lineWidth.
            canvas.drawRoundRect(offset, parentView.getHeight() - paddingBottom - lineHeight, offset + lineWidth, parentView.getHeight() - paddingBottom,
                    corner, corner, mPaint);
        } else {
            canvas.drawRect(offset, parentView.getHeight() - paddingBottom - lineHeight, offset + lineWidth,
                    parentView.getHeight() - paddingBottom, mPaint);
        }
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public int getOffset() {
        return offset;
    }

    public void setCorner(int corner) {
        this.corner = corner;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setStartOffset(int offset) {
        this.offset = offset;
    }


    /**
     * stopAnim 立即结束动画
     */
    public void stopAnim() {
        // end() jumps to the target value rather than stopping in place, so offset ends at the
        // last requested position.
        if (animator != null && (animator.isRunning() || animator.isStarted())) {
            animator.end();
        }
    }
}
