/*
 * Draws a scroll indicator: a rounded track in defColor and a rounded thumb of fixed length
 * focusLength in focusColor. The thumb is placed along the width or height by ratio, where 0 is
 * the start and 1 is the end. setupWith ties the bar to a RecyclerView. It takes the orientation
 * from a LinearLayoutManager (horizontal for any other manager), scrolls back to position 0 when
 * the adapter reports onChanged, and on every scroll recomputes ratio from offset divided by
 * (range − extent) and redraws. performScroll sets ratio directly.
 */
package com.sina.lcs.quotation.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.quotation.R;

public class LcsScrollBar extends View {

    private Paint mPaint;

    //默认进度颜色
    private int defColor;

    //滑动块颜色
    private int focusColor;

    //滑动块长度
    private int focusLength;
    /**
     * Compared only against LinearLayoutManager.HORIZONTAL; any other value draws vertically.
     * Before setupWith the default 0 means horizontal.
     */
    private int orientation;// 0代表水平，1代表垂直
    /**
     * Not clamped here, so values outside 0–1 place the thumb partly or fully outside the track.
     */
    private float ratio;// 绘制比例

    public LcsScrollBar(Context context) {
        this(context, null);
    }

    public LcsScrollBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LcsScrollBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LcsScrollBar);

        defColor = typedArray.getColor(R.styleable.LcsScrollBar_def_color, Color.GRAY);
        focusColor = typedArray.getColor(R.styleable.LcsScrollBar_focus_color, Color.RED);
        // getDimension returns pixels, and the fallback is 30 px when the attribute is absent.
        focusLength = (int) typedArray.getDimension(R.styleable.LcsScrollBar_focus_length, 30);

        typedArray.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The float-coordinate drawRoundRect overload exists only from API 21 on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(defColor);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), 10, 10, mPaint);
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            mPaint.setColor(focusColor);
            // Example: width 200, focusLength 30, ratio 0.5 gives startX 85, so the thumb spans
            // 85–115. Ratio 1 gives 170–200, flush with the right edge.
            int startX = (int) (ratio * (getWidth() - focusLength));
            canvas.drawRoundRect(startX, 0, startX + focusLength, getHeight(), 10, 10, mPaint);
        } else {
            mPaint.setColor(focusColor);
            int startY = (int) (ratio * (getHeight() - focusLength));
            canvas.drawRoundRect(0, startY, getWidth(), startY + focusLength, 10, 10, mPaint);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthModes = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only exact width and height are honoured. Otherwise both specs are passed as 0
        // (UNSPECIFIED), so View.onMeasure falls back to the suggested minimum size, e.g. from the
        // background.
        if(widthModes == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(0, 0);
        }
    }


    public void performScroll(float ratio) {
        this.ratio = ratio;
        invalidate();
    }

    public void setupWith(RecyclerView recyclerView) {
        this.orientation = LinearLayoutManager.HORIZONTAL;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            this.orientation = ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation();
        }
        if (recyclerView.getAdapter() != null) {
            // The observer is registered only on the adapter present now, so an adapter set later
            // gets none.
            recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    recyclerView.scrollToPosition(0);
                }
            });
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    // The float cast avoids integer division. Example: range 1000, extent 400,
                    // offset 300 gives 300/600 = 0.5. When the content fits (range equals extent),
                    // 0/0f is NaN, and the int cast in onDraw turns it into 0.
                    ratio = recyclerView.computeHorizontalScrollOffset() / (recyclerView.computeHorizontalScrollRange() - (float) recyclerView.computeHorizontalScrollExtent());
                } else {
                    ratio = recyclerView.computeVerticalScrollOffset() / (recyclerView.computeVerticalScrollRange() - (float) recyclerView.computeVerticalScrollExtent());
                }

                LcsScrollBar.this.invalidate();
            }
        });
    }
}
