/*
 * A dropdown menu for a circle detail screen, built as a PopupWindow around an inflated menu
 * layout. The constructor stores the context, a single click listener and the pin flag, then calls
 * initView, which inflates the layout, binds four rows to that one listener and sets the pin row's
 * label. The caller's listener tells the rows apart by view, since all of them share it. The
 * window sizes to its content and takes focus.
 */
package com.sina.licaishicircle.sections.circledetail.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sina.licaishicircle.R;

public class CirclePopupWindow extends PopupWindow {
    private Context context;
    private View.OnClickListener myOnClick;
    private View popview;
    private LinearLayout licaishi, top, notice, share, qr;
    private int top1;
    private TextView tvTop;

    public CirclePopupWindow(Context context, View.OnClickListener myOnClick, int top1) {
        super(context);
        this.context = context;
        this.myOnClick = myOnClick;
        this.top1 = top1;
        initView();
    }

    /**
     * Scales by densityDpi / 160, because 160 dpi is the baseline at which one dp equals one
     * pixel; for example 24 dp at 480 dpi gives 24 * 3 = 72 px.
     */
    public static float convertDpToPixels(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popview = inflater.inflate(R.layout.popup_window_circle, null);

        licaishi = (LinearLayout) popview.findViewById(R.id.lin_licashi);
        top = (LinearLayout) popview.findViewById(R.id.lin_top);
        notice = (LinearLayout) popview.findViewById(R.id.lin_notice_list);
        qr = (LinearLayout) popview.findViewById(R.id.lin_qr);
        tvTop = (TextView) popview.findViewById(R.id.tv_top);

        licaishi.setOnClickListener(myOnClick);
        top.setOnClickListener(myOnClick);
        notice.setOnClickListener(myOnClick);
        qr.setOnClickListener(myOnClick);
        // Only a flag of exactly 1 shows the cancel-pin label; any other value, 0 included, shows
        // the pin label.
        if (top1 != 1) {
            tvTop.setText("直播间置顶");
        } else {
            tvTop.setText("取消置顶");
        }
        this.setContentView(popview);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // A fully transparent background (alpha 0) keeps the menu's own layout visible, while
        // outside touches can still close the window.
        ColorDrawable dw = new ColorDrawable(0x00ffffff);
        this.setBackgroundDrawable(dw);
    }

    public interface CallBack {
        void callback(String key, String value);
    }
}
