package com.android.uilib.listview.swipeRecyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows, built by a {@link SwipeMenuRecyclerViewAdapter}, slide left to show
 * the buttons that the {@link SwipeMenuCreator} puts in their {@link SwipeMenu}.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public interface OnMenuItemClickListener {
        /**
         * @return true to keep the menu open, false to close it
         */
        boolean onMenuItemClick(int adapterPosition, SwipeMenu menu, int menuPosition);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mMenuItemClickListener;
    private Interpolator mOpenInterpolator;
    private Interpolator mCloseInterpolator;
    private SwipeMenuLayout mOpenLayout;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public SwipeMenuCreator getMenuCreator() {
        return mMenuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mMenuItemClickListener = listener;
    }

    OnMenuItemClickListener getOnMenuItemClickListener() {
        return mMenuItemClickListener;
    }

    public void setOpenInterpolator(Interpolator interpolator) {
        mOpenInterpolator = interpolator;
    }

    Interpolator getOpenInterpolator() {
        return mOpenInterpolator;
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        mCloseInterpolator = interpolator;
    }

    Interpolator getCloseInterpolator() {
        return mCloseInterpolator;
    }

    /** Closes the row whose menu is open, if any. */
    public void closeMenu() {
        if (mOpenLayout != null) {
            mOpenLayout.smoothClose();
            mOpenLayout = null;
        }
    }

    /** Only one row stays open: opening one closes the other. */
    void onMenuOpened(SwipeMenuLayout layout) {
        if (mOpenLayout != null && mOpenLayout != layout) {
            mOpenLayout.smoothClose();
        }
        mOpenLayout = layout;
    }
}
