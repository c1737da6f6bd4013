package com.sina.lcs.baseui.dx_recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.baseui.dx_recyclerview.adapter.ItemScrollAdapter;

/**
 * The list that shows the combination adapters of this package (a wrapped adapter with a load-more
 * row); {@link #scroll} passes to an adapter that scrolls its items itself.
 */
public class FcRecycleView extends RecyclerView {

    public FcRecycleView(Context context) {
        super(context);
    }

    public FcRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FcRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void scroll(int position, int offset, int duration) {
        Adapter adapter = getAdapter();
        if (adapter instanceof ItemScrollAdapter) {
            ((ItemScrollAdapter) adapter).scroll(position, offset, duration);
        } else {
            smoothScrollToPosition(position);
        }
    }
}
