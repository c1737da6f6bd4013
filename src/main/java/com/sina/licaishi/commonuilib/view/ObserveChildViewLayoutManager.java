/*
 * A LinearLayoutManager that reports when child views become visible or hidden inside their
 * RecyclerView. After each layout pass, and after each scroll along an axis this manager can
 * scroll, updateMap checks the children now attached. It records each adapter position's last
 * known state in visibleStatus and calls the listener only when that state changes.
 * setRecyclerView must be called first; until then updateMap does nothing. The two getters read
 * visibleStatus to list the positions last seen as visible.
 */
package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.commonuilib.view.listeners.OnItemVisibleStatusChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 封装出一个可以监听所有子view的可视状态变化的类
 */
public class ObserveChildViewLayoutManager extends LinearLayoutManager {
    /**
     * -1 has every bit set, so each child index passes the mask test in updateMap.
     */
    public static final int OBSERVE_ALL = -1;


    /**
     * A bit mask by child index among the attached children, not by adapter position. For example,
     * 0b101 watches the first and third attached children, whatever items they hold.
     */
    private int observedViewsFlag = OBSERVE_ALL;

    /**
     * Adapter position to last seen visibility. Entries stay until the next layout pass clears
     * them, so positions that have been recycled keep their old value.
     */
    private HashMap<Integer,Boolean> visibleStatus = new HashMap<>();
    private RecyclerView recyclerView;


    private OnItemVisibleStatusChangeListener onItemVisibleStatusChangeListener;

    public ObserveChildViewLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ObserveChildViewLayoutManager(Context context) {
        super(context);
    }

    public ObserveChildViewLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Children with no layout params of their own get WRAP_CONTENT on both axes.
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Fix this manager to take WRAP_CONTENT, used by child
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Positions whose last state is visible, in ascending order. For example, a map of {7=true,
     * 3=true, 5=false} gives [3, 7].
     */
    public ArrayList<Integer> getSortedVisibleItemsInObservables(){
        ArrayList<Integer> sortedList = new ArrayList<>();
        for(Map.Entry<Integer,Boolean> entry :visibleStatus.entrySet()){
            if(entry.getValue()){
                sortedList.add(entry.getKey());
            }
        }
        Collections.sort(sortedList);
        return sortedList;
    }

    /**
     * The same positions as the sorted list, in a HashSet with no order.
     */
    public HashSet<Integer> getVisibleItemsInObservables(){
        HashSet<Integer> sortedList = new HashSet<>();
        for(Map.Entry<Integer,Boolean> entry :visibleStatus.entrySet()){
            if(entry.getValue()){
                sortedList.add(entry.getKey());
            }
        }
        return sortedList;
    }


    /**
     * The map is cleared after each layout, so every visible watched child counts as newly seen
     * and onVisible fires again for it.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        visibleStatus.clear();
        updateMap();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        // The call is skipped when the orientation does not scroll on this axis.
        if (canScrollHorizontally()) { updateMap(); }
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        if (canScrollVertically()) {updateMap();}
        return scrolled;
    }

    public void setObservedViewsFlag(int observedViewsFlag) {
        this.observedViewsFlag = observedViewsFlag;
    }

    public void setOnItemVisibleStatusChangeListener(OnItemVisibleStatusChangeListener onItemVisibleStatusChangeListener) {
        this.onItemVisibleStatusChangeListener = onItemVisibleStatusChangeListener;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * 更新map,查看视图是否可以见
     */
    public void updateMap() {
        if(recyclerView == null) {
            return;
        }
        // The child reads this Rect through getLocalVisibleRect below, which overwrites it. Only
        // the boolean result decides visibility.
        Rect hitRect = new Rect();
        recyclerView.getHitRect(hitRect);
        int childCount = getChildCount();
        if(childCount <=0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            // Java uses only the low five bits of an int shift count. With a specific mask, child
            // 32 tests the same bit as child 0; with OBSERVE_ALL every child passes.
            int position = 1 << i;
            if ((observedViewsFlag & position) != position) { // only check if this one is on watching
                continue;
            }
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            int pos = getPosition(child);

            // A change to visible is reported once. A child that is still visible on a later call
            // finds true in the map and causes no new callback.
            if (child.getLocalVisibleRect(hitRect)) {// 表示可见
                Boolean hasPut = visibleStatus.get(pos);
                if (hasPut == null || !hasPut) {
                    visibleStatus.put(pos,true);
                    if (onItemVisibleStatusChangeListener != null) {
                        onItemVisibleStatusChangeListener.onVisible(child,pos);
                    }
                }
            } else { // 表示不可见
                Boolean hasPut = visibleStatus.get(pos);
                // The first time a position is seen as hidden it is only recorded, with no
                // onInvisible, because it was never reported as visible.
                if (hasPut == null){
                    visibleStatus.put(pos,false);
                }else if(hasPut){
                    visibleStatus.put(pos,false);
                    if (onItemVisibleStatusChangeListener != null) {
                        onItemVisibleStatusChangeListener.onInvisible(child,pos);
                    }
                }
            }
        }
    }

}
