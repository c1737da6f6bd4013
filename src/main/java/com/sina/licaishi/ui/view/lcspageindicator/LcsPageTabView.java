/*
 * Builds a pager-indicator tab as a horizontal row of three children: a single-line title, a small
 * red square mark and a small arrow text that starts hidden. The indicator calls onSelected and
 * onDeselected to switch the title and the arrow between the two stored colours. Callers set the
 * arrow's visibility and glyph and the mark's visibility. The two show flags are plain state that
 * callers read back.
 */
package com.sina.licaishi.ui.view.lcspageindicator;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.licaishi.commonuilib.indicator.impl.IPagerTitleView;

/**
 * A tab of the planner page's indicator: its title (selected and normal colours), a middle mark
 * shown for some chat rooms, and an arrow (down, or up while the tab's option list is open) for
 * tabs that have more than one option.
 */
public class LcsPageTabView extends LinearLayout implements IPagerTitleView {

    private final TextView mTitle;
    private final View mMiddleImageView;
    private final TextView mArrow;
    private int mNormalColor;
    private int mSelectedColor;
    private boolean mShowArrow;
    private boolean mShowMiddleImageView;

    public LcsPageTabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Turns 10 dp of side padding into pixels, for example 20 px at density 2; the cast
        // truncates.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        mTitle = new TextView(context);
        mTitle.setSingleLine();
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The mark is a 6 dp square with half that as its left gap, for example 12 px and 6 px at
        // density 2; it starts visible until setMiddleImageViewShow(false).
        int dot = (int) (6 * context.getResources().getDisplayMetrics().density);
        mMiddleImageView = new View(context);
        mMiddleImageView.setBackgroundColor(Color.parseColor("#FF484A"));
        LayoutParams dotParams = new LayoutParams(dot, dot);
        dotParams.leftMargin = dot / 2;
        addView(mMiddleImageView, dotParams);
        mArrow = new TextView(context);
        mArrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        mArrow.setVisibility(GONE);
        addView(mArrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The arrow gets the down glyph while still hidden, so a later setShowArrow(true) shows a
        // down arrow.
        setArrowDirection(LcsCustomOnGetIndicatorViewAdapter.ARROW_DOWN);
    }

    public void setText(CharSequence text) {
        mTitle.setText(text);
    }

    /** In sp, as the indicator keeps its text size. */
    public void setTextSize(float size) {
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setmNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setmSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setMiddleImageViewShow(boolean show) {
        mMiddleImageView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Only stores the flag for getmShowMiddleImageView; the mark's visibility changes only through
     * setMiddleImageViewShow.
     */
    public void setmShowMiddleImageView(boolean show) {
        mShowMiddleImageView = show;
    }

    public boolean getmShowMiddleImageView() {
        return mShowMiddleImageView;
    }

    public void setShowArrow(boolean showArrow) {
        mShowArrow = showArrow;
        mArrow.setVisibility(showArrow ? VISIBLE : GONE);
    }

    public boolean isShowArrow() {
        return mShowArrow;
    }

    /** ARROW_UP or ARROW_DOWN of LcsCustomOnGetIndicatorViewAdapter. */
    public void setArrowDirection(int direction) {
        // Any value other than ARROW_UP gives the down triangle; the leading space keeps the glyph
        // apart from the title.
        mArrow.setText(direction == LcsCustomOnGetIndicatorViewAdapter.ARROW_UP ? " \u25B2" : " \u25BC");
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Both colours default to 0, a fully transparent colour, so they must be set before the
        // first selection or the text will not show.
        mTitle.setTextColor(mSelectedColor);
        mArrow.setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mTitle.setTextColor(mNormalColor);
        mArrow.setTextColor(mNormalColor);
    }

    /**
     * This and onEnter are empty, so the colour switches at once on selection, with no blend while
     * the pager scrolls.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
