/*
 * Horizontal or vertical card carousel over a CoverAdapter that sizes each card as a fraction of
 * its own size and reports scrolling and page selection to one listener. setAdapter rejects any
 * other adapter and scrolls to the first card. When scrolling settles, the snap helper's centred
 * view gives the selected page, which is folded modulo the real data size and reported only when
 * it changes. scrollToPosition reports its target as selected too. Selection tracking on idle
 * needs both a listener and a snap helper to be set.
 */
package sina.com.cn.courseplugin.ui.cover;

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

import com.sina.licaishi.commonuilib.recyclerview.HorizontalRecyclerView;

public class CoverView extends HorizontalRecyclerView {
    private int orientation = LinearLayoutManager.HORIZONTAL;

    private float rate = 1.0f;
    private int cardMargin;
    /**
     * Last reported page as a real data index, -1 before any selection, so repeated idle states on
     * the same card don't fire onSelected again.
     */
    private int lastSelectedPosition = -1;
    private SnapHelper snapHelper;

    public SnapHelper getSnapHelper() {
        return snapHelper;
    }

    /**
     * Attaching makes the helper snap scrolls to a card; onScrollStateChanged also uses it to find
     * the centred card.
     */
    public void setSnapHelper(SnapHelper snapHelper) {
        this.snapHelper = snapHelper;
        snapHelper.attachToRecyclerView(this);
    }


    public interface OnPageChangeListener {
        void onScrolled(int dx, int dy);

        void onSelected(int position);

        void onScrollStateChanged(int state);
    }

    private OnPageChangeListener onPageChangeListener;

    public CoverView(@NonNull Context context) {
        super(context);
    }

    public CoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Relies on the measured width or height, so call it after layout. With width 1000 and rate
     * 0.8, a horizontal card is 800 wide plus cardMargin on each side. Later setRate or
     * setCardMargin calls only affect cards created afterwards.
     */
    public View createItemView(int layoutId, ViewGroup layout) {
        View item = LayoutInflater.from(getContext()).inflate(layoutId, layout, false);
        RecyclerView.LayoutParams lp;
        if (orientation == HORIZONTAL) {
            lp = new RecyclerView.LayoutParams((int) (getMeasuredWidth() * rate), ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(cardMargin, 0, cardMargin, 0);
        } else {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (getMeasuredHeight() * rate));
            lp.setMargins(0, cardMargin, 0, cardMargin);
        }
        item.setLayoutParams(lp);
        return item;
    }


    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (null == onPageChangeListener)
            return;
        onPageChangeListener.onScrollStateChanged(state);

        if (null == getAdapter())
            return;
        CoverAdapter adapter = (CoverAdapter) getAdapter();

        // Selection is computed only once scrolling stops, so a fling reports a single page.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            RecyclerView.LayoutManager manager = getLayoutManager();
            if (null == snapHelper || null == manager)
                return;
            View centerView = snapHelper.findSnapView(manager);
            if(centerView == null){
                return;
            }
            int pos = manager.getPosition(centerView);
            // Virtual loop positions map back to real items: with 4 items, centred position 10 is
            // page 2.
            if(pos >=adapter.getDataSize() && adapter.getDataSize()>0){
                pos = pos % adapter.getDataSize();
            }
            if (pos != lastSelectedPosition) {
                lastSelectedPosition = pos;
                onPageChangeListener.onSelected(lastSelectedPosition);
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (null == onPageChangeListener)
            return;
        onPageChangeListener.onScrolled(dx, dy);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // Without an adapter the raw position is stored; with an empty adapter the previous
        // selection is kept, avoiding modulo by zero.
        if(getAdapter() == null){
            lastSelectedPosition = position;
        }else{
            CoverAdapter adapter = (CoverAdapter) getAdapter();
            if(adapter.getDataSize()>0){
                lastSelectedPosition = position % adapter.getDataSize();
            }
        }
        if (null == onPageChangeListener)
            return;
        onPageChangeListener.onSelected(lastSelectedPosition);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // A null adapter also fails this check, so the adapter cannot be cleared through this
        // method.
        if (!(adapter instanceof CoverAdapter)) {
            throw new RuntimeException("you must use CoverAdapter");
        } else {
            super.setAdapter(adapter);
            ((CoverAdapter) adapter).with(this);
        }
    }

    public void setCardMargin(int cardMargin) {
        this.cardMargin = cardMargin;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        // Replaces the layout manager, and the stored orientation also decides whether
        // createItemView scales width or height.
        setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
    }

    public void setRate(float rate) {
        this.rate = rate;
    }
}
