/*
 * Tracks whether chosen descendant views are on screen inside a NestedScrollView and reports each
 * change to one listener. The views to watch come from addObservable or, after inflation, from the
 * observed_views_flag bitmask applied to the children of the first direct child. Each view is kept
 * in a map with its last known visibility, starting at false. Every layout pass and every scroll
 * change calls updateMap, which rechecks each watched view and calls onVisible or onInvisible only
 * when the stored state flips. onRemoveChild and onSetChildViewGone forward notices to the
 * listener, and onRemoveChild also drops the view from the map.
 */
package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.sina.licaishi.commonuilib.R;
import com.sina.licaishi.commonuilib.view.listeners.OnViewVisibleStatusChangeListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * description: 可观测子View可见状态的ScrollView
 * <p>
 * 使用方法：
 * 1.手动将需要可见状态的子View通过addObservable方法添加；
 * 或设置observed_views_flag属性，依据属性添加需要在Inflate成功后人工添加或通过addObservable方法手动添加；
 */
public class ScrollViewObservingChildView extends NestedScrollView {

    /**
     * 被观测的子View及其当前可见状态
     */
    private HashMap<View, Boolean> observable = new HashMap<>();
    /**
     * 可观测子view的标志量;需要使用|操作符手动计算整个值
     * <p>
     * 使用int整形表示，从最低位起第i位对应第i个子View；
     * 若为1，则说明该位置的View是需要观测的，值小于等于0时不观测任何子View
     * 若需要观察多个View，则将其相应位置的1进行或操作
     * 例如：需要观测第一个、第三个、第八个View，则其标志量为                       1 << 0 | 1 << 2 | 1 << 7
     */
    private int observedViewsFlag = 0b0;


    public ScrollViewObservingChildView(@NonNull Context context) {
        this(context, null);
    }

    public ScrollViewObservingChildView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollViewObservingChildView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads observed_views_flag from the XML attributes, with a default of 0 meaning nothing
        // is watched. The value is only applied later, in onFinishInflate.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScrollViewObservingChildView);
        observedViewsFlag = ta.getInt(R.styleable.ScrollViewObservingChildView_observed_views_flag, 0b0);
        ta.recycle();
    }

    /**
     * 设置需要观测的View
     *
     * @param view 需要观测的View
     */
    public void addObservable(View view) {
        if (view == null) {
            return;
        }
        // Adding a view that is already in the map resets its state to false, so if it is on
        // screen the next updateMap reports onVisible again. Views added before inflation finishes
        // are dropped by the clear in onFinishInflate.
        observable.put(view, false);
    }

    /**
     * 获取可观测子view中可见的view
     *
     * @return 当前可见的被观测子View集合
     */
    public HashSet<View> getVisibleInObservableViews() {
        // Builds a new set from the states stored by the last updateMap, not from a fresh
        // visibility check.
        HashSet<View> result = new HashSet<>();
        for (Map.Entry<View, Boolean> entry : observable.entrySet()) {
            if (entry.getValue()) {
                result.add(entry.getKey());
            }
        }
        return result;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Clearing here discards any views registered earlier, so at this point the bitmask alone
        // decides which views are watched.
        observable.clear();
        // A flag of zero or below watches nothing, and that includes any flag with bit 31 set.
        if (observedViewsFlag <= 0) {
            return;
        }
        if (getChildCount() <= 0) {
            return;
        }
        // Only the children of the first direct child are matched against the bits. Deeper views
        // must be added through addObservable.
        View direChildView = getChildAt(0);
        if (!(direChildView instanceof ViewGroup)) {
            return;
        }
        ViewGroup direChildViewGroup = (ViewGroup) direChildView;
        int secondLevelChildViewCount = direChildViewGroup.getChildCount();
        boolean isObserved;
        int curBitValue;
        for (int i = 0; i < secondLevelChildViewCount; i++) {
            //使用与运算判断该位置的View是否需要观测
            curBitValue = 1 << i;
            // Bit i selects child i, so a flag of 5 (binary 101) watches children 0 and 2. Java
            // masks the shift count, so children past index 31 reuse the low bits.
            isObserved = (observedViewsFlag & curBitValue) == curBitValue;
            if (isObserved) {
                observable.put(direChildViewGroup.getChildAt(i), false);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rechecking after layout catches views that moved or changed size without a scroll.
        updateMap();
    }

    public void onRemoveChild(View view) {
        if (view == null) {
            return;
        }
        // The view leaves the map without an onInvisible call; the listener only gets onRemove.
        observable.remove(view);
        if (null != onViewVisibleStatusChangeListener) {
            onViewVisibleStatusChangeListener.onRemove(view);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateMap();
    }

    public void onSetChildViewGone(View view) {
        if (view == null) {
            return;
        }
        // The map entry stays, so any change in the view's visibility is picked up by the next
        // updateMap.
        if (null != onViewVisibleStatusChangeListener) {
            onViewVisibleStatusChangeListener.onSetChildViewGone(view);
        }
    }

    private OnViewVisibleStatusChangeListener onViewVisibleStatusChangeListener;

    public void setOnViewVisibleStatusChangeListener(OnViewVisibleStatusChangeListener onViewVisibleStatusChangeListener) {
        this.onViewVisibleStatusChangeListener = onViewVisibleStatusChangeListener;
    }

    public void updateMap() {
        View view;
        boolean nowVisible;
        Rect rect = new Rect();
        getHitRect(rect);//此处主要需要重新获取
        for (Map.Entry<View, Boolean> entry : observable.entrySet()) {
            view = entry.getKey();
            // getLocalVisibleRect writes the view's visible area into rect and returns whether any
            // part of it is shown. That return value alone sets nowVisible.
            nowVisible = view.getLocalVisibleRect(rect);
            // Only a flip of the stored value reaches the listener, so a run of scroll events over
            // a view that stays visible gives a single onVisible.
            if (nowVisible) {
                //可见
                if (entry.getValue()) {
                    //状态未变更，则不回调
                    continue;
                } else {
                    //变更为可见状态，则修改map值为可见并回调事件
                    entry.setValue(true);
                }
                if (null != onViewVisibleStatusChangeListener) {
                    onViewVisibleStatusChangeListener.onVisible(view);
                }
            } else {
                //不可见
                if (entry.getValue()) {
                    //由可见变更为不可见，则修改map中的值为不可见并回调事件
                    entry.setValue(false);
                } else {
                    //原就不可见，则不回调
                    continue;
                }
                if (null != onViewVisibleStatusChangeListener) {
                    onViewVisibleStatusChangeListener.onInvisible(view);
                }
            }
        }
    }
}
