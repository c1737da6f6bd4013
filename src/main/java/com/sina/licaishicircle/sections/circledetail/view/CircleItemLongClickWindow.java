package com.sina.licaishicircle.sections.circledetail.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.util.ToastUtil2;
import com.sina.licaishicircle.model.MCircleMSGModel;

import org.greenrobot.eventbus.EventBus;

/**
 * The menu over a long-pressed chat message. Its type says what it offers: 1 a text (copy),
 * 2 a manager on someone else's other message (reply), 3 a manager on someone else's text (copy,
 * reply), 4 the look-only mode (copy). Reply posts ApiEvent 9014 with the message, which the
 * circle detail turns into "@name" in its input.
 */
public class CircleItemLongClickWindow extends PopupWindow {

    private final Context context;
    private final MCircleMSGModel data;

    public CircleItemLongClickWindow(Context context, MCircleMSGModel data, int type) {
        super(context);
        this.context = context;
        this.data = data;
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.HORIZONTAL);
        menu.setBackgroundColor(0xEE333333);
        if (type == 1 || type == 3 || type == 4) {
            menu.addView(item("复制", v -> copy()));
        }
        if (type == 2 || type == 3) {
            menu.addView(item("回复", v -> EventBus.getDefault().post(new ApiEvent(9014, this.data))));
        }
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    private TextView item(String label, View.OnClickListener action) {
        TextView view = new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setText(label);
        view.setTextColor(0xFFFFFFFF);
        view.setTextSize(14);
        view.setOnClickListener(v -> {
            action.onClick(v);
            dismiss();
        });
        return view;
    }

    private void copy() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && data != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("circle", data.getContent()));
            ToastUtil2.showToast(context, "已复制");
        }
    }

    /** Shows the menu centred above the anchor view. */
    public void showAbove(View anchor) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int y = -(anchor.getHeight() + content.getMeasuredHeight());
        showAsDropDown(anchor, x, y);
    }
}
