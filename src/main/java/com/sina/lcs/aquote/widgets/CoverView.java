/*
 * RecyclerView of cards that accepts only a CoverAdapter and reports page changes to one listener.
 * Cards from createItemView take a rate fraction of the measured width or height plus margins. On
 * idle, the attached SnapHelper's snapped card is folded by the data size into a data index and
 * reported only when it changes. scrollToPosition reports its folded target on every call.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class CoverView extends com.sina.licaishi.commonuilib.recyclerview.HorizontalRecyclerView {
    private int orientation = LinearLayoutManager.HORIZONTAL;
    private SnapHelper snapHelper;
    /**
     * Fraction of the view's measured width, or height when vertical, given to each card.
     */
    private float rate = 1;
    private int cardMargin;
    private OnPageChangeListener onPageChangeListener;
    /**
     * Starts at -1 so the first idle snap, even onto index 0, is reported.
     */
    private int lastSelectedPosition = -1;

    public interface OnPageChangeListener{
        void onScrollStateChanged(int newState);
        void onSelected(int realPosition);
        void onScrolled(int dx, int dy);
    }

    public CoverView(@NonNull Context context) {
        super(context);
    }

    public CoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View createItemView(int layoutId, ViewGroup parent){
        View view = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        ViewGroup.MarginLayoutParams params;
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Reads the measured size, so it needs a measured view: width 1000 and rate 0.8 give
            // 800-pixel cards with cardMargin on both sides.
            params = new LayoutParams((int) (getMeasuredWidth() * rate), ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(cardMargin, 0, cardMargin, 0);
        } else {
            params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (getMeasuredHeight() * rate));
            params.setMargins(0, cardMargin, 0, cardMargin);
        }
        view.setLayoutParams(params);
        return view;
    }

    public SnapHelper getSnapHelper() {
        return snapHelper;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Without a listener nothing below runs, including the update of lastSelectedPosition.
        if(onPageChangeListener == null){
            return;
        }
        onPageChangeListener.onScrollStateChanged(state);
        if (getAdapter() == null) {
            return;
        }
        CoverAdapter adapter = (CoverAdapter) getAdapter();
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            RecyclerView.LayoutManager lm = getLayoutManager();
            if (snapHelper == null || lm == null) return;
            View view = snapHelper.findSnapView(lm);
            if (view == null) return;
            int current = lm.getPosition(view);
            // Folds a looping position into a data index, e.g. position 1073741824 with 3 items
            // gives 1; with zero data no folding happens.
            if(current >= adapter.getDataSize() && adapter.getDataSize() > 0){
                current = current % adapter.getDataSize();
            }
            int currentPosition = current;
            if(currentPosition != lastSelectedPosition){
                lastSelectedPosition = currentPosition;
                onPageChangeListener.onSelected(currentPosition);
            }
        }
    }
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if(onPageChangeListener != null){
            onPageChangeListener.onScrolled(dx,dy);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        if(getAdapter() == null){
            // Without an adapter the raw position is stored; with zero data the previous selection
            // is kept and reported again.
            lastSelectedPosition = position;
        }else{
            CoverAdapter adapter = (CoverAdapter)getAdapter();
            if(adapter.getDataSize() > 0){
                position = position % adapter.getDataSize();
                lastSelectedPosition = position;
            }
        }
        if(onPageChangeListener != null){
            onPageChangeListener.onSelected(lastSelectedPosition);
        }

    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (adapter instanceof CoverAdapter) {
            super.setAdapter(adapter);
            CoverAdapter coverAdapter = (CoverAdapter) adapter;
            // with() scrolls to 0, which reports selection 0 to a listener that is already set.
            coverAdapter.with(this);
        } else {
            // Any other adapter, including null, is rejected, which lets the casts elsewhere
            // assume a CoverAdapter.
            throw new RuntimeException("you must use CoverAdapter");
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    //设置轮播方向
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        // Replaces the layout manager; createItemView reads the new orientation only for cards
        // created afterwards.
        setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
    }

    //设置宽高比
    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setCardMargin(int cardMargin) {
        this.cardMargin = cardMargin;
    }

    public void setSnapHelper(SnapHelper snapHelper) {
        this.snapHelper = snapHelper;
        // Selection reports on idle need this helper; a null argument throws here.
        snapHelper.attachToRecyclerView(this);
    }
}
