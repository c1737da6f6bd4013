/*
 * Forwards each of the four IPagerTitleView callbacks to its listener unchanged; with no listener
 * set they do nothing, so the caller's listener decides how the content view reacts. The title
 * holds just one child, the content view. It is a FrameLayout, not a TextView, so the navigator
 * uses the whole title as its content edges, and MODE_WRAP_CONTENT lines then span the full title.
 */
package com.sina.licaishi.commonuilib.indicator.impl.titles;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sina.licaishi.commonuilib.indicator.impl.IPagerTitleView;

/**
 * A title made of any view of the caller's; what it shows as its page is selected, entered or
 * left is up to its listener.
 */
public class CommonPagerTitleView extends FrameLayout implements IPagerTitleView {

    /**
     * May be null, so every callback checks it first.
     */
    private OnPagerTitleChangeListener mOnPagerTitleChangeListener;
    private View mContentView;

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mOnPagerTitleChangeListener != null) {
            mOnPagerTitleChangeListener.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mOnPagerTitleChangeListener != null) {
            mOnPagerTitleChangeListener.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mOnPagerTitleChangeListener != null) {
            mOnPagerTitleChangeListener.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mOnPagerTitleChangeListener != null) {
            mOnPagerTitleChangeListener.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    /** The view shown, centred; it replaces the one set before. */
    public void setContentView(View contentView) {
        mContentView = contentView;
        // Removes every child, not only the previous content view, so the title always holds at
        // most one.
        removeAllViews();
        if (contentView != null) {
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Centred within the space the navigator gives: full height, and either the title's
            // own or its weighted width.
            lp.gravity = android.view.Gravity.CENTER;
            addView(contentView, lp);
        }
    }

    public View getContentView() {
        return mContentView;
    }

    public OnPagerTitleChangeListener getOnPagerTitleChangeListener() {
        return mOnPagerTitleChangeListener;
    }

    public void setOnPagerTitleChangeListener(OnPagerTitleChangeListener listener) {
        mOnPagerTitleChangeListener = listener;
    }

    /**
     * Same signatures as IPagerTitleView, so each callback passes through argument for argument.
     */
    public interface OnPagerTitleChangeListener {
        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
    }
}
