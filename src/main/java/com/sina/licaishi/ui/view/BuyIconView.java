/*
 * An image view that can paint an extra bitmap from mbitmap, tilted about its left-middle edge,
 * and that widens and straightens it for an offset passed to setNowX. onFinishInflate fixes the
 * bitmap size at 52 by 68 dp and records the laid-out width once. reset restores the width and the
 * tilt.
 */
package com.sina.licaishi.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class BuyIconView extends ImageView {
    private int width;
    private int height;
    private float default_rotate = -40.0f;
    private float rotate = default_rotate;
    private Bitmap mbitmap;
    /**
     * This is the width at the first global layout and stays 0 until then, so an earlier setNowX
     * or reset sizes the view from 0.
     */
    private int viewWidth = 0;

    public BuyIconView(Context context) {
        super(context);
    }

    public BuyIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BuyIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BuyIconView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 68 dp at density 2.625 is 178.5, which becomes
        // 179.
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mbitmap != null) {
            canvas.save();
            Paint paint = new Paint();
            int centerY = getMeasuredHeight() / 2;
            int centerX = getMeasuredWidth() / 2;
            // left centres the bitmap vertically, and the pivot y (height / 2 + left) equals the
            // view's centre, so the bitmap turns about the middle of its left edge.
            int left = centerY - (height / 2);
            int right = width / 2;
            int centerY2X = height / 2;
            canvas.rotate(rotate,
                    width / 2, centerY2X + left);
            canvas.drawBitmap(mbitmap, right, left, paint);
            canvas.restore();
        }
        // This runs after the bitmap is painted, so the view's own image draws on top of it.
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        BitmapFactory.Options opt = new BitmapFactory.Options();
        width = dip2px(getContext(), 52);
        height = dip2px(getContext(), 68);
        opt.outHeight = height;
        opt.outWidth = width;

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Removing the listener on its first call means viewWidth is taken once, from
                    // the first layout.
                    BuyIconView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    BuyIconView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                viewWidth = BuyIconView.this.getMeasuredWidth();
            }
        });
    }

    public void reset() {
        rotate = default_rotate;
        // The parent must supply MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        layoutParams.width = viewWidth;
        setLayoutParams(layoutParams);
        invalidate();
    }

    public void setNowX(float x) {
        // Past 160 in either direction the bitmap stands upright and the width is left as it is.
        // Otherwise the tilt is |x| / 4 - 40, which also reaches 0 at 160; for x = -80 the view is
        // viewWidth + 80 wide and tilted -20 degrees.
        if (Math.abs(x) > 160.0f) {
            rotate = 0;
            invalidate();
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
            layoutParams.width = viewWidth + (int)Math.abs(x);
            setLayoutParams(layoutParams);
            float rotate_dx = Math.abs(x) / 4;
            rotate = rotate_dx + default_rotate;
            invalidate();
        }
    }

}
