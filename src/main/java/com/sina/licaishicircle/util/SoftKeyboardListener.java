/*
 * Reports soft keyboard show and hide for an activity by watching the visible window height of its
 * content root. The constructor registers for global layout callbacks, and each callback compares
 * the new visible height with the last one stored. onDestroy must be called to unregister the
 * callback.
 */
package com.sina.licaishicircle.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private Activity activity;
    private View     rootView;
    /**
     * Zero means no baseline yet; the first layout pass stores the height and reports nothing.
     */
    private int      rootViewVisibleHeight; //纪录根视图的显示高度

    public SoftKeyboardListener(Activity activity) {
        super();
        this.activity = activity;

        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        //获取Activity的根视图
        rootView = content.getChildAt(0);

        //监听视图树的全局布局改变事件，用以获取视图树的可视改变情况
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void onDestroy() {
        if (rootView != null) {
            //解除监听器
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    /**
     * 当视图树的布局全局发生改变时，会调用该方法
     */
    @Override
    public void onGlobalLayout() {
        if (rootView == null) {
            return;
        }
        //获取视图树显示区域大小
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        //判断视图树显示高度与上一次显示高度是否一致
        //对于可现实高度一致的情况可能有2种（一种是布局实际大小没有发生变化、一种是由可视变为不可视或由不可视变为可视）
        //对于这2种情况，我们都属于不需要的，这一点需要注意
        int displayHeight = r.height();
        if (rootViewVisibleHeight == 0) {
            //初始大小
            rootViewVisibleHeight = displayHeight;
            return;
        } else if (rootViewVisibleHeight == displayHeight) {
            //如果相等，说明键盘状态没变化
            return;
        }

        //显示高度变化超过200时，由此可来判断键盘的显示状态
        if(rootViewVisibleHeight - displayHeight > 200){
            //说明键盘是弹出状态
            if (onSoftKeyBoardChangeListener != null) {
                // Fires only for drops over 200 pixels: a drop from 1800 to 1000 reports 800. A
                // later rise back to 1800 passes the 200-pixel test below and calls
                // keyBoardHide(). Changes of 200 or less report nothing but still become the new
                // baseline.
                onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - displayHeight);
            }
        }else if(displayHeight - rootViewVisibleHeight > 200){
            //说明键盘是隐藏状态
            if (onSoftKeyBoardChangeListener != null) {
                onSoftKeyBoardChangeListener.keyBoardHide();
            }
        }

        //最后将该变量的值修改
        rootViewVisibleHeight = displayHeight;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide();

    }

    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    /**
     * The listener can be set after construction. Layout changes before then still update the
     * baseline but are reported to no one.
     */
    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;

    }
}
