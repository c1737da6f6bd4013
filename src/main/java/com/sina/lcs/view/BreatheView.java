/*
 * Draws a solid circle at the view centre and a halo circle whose radius and alpha are driven by a
 * BreatheAnim. Optional text is centred over both. init sets the colour and base radius and
 * replaces any earlier animation. Every animation update stores the radius and alpha, then
 * invalidates the view. Callers must call init and then start the animation through
 * getBreatheAnim; before that the halo radius and alpha are 0.
 */
package com.sina.lcs.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class BreatheView extends View {

    // 圆半径
    private int radius;
    // 透明度
    private int alpha;
    // 最小半径
    private int circleRadius = 15;
    // 最小圆圈颜色
    private int circleColor = Color.BLUE;
    // 最小圆圈中的文字
    private String text;
    private int textColor = Color.WHITE;
    private int textSize;

    private BreatheAnim breatheAnim;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public BreatheView(Context context) {
        this(context, null);
    }

    public BreatheView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreatheView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public BreatheAnim getBreatheAnim() {
        return breatheAnim;
    }


    /**
     * mbl is the fill colour and betWeen the base radius, which is also where the halo starts. The
     * halo grows to startRadius while fading from 255 to 0.
     */
    public void init(int mbl, int betWeen, int startRadius) {
        this.circleColor = mbl;
        this.circleRadius = betWeen;

        // The old animation is ended first so that its listener stops redrawing this view.
        if (breatheAnim != null) {
            breatheAnim.stop();
            breatheAnim = null;
        }

        breatheAnim = new BreatheAnim(betWeen, startRadius, 255, (radius, alpha) -> {
            this.radius = radius;
            this.alpha = alpha;

            invalidate();
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setAlpha(255);
        // 画基本的圆形
        mPaint.setColor(circleColor);
        mPaint.setStyle(Paint.Style.FILL);
        // Shifting right by one halves the width and height, giving the centre.
        canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, circleRadius, mPaint);

        // 画外延的圆形
        mPaint.setAlpha(alpha);
        // The halo keeps circleColor; the animated alpha set just before it makes the halo fade.
        canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, radius, mPaint);

        if (!TextUtils.isEmpty(text)) {
            mPaint.setAlpha(255);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextSize(textSize);
            mPaint.setColor(textColor);

            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            float d = fontMetrics.descent - fontMetrics.ascent;
            // This is the baseline offset that centres the text vertically. For example, with
            // ascent -10 and descent 3, d is 13 and y is 3.5, so the baseline sits 3.5 px below
            // the centre.
            float y = d / 2 - fontMetrics.descent;
            // Subtracting half the measured width centres the text horizontally.
            canvas.drawText(text, (getWidth() >> 1) - mPaint.measureText(text)/2f, (getHeight() >> 1) + y, mPaint);
        }


    }

    /**
     * The setters do not invalidate, so changes show at the next redraw.
     */
    public void setText(String text){
        this.text = text;
    }

    public void setTextColor(int textColor){
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Runs two 2000 ms animators together. The radius goes from start to end and the alpha from al
     * to 0, each restarting on every repeat. Each update of either animator reports the latest
     * radius and alpha pair to the listener.
     */
    public static class BreatheAnim {
        private ValueAnimator radiusAnimator;
        private ValueAnimator alphaAnimator;

        private int radius;
        private int alpha;

        /**
         * Records only the last control call; it stays null until the first call.
         */
        private States states = null;

        public BreatheAnim(int start, int end, int al, InvalidListener listener) {
            // These values are reported until the other animator first updates.
            this.radius = end;
            this.alpha = al;

            radiusAnimator = ValueAnimator.ofInt(start, end);
            radiusAnimator.setDuration(2000);
            radiusAnimator.setRepeatCount(536870911);
            radiusAnimator.setRepeatMode(ValueAnimator.RESTART);
            radiusAnimator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                this.radius = value;
                if (listener != null) {
                    listener.onInvalid(this.radius, this.alpha);
                }
            });

            alphaAnimator = ValueAnimator.ofInt(this.alpha, 0);
            alphaAnimator.setDuration(2000);
            alphaAnimator.setRepeatCount(536870911);
            alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
            alphaAnimator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                this.alpha = value;
                if (listener != null) {
                    listener.onInvalid(this.radius, this.alpha);
                }
            });
        }

        public void start() {
            // A repeated start is ignored. After pause or stop, start runs both animators again
            // from the beginning.
            if (states == States.STARTED) {
                return;
            }
            states = States.STARTED;

            radiusAnimator.start();
            alphaAnimator.start();
        }

        public void pause() {
            // Animator pause and resume need API 19; below it these calls do nothing, and states
            // is left unchanged as well.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (states == States.PAUSED) {
                    return;
                }
                states = States.PAUSED;

                alphaAnimator.pause();
                radiusAnimator.pause();
            }
        }

        public void resume() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (states == States.RESUMED) {
                    return;
                }
                states = States.RESUMED;

                alphaAnimator.resume();
                radiusAnimator.resume();
            }
        }

        public void stop() {
            if (states == States.STOPED) {
                return;
            }
            states = States.STOPED;

            // end() stops both repeating animators at their end values.
            radiusAnimator.end();
            alphaAnimator.end();
        }


        /**
         * Receives the current halo radius and alpha on every update.
         */
        public interface InvalidListener {
            void onInvalid(int radius, int alpha);
        }

        public enum States {
            STARTED, PAUSED, RESUMED, STOPED,
        }
    }
}
