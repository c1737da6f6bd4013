/*
 * Lays out a grid of thumbnails from an adapter. setAdapter creates one ImageView per picture, up
 * to MAX_COUNT, and starts loading each thumbnail with Glide. onMeasure picks columns, rows and
 * the cell size and keeps them in fields for onLayout, so layout depends on a measure pass having
 * run first. A tap on any cell calls the adapter's onImageItemClick with that cell's index and the
 * adapter's whole picture list.
 */
package com.sina.licaishi.commonuilib.ninegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Up to nine pictures in rows of three, square and sharing the width; a single picture keeps its
 * ratio at singleImageSize wide. A tap goes to the adapter.
 */
public class NineGridView extends ViewGroup {

    /**
     * Pictures past the ninth get no cell, but taps still pass the full list along.
     */
    static final int MAX_COUNT = 9;
    static final int COLUMNS = 3;

    private NineGridViewAdapter adapter;
    private int gridSpacing;
    private int singleImageSize;
    private float singleImageRatio = 1f;
    /**
     * Set by onMeasure and read by onLayout.
     */
    private int columns;
    private int rows;
    private int cell;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        gridSpacing = (int) (3 * density);
        singleImageSize = (int) (250 * density);
    }

    public void setSingleImageSize(int maxImageSize) {
        singleImageSize = maxImageSize;
    }

    /** Width over height of a single picture. */
    public void setSingleImageRatio(float ratio) {
        // A zero or negative ratio becomes 1, so onMeasure never divides by zero.
        singleImageRatio = ratio > 0 ? ratio : 1f;
    }

    public void setAdapter(final NineGridViewAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        final List<ImageInfo> images = adapter == null ? null : adapter.getImageInfo();
        // A null adapter or an empty list hides the grid entirely.
        if (images == null || images.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int count = Math.min(images.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            ImageView imageView = adapter.generateImageView(getContext());
            final int index = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onImageItemClick(getContext(), NineGridView.this, index, images);
                }
            });
            addView(imageView);
            // The application context keeps the loads off any activity's lifecycle.
            Glide.with(getContext().getApplicationContext()).load(images.get(i).thumbnailUrl).into(imageView);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int height = 0;
        if (count == 1) {
            // The single picture is as wide as singleImageSize allows within the padding, and its
            // height follows the ratio: width 500 at ratio 2 gives height 250.
            int w = Math.min(singleImageSize, width - getPaddingLeft() - getPaddingRight());
            int h = (int) (w / singleImageRatio);
            columns = 1;
            rows = 1;
            cell = w;
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            height = h;
        } else if (count > 1) {
            // Four pictures sit two by two, any other count in three columns; rows round up, e.g.
            // 5 pictures give (5 + 2) / 3 = 2 rows.
            columns = count == 4 ? 2 : COLUMNS;
            rows = (count + columns - 1) / columns;
            // The cell is always a third of the width, even with two columns: width 330, spacing 3
            // and no padding give (330 - 6) / 3 = 108.
            cell = (width - getPaddingLeft() - getPaddingRight() - gridSpacing * (COLUMNS - 1)) / COLUMNS;
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
            }
            // Two rows of 108 give 108 * 2 + 3 = 219.
            height = cell * rows + gridSpacing * (rows - 1);
        }
        // Takes the spec's width whatever its mode; with no children the height is just the
        // padding.
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The max guards against columns still being 0 before any measure.
            int row = i / Math.max(columns, 1);
            int column = i % Math.max(columns, 1);
            int left = getPaddingLeft() + column * (cell + gridSpacing);
            int top = getPaddingTop() + row * (cell + gridSpacing);
            // Uses measured sizes, so a single picture gets its ratio-shaped box rather than a
            // square cell.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
