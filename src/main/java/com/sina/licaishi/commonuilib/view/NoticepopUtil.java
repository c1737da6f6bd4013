/*
 * Builds a notice bar in a PopupWindow from the popup_notice_common layout: an optional left icon,
 * the message text, an optional hint text and an optional right icon. showPopWindow does all the
 * work, and the four shorter methods only fill in its defaults: -1 for an icon that is not wanted
 * and "" for no hint. Only one window is kept at a time in a static field; each call dismisses and
 * drops the one before. The window is set up and returned but not displayed, so the caller must
 * show it.
 */
package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.R;

/**
 * @Description:通用通知栏，方法进行重载
 * 左：喇叭icon
 * 中：信息
 * 右时：1.取消icon
 * 2.‘提示’文案
 */

public class NoticepopUtil {


    /**
     * Shared by every call. Its old value is dismissed and replaced at the start of showPopWindow,
     * so at most one window made here is held at a time.
     */
    private static PopupWindow popupWindow;
    public static ItemClickListener listener;

    /**
     * An icon of -1 hides that ImageView, and a null or empty hint hides the hint text. type true
     * gives the base notice colours and false gives the warning colours. Taps go to mlistener: the
     * left icon calls onItemLeftClick, the right icon calls onItemRightClick and the hint calls
     * onItemClick. The window comes back configured but not shown.
     */
    public static PopupWindow showPopWindow(Context context, String content,
                                             int lefticon, int righticon, String hint, boolean type, final ItemClickListener mlistener) {

        // The old window is closed and cleared before any new work, so a failure below never
        // leaves the previous bar on screen.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        try {
            //加载布局
            View contentView = LayoutInflater.from(context).inflate(R.layout.popup_notice_common, null);
            popupWindow = new PopupWindow(context);
            popupWindow.setContentView(contentView);
            LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.layout);
            ImageView imagefirst = (ImageView) contentView.findViewById(R.id.iv_horn);
            TextView tvcontent = (TextView) contentView.findViewById(R.id.tv_content);
            TextView tvhint = (TextView) contentView.findViewById(R.id.tv_hint);
            ImageView imagersecond = (ImageView) contentView.findViewById(R.id.iv_right);
            tvcontent.setText(content);
            // The text colour is set on both the content and the hint text, so the hint always
            // matches the message in either mode.
            if (type) {
                layout.setBackgroundColor(context.getResources().getColor(R.color.lcs_color_basenotice));
                tvcontent.setTextColor(context.getResources().getColor(R.color.lcs_color_basenoticetext));
                tvhint.setTextColor(context.getResources().getColor(R.color.lcs_color_basenoticetext));
            } else {
                layout.setBackgroundColor(context.getResources().getColor(R.color.lcs_color_warnnotice));
                tvcontent.setTextColor(context.getResources().getColor(R.color.lcs_color_assist2));
                tvhint.setTextColor(context.getResources().getColor(R.color.lcs_color_assist2));
            }
            // TextUtils.isEmpty treats null and "" the same, so the overloads that pass "" always
            // hide the hint.
            if (TextUtils.isEmpty(hint)) {
                tvhint.setVisibility(View.GONE);
            } else {
                tvhint.setVisibility(View.VISIBLE);
                tvhint.setText(hint);
            }
            // -1 is the marker for no icon. Any other value is handed to setImageResource as a
            // drawable id.
            if (lefticon == -1) {
                imagefirst.setVisibility(View.GONE);
            } else {
                imagefirst.setVisibility(View.VISIBLE);
                imagefirst.setImageResource(lefticon);
            }
            if (righticon == -1) {
                imagersecond.setVisibility(View.GONE);
            } else {
                imagersecond.setVisibility(View.VISIBLE);
                imagersecond.setImageResource(righticon);
            }
            // Listeners are still attached to hidden views, but a GONE view gets no taps. With a
            // null mlistener a tap only runs the tracking calls around it.
            imagefirst.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (mlistener != null) {
                        mlistener.onItemLeftClick();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            imagersecond.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (mlistener != null) {
                        mlistener.onItemRightClick();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tvhint.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (mlistener != null) {
                        mlistener.onItemClick();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Outside touches are not taken by the window. The bar spans the full width, is as
            // tall as its content, opens with the dialog animation, and has a transparent
            // background drawable.
            popupWindow.setOutsideTouchable(false);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.pop_window_transparent));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return popupWindow;
    }

    public static PopupWindow showContent(Context context,
                                          String content, int lefticon, boolean type, final ItemClickListener mlistener) {

        // Message with a left icon only. For example, showContent(ctx, "msg", R.drawable.x, true,
        // l) becomes showPopWindow(ctx, "msg", R.drawable.x, -1, "", true, l).
        return showPopWindow(context, content, lefticon, -1, "", type, mlistener);
    }

    public static PopupWindow showContentAndCancel(Context context,
                                                   String content, int righticon, boolean type, final ItemClickListener mlistener) {

        // Message with a right icon only; the left icon is hidden by -1.
        return showPopWindow(context, content, -1, righticon, "", type, mlistener);
    }

    public static PopupWindow showContentAndHint(Context context,
                                                 String content, int lefticon, String hint, boolean type, final ItemClickListener mlistener) {

        // Message, left icon and hint; the right icon is hidden.
        return showPopWindow(context, content, lefticon, -1, hint, type, mlistener);
    }

    public static PopupWindow showContent(Context context,
                                          String content, int lefticon, int righticon, boolean type, final ItemClickListener mlistener) {

        // Both icons and no hint. This overload differs from the other showContent only by the
        // extra righticon int.
        return showPopWindow(context, content, lefticon, righticon, "", type, mlistener);
    }


    /**
     * Callbacks for the three tappable parts of the bar, as wired in showPopWindow.
     */
    public interface ItemClickListener {
        void onItemClick();

        void onItemRightClick();

        void onItemLeftClick();
    }

}
