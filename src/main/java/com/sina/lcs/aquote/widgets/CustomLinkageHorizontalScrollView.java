/*
 * Lets a linked horizontal scroll view hand a drag to its parent once it sits at an edge and the
 * finger keeps pushing outward. onTouchEvent compares finger x between moves and clears mCanScroll
 * at the left or right edge. The flag returns only on up or cancel; while it is clear the parent
 * may intercept and this view consumes nothing.
 */
package com.sina.lcs.aquote.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pelrezo.framework.util.ScreenUtil;

/**
 * 横向联动ScrollView：滑到最左边继续向右滑，或滑到最右边继续向左滑时，把触摸事件交给父布局处理
 */
public class CustomLinkageHorizontalScrollView extends LinkageHorizontalScrollView {

    private boolean mCanScroll = true;
    private float mDownX;

    private float parentWidth;

    public CustomLinkageHorizontalScrollView(Context context) {
        this(context, null);
    }

    public CustomLinkageHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLinkageHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The context must be an Activity or this cast throws. Example: a 1080 px screen with 7 dp
        // = 21 px gives 1080 - 1059/4 + 2 = 817.25.
        Activity activity = (Activity) context;
        parentWidth = ScreenUtil.getScreenWidth(activity) - (ScreenUtil.getScreenWidth(activity) - ScreenUtil.dp2px(context, 7f)) / 4f + 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //触摸开始
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        //触摸中
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int x = getScrollX();

            //触摸到最左边：手指向右滑不拦截
            if ((x == 0 && (mDownX - ev.getX()) <= -10)) {
                mCanScroll = false;
            }
            //判断滑动到最右边，需要考虑屏幕显示不全，返回判断小数影响
            else if ((getChildAt(0).getWidth() <= (x + parentWidth)) && (mDownX - ev.getX()) >= 10) {
                mCanScroll = false;
            }

            // Reset on every move, so the 10 px thresholds apply to each move step, not to the
            // distance since touch down.
            mDownX = ev.getX();
        }
        //触摸结束/触摸被拦截(其它控件拦截了此View)
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mCanScroll = true;
        }

        if (mCanScroll) {
            //拦截事件，禁止父布局拦截
            getParent().requestDisallowInterceptTouchEvent(true);
            return super.onTouchEvent(ev);
        } else {
            //不拦截事件，让父布局拦截
            getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        }
    }
}
