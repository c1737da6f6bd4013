/*
 * A RelativeLayout that can hand its intercept decision to a listener. The listener receives each
 * event together with the coordinates of the latest ACTION_DOWN.
 */
package com.sina.licaishi_discover.sections.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptRelativeLayout extends RelativeLayout {
    private float downX=0;
    private float downY=0;
    public InterceptRelativeLayout(Context context) {
        super(context);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override

//判断是否可以拦截
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down position is stored before the listener is called, so later move events can be
        // compared with where the gesture started.
        if(ev.getAction()==MotionEvent.ACTION_DOWN){
            downX=ev.getX();
            downY=ev.getY();
        }
        // When no listener is set, the default RelativeLayout interception applies.
        if(onInterceptListener != null)
        {
            return onInterceptListener.onInterceptTouchEvent(ev,downX,downY);
        }else
        {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private OnInterceptListener onInterceptListener;

   public void setOnInterceptListener(OnInterceptListener onInterceptListener){
       this.onInterceptListener = onInterceptListener;
   }

   public interface OnInterceptListener{
       boolean onInterceptTouchEvent(MotionEvent ev,float downX,float downY);
   }
}
