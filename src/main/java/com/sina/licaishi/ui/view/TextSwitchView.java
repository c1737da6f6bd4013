/*
 * Cycles a list of strings through a TextSwitcher on a timer, animating each change with the in
 * and out animations set in init. A Timer thread fires MyTask at a fixed rate, and MyTask posts
 * message 1 to mHandler. The handler then calls moveToNext on its own thread, which advances index
 * cyclically and sets the text. The timer is cancelled on detach and recreated on reattach from
 * the stored interval. setResources must be called before the first tick.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.indicator.util.UIUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TextSwitchView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private Context context;
    private Timer timer;
    /**
     * Starts at -1 so the first tick advances to item 0.
     */
    private int index = -1;
    /**
     * Flipped on each makeView call. ViewSwitcher builds two views from the factory, so they get
     * alternating backgrounds, and the first one gets the yellow background.
     */
    private boolean isNextYellow = false;
    private List<String> resources;
    private long stillTime = 0;

    /**
     * Bound to the looper of the thread that constructs the view, so ticks from the Timer's own
     * thread update the text on that thread instead.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                moveToNext();
            }
            super.handleMessage(msg);
        }

    };

    private void init() {
        setFactory(this);
        setInAnimation(AnimationUtils.loadAnimation(context, R.anim.in_animation));
        setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.out_animation));

    }


    /**
     * Wraps past the end: with three items, index 2 gives 3, and 3 - 3 = 0. A null list throws
     * here; an empty list yields 0, which the get in updateText then rejects.
     */
    private int next() {

        int tem = index + 1;

        if (tem > resources.size() - 1) {
            tem = tem - resources.size();
        }

        return tem;
    }

    private void updateText() {
        setText(resources.get(index));
    }

    @Override
    public View makeView() {

        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        if (isNextYellow) {
            isNextYellow = false;
            textView.setBackground(context.getResources().getDrawable(R.drawable.chat_list_enter_item_bg));
        } else {
            isNextYellow = true;
            textView.setBackground(context.getResources().getDrawable(R.drawable.chat_list_enter_item_yellow_bg));
        }
        textView.setTextSize(13);
        textView.setPadding(UIUtil.dip2px(context, 7.0), 0, UIUtil.dip2px(context, 7.0), 0);
        textView.setSingleLine();
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        return textView;
    }

    private class MyTask extends TimerTask {

        @Override
        public void run() {
            mHandler.sendEmptyMessage(1);
        }
    }

    public void moveToNext() {
        index = next();
        updateText();
    }

    public void setResources(List<String> resources) {
        this.resources = resources;
    }

    /**
     * The timer is created here when there is none, so this always schedules a task. Each call
     * adds another fixed-rate task, first run after 1 ms; time must be positive.
     */
    public void setTextStillTime(long time) {
        stillTime = time;
        if (null == timer) {
            timer = new Timer();
        }
        timer.scheduleAtFixedRate(new MyTask(), 1, time);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only rebuilds a timer that a detach cancelled or that was never created. stillTime stays
        // 0 until setTextStillTime sets it, so nothing is scheduled before that.
        if (null == timer && stillTime > 0) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new MyTask(), 1, stillTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops future ticks, but a message already posted could still run after
        // detach, so pending messages are removed as well.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        mHandler.removeMessages(1);
        super.onDetachedFromWindow();
    }


    public TextSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();

    }

    public TextSwitchView(Context context) {
        super(context);
        this.context = context;
        init();

    }

}
