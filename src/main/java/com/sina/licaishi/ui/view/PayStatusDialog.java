package com.sina.licaishi.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sina.licaishi.R;

/**
 * Shown when the user comes back from paying: asks whether the payment is done ("已完成支付"
 * queries the order, "取消" closes). The host queries the order and calls
 * {@link #showfail(boolean, String)}: true when the order is not paid (the message says why and
 * "重新查询" queries again), false while a query runs.
 */
public class PayStatusDialog extends Dialog implements View.OnClickListener {

    private static final String DEFAULT_FAIL = "未查询到支付结果，请稍后重新查询";
    private static final String QUERYING = "正在查询支付结果…";

    private final Context context;
    private OnButtonClickListener onButClickListener;
    private TextView tvMessage;
    private TextView tvSure;
    private TextView tvReload;

    public PayStatusDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pay_status);
        setCanceledOnTouchOutside(false);
        tvMessage = findViewById(R.id.tv_pay_status_msg);
        tvSure = findViewById(R.id.tv_pay_status_sure);
        tvReload = findViewById(R.id.tv_pay_status_reload);
        findViewById(R.id.tv_pay_status_cancel).setOnClickListener(this);
        tvSure.setOnClickListener(this);
        tvReload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onButClickListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_pay_status_cancel) {
            onButClickListener.cancel(this);
        } else if (id == R.id.tv_pay_status_reload) {
            onButClickListener.roload(this);
        } else if (id == R.id.tv_pay_status_sure) {
            onButClickListener.sure(this);
        }
    }

    /**
     * fail true: the order is not paid (msg, or a default text, says so) and the reload button
     * replaces "已完成支付"; false: a query is running.
     */
    public void showfail(boolean fail, String msg) {
        if (tvMessage == null) {
            return;
        }
        if (fail) {
            tvMessage.setText(TextUtils.isEmpty(msg) ? DEFAULT_FAIL : msg);
            tvSure.setVisibility(View.GONE);
            tvReload.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setText(QUERYING);
            tvReload.setVisibility(View.GONE);
            tvSure.setVisibility(View.VISIBLE);
        }
    }

    /** Dims the page under the dialog while it shows (true) and restores it (false). */
    public void setWindowAlpa(boolean dim) {
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = dim ? 0.6f : 1f;
            window.setAttributes(params);
        }
    }

    public void setOnButClickListener(OnButtonClickListener onButClickListener) {
        this.onButClickListener = onButClickListener;
    }

    public interface OnButtonClickListener {
        void cancel(PayStatusDialog dialog);

        void roload(PayStatusDialog dialog);

        void sure(PayStatusDialog dialog);
    }
}
