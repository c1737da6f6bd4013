/*
 * Refresh layout that puts an LcsLottieHeader in place as its refresh header whenever it is
 * attached to a window.
 */
package com.sina.licaishi.commonuilib.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.licaishi.commonuilib.view.LcsLottieHeader;

public class LcsRefreshLayout extends SmartRefreshLayout {

    private Context mContext;

    public LcsRefreshLayout(Context context) {
        super(context);
        mContext = context;

    }

    public LcsRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs on each attach, so every reattach builds a new header from the context kept at
        // construction.
        this.setRefreshHeader(new LcsLottieHeader(mContext));
    }

}
