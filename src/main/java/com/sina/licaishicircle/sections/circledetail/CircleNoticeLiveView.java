/*
 * Shows a dismissible banner announcing a live session for a circle. Its child views are inflated
 * and wired in onFinishInflate, so tv_title is only set once the view has finished inflating,
 * which show() needs before it can write the title. show() stores the circle id, formats the title
 * with the given name and makes the banner visible. Tapping the banner opens the circle's notice
 * list when an id is set, and the cancel icon hides the banner.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.util.ViewUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.sections.notice.activity.CircleNoticeListActivity;

@NBSInstrumented
public class CircleNoticeLiveView extends LinearLayout implements View.OnClickListener {


    private String circle_id;
    private TextView tv_title;

    public CircleNoticeLiveView(Context context) {
        super(context);
    }

    public CircleNoticeLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleNoticeLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates into this view itself (attach true), then wires the banner and the cancel icon to
     * this same listener.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.lcs_circle_notice_live_layout, this, true);

        LinearLayout llNoticeLive = (LinearLayout) findViewById(R.id.ll_notice_live);

        tv_title = (TextView) findViewById(R.id.tv_title);

        findViewById(R.id.iv_cancel).setOnClickListener(this);

        llNoticeLive.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Rapid repeat taps are ignored, but the instrumentation exit and click tracking still run
        // so each enter call is matched.
        if (ViewUtil.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        int id = v.getId();
        if (id == R.id.ll_notice_live) {
            // With no circle id, as before show() has run, a tap on the banner does nothing.
            if (circle_id != null && !TextUtils.isEmpty(circle_id)) {
                getContext().startActivity(CircleNoticeListActivity.newIntentInstance(getContext(), circle_id));
            }
        } else if (id == R.id.iv_cancel) {
            // Hiding is local to this view; the stored circle id stays, so a later show() brings
            // the banner back.
            setVisibility(View.GONE);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public void show(String circle_id, String name) {
        this.circle_id = circle_id;
        // The name is substituted into the lcs_circle_notice_live format string.
        tv_title.setText(getContext().getString(R.string.lcs_circle_notice_live, name));
        setVisibility(View.VISIBLE);
    }
}
