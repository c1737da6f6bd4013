/*
 * Scrolls a list of texts vertically in place, optionally showing a matching image for each item,
 * and reports which item was tapped. It is a TextSwitcher that builds its own TextViews. A Handler
 * created by setTextStillTime drives the loop by posting itself a tick that shows the next text
 * and schedules the following one. Callers set style first, then call setAnimTime (which installs
 * the view factory), setTextStillTime, setTextList and finally startAutoScroll. currentId counts
 * ticks and is reduced modulo the list size to pick both the shown item and the clicked position.
 */
package com.sina.lcs.lcs_integral_store.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * Image URLs cycle with the texts but are indexed by their own size, so lists of different
     * lengths fall out of step.
     */
    private ArrayList<String> urlList;
    private ImageView imageView;
    private Context mContext;
    private Handler handler;
    private static final int FLAG_START_AUTO_SCROLL = 0;
    private static final int FLAG_STOP_AUTO_SCROLL = 1;
    private static final int FLAG_START_FIRST_SCROLL = 2;
    /**
     * Text size, padding, colour and line count are read only in makeView, so changes made after
     * the factory is installed do not reach the two existing TextViews.
     */
    private float mTextSize = 15;

    private int mPadding = 5;
    private int textColor = Color.WHITE;
    private int maxLines = 1;

    /**
     * Guards setFactory so it runs once, since ViewSwitcher adds two child views on each call.
     */
    private boolean hasAddOneView2Switcher = false;
    private OnItemClickListener itemClickListener;
    private ArrayList<String> textList;
    /**
     * Count of the last tick; -1 means nothing has been shown since the list was last set.
     */
    private int currentId = -1;

    public VerticalScrollTextView(Context context) {
        this(context, null);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        textList = new ArrayList<>();
        urlList = new ArrayList<>();
    }

    @Override
    public View makeView() {

        final TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.LEFT);
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(mPadding, mPadding, mPadding, mPadding);
        textView.setTextColor(textColor);
        textView.setTextSize(mTextSize);
        textView.setClickable(true);
        textView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Taps before the first tick or with an empty list are ignored; otherwise the
                // reported position is currentId modulo the list size, e.g. currentId 7 with 3
                // texts reports 2.
                if (itemClickListener != null && textList.size() > 0 && currentId != -1) {
                    itemClickListener.onItemClick(currentId % textList.size());
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return textView;
    }

    /**
     * 设置切换动画时长
     *
     * @param time
     */
    public void setAnimTime(long time) {
        // setFactory calls makeView at once for both children, so setTextStyle and setMaxLines
        // must be called before the first setAnimTime.
        if (!hasAddOneView2Switcher) {
            setFactory(this);
            hasAddOneView2Switcher = true;
        }
        // Set the in and out animations
        TranslateAnimation translateAnimationInAnim = new TranslateAnimation(
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, time, Animation.RELATIVE_TO_SELF, 0f);
        // time serves both as duration in milliseconds and as slide distance in pixels: with 300
        // the new text enters from 300 px below and the old one leaves 300 px upward, each over
        // 300 ms.
        translateAnimationInAnim.setDuration(time);
        translateAnimationInAnim.setInterpolator(new AccelerateInterpolator());
        // 向上滚动动画
        TranslateAnimation translateAnimationOutAnim = new TranslateAnimation(
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -time);
        translateAnimationOutAnim.setDuration(time);
        translateAnimationOutAnim
                .setInterpolator(new AccelerateInterpolator());
        setInAnimation(translateAnimationInAnim);
        setOutAnimation(translateAnimationOutAnim);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Replaces the texts; a running loop keeps going, and its next tick shows the first new item.
     */
    public void setTextList(List<String> arrayList) {
        textList.clear();
        textList.addAll(arrayList);
        currentId = -1;
    }

    /**
     * 消息处理
     *
     * @param time 自动滚动时间(每隔多长时间自动滚动)
     */
    public void setTextStillTime(final long time) {
        // The Handler binds to the calling thread's looper, so this must run on a thread that has
        // one, normally the main thread, and before startAutoScroll or stopAutoScroll.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case FLAG_STOP_AUTO_SCROLL:
                        // 停止自动滚动
                        handler.removeMessages(FLAG_START_AUTO_SCROLL);
                        break;
                    case FLAG_START_FIRST_SCROLL:
                        // 开始自动滚动
                        handler.removeMessages(FLAG_START_AUTO_SCROLL);
                        // Clearing pending ticks first keeps repeated starts from running two
                        // loops, and the first text appears without the still time.
                        handler.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, 0);
                        break;
                    case FLAG_START_AUTO_SCROLL:
                        if (textList.size() > 0) {
                            // currentId goes from -1 to 0 on the first tick, so index 0 shows
                            // first; with 3 texts the fifth tick (currentId 4) shows index 1.
                            currentId++;
                            setText(textList.get(currentId % textList.size()));
                            // The image changes only when URLs and a target ImageView were given
                            // through the three-argument setTextList.
                            if (urlList != null && !urlList.isEmpty() && imageView != null){
                                LcsImageLoader.loadUserCircleImage(imageView,urlList.get(currentId % urlList.size()));
                            }
                        }
                        // 取消此次操作
                        handler.removeMessages(FLAG_START_AUTO_SCROLL);
                        // 延时发送下一次滚动
                        handler.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL,
                                time);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 设置TextView属性
     *
     * @param textSize
     * @param padding
     * @param color
     */
    public void setTextStyle(float textSize, int padding, int color) {
        mTextSize = textSize;
        mPadding = padding;
        textColor = color;
    }

    /**
     * 开始滚动
     */
    public void startAutoScroll() {
        // Requires setTextStillTime to have run first, because handler is null until then.
        handler.sendEmptyMessage(FLAG_START_FIRST_SCROLL);
    }

    /**
     * 停止滚动
     */
    public void stopAutoScroll() {
        // Cancels only the queued next tick; the text now shown stays on screen.
        handler.sendEmptyMessage(FLAG_STOP_AUTO_SCROLL);
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * Like setTextList(List), but also replaces the URL list and the image target; resetting
     * currentId makes the next tick show the first item.
     */
    public void setTextList(List<String> arrayList, List<String> urlList, ImageView imageView) {
        textList.clear();
        textList.addAll(arrayList);
        this.imageView = imageView;
        this.urlList.clear();
        this.urlList.addAll(urlList);
        currentId = -1;
    }
}
