/*
 * Holds the look and width of one swipe menu button; SwipeMenuLayout reads these getters when it
 * builds the button.
 */
package com.android.uilib.listview.swipeRecyclerView;

import android.content.Context;
import android.graphics.Color;

/**
 * One button of a {@link SwipeMenu}: a coloured box with a title.
 */
public class SwipeMenuItem {

    private final Context mContext;
    private int type;
    /**
     * 0 means no background: SwipeMenuLayout sets a background resource only when this is
     * non-zero.
     */
    private int backgroundRes;
    private String title;
    private int titleSize = 14;
    private int titleColor = Color.WHITE;
    /**
     * Defaults to 0, and the button is laid out with exactly this width, so an item whose width is
     * never set gets a zero-width button.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** @param resId a colour or drawable resource */
    public void setBackground(int resId) {
        this.backgroundRes = resId;
    }

    public int getBackground() {
        return backgroundRes;
    }

    public void setTitle(int resId) {
        // The string is resolved once here and kept as plain text.
        this.title = mContext.getString(resId);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** @param size in sp */
    public void setTitleSize(int size) {
        this.titleSize = size;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
    }

    public int getTitleColor() {
        return titleColor;
    }

    /** @param width in pixels */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
