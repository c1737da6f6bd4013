/*
 * Wraps a caller's content view in a shared base layout that carries a toolbar, a custom toolbar
 * slot, a divider, a content frame and an empty-state stub. setup inflates that layout, caches its
 * child views in fields and returns this, so it must run before p_showToolBar or any access to
 * those fields, which stay null until then.
 */
package com.sina.licaishi.mock_trade.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.sina.licaishi.mock_trade.R;

public class BaseLayoutView extends FrameLayout {
    protected Toolbar mToolbar;
    protected FrameLayout mToolbarCustomLayout;
    protected View mContentView;
    public View mDividerView;
    protected LayoutInflater mInflater;
    public FrameLayout mContainerLayout;
    protected ViewGroup mRootLayout;
    protected FrameLayout mContentLayout;
    public ViewStub mEmptyViewStub;

    public BaseLayoutView(@NonNull Context context) {
        super(context);
    }


    protected void p_showToolBar(boolean isShow) {
        this.mToolbar.setVisibility(isShow?View.VISIBLE:View.GONE);
        // The divider copies the toolbar's visibility, so hiding the toolbar also hides the line
        // beneath it.
        this.mDividerView.setVisibility(this.mToolbar.getVisibility());
    }

    public BaseLayoutView setup(View contentView) {
        this.mContentView = contentView;
        this.mInflater = LayoutInflater.from(getContext());
        this.mRootLayout = (ViewGroup) mInflater.inflate(R.layout.mock_trade_trade_activity_base, null);
        this.mContentLayout = mRootLayout.findViewById(R.id.fl_base_content_layout);
        this.mEmptyViewStub = mRootLayout.findViewById(R.id.viewstub_base_empty_layout);
        this.mContainerLayout = mRootLayout.findViewById(R.id.fl_base_container);
        this.mToolbar = mRootLayout.findViewById(R.id.toolbar_base);
        this.mToolbarCustomLayout = mRootLayout.findViewById(R.id.fl_toolbar_base_custom);
        this.mDividerView = mRootLayout.findViewById(R.id.v_toolbar_bottom_line);
        // The content goes into the inner frame before the inflated root is attached, and calling
        // setup twice would add a second root layout.
        this.mContentLayout.addView(mContentView);
        addView(mRootLayout);
        return  this;
    }


}
