/*
 * Handles a tap on a praise text view. Each click sends one request with type "1" for the view
 * model's v_id, and the server's reply decides whether the view switches to the praised or the
 * un-praised look. The is_praise flag and the text view change together in onpraise and unpraise.
 * This happens only after a successful response, so the UI follows the server rather than the tap.
 * Failures and error codes only show a toast.
 */
package com.sina.licaishi_discover.sections.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.api.DiscoverApis;
import com.sina.licaishi_discover.model.DiscoverZan;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.network.volley.ResponseCallback;

@Deprecated
@NBSInstrumented
public class PraiseClickListener implements View.OnClickListener {
    private Activity activity;
    private TextView mtextView;
    private MViewModel viewModel;

    public PraiseClickListener(Activity activity, TextView textView, MViewModel viewModel){
        this.activity=activity;
        this.mtextView=textView;
        this.viewModel=viewModel;
    }
    private void http(String type){
        // The class name goes in as the first argument. The empty-string argument and the activity
        // are passed through unchanged.
        DiscoverApis.getHomeDiscoverZan(PraiseClickListener.class.getName(), type, viewModel.v_id, "", activity, new ResponseCallback<DiscoverZan>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                Toast.makeText(activity,errMsg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(DiscoverZan data) {
                // With code 0, only these two exact messages change state. Any other message text
                // is ignored without feedback.
                if (data.getCode() == 0) {
                    if (data.getMsg().equals("点击成功")) {
                       onpraise();
                    }else if(data.getMsg().equals("成功取消")){
                        unpraise();
                    }
                }else{
                    Toast.makeText(activity,data.getMsg(),Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    private void onpraise(){
        // Praised is stored as 1 here, while unpraise writes 3, so code reading is_praise must
        // expect those two values.
        viewModel.setIs_praise(1);

        Drawable leftDrawable = activity.getResources().getDrawable(R.drawable.lcs_discover_zan_light);
        leftDrawable .setBounds(0, 0, leftDrawable .getMinimumWidth(), leftDrawable .getMinimumHeight());
        mtextView.setTextColor(Color.parseColor("#ff484a"));

        // setCompoundDrawablesWithIntrinsicBounds resets the drawable's bounds to its intrinsic
        // size, replacing the setBounds call above.
        mtextView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable , null, null, null);

    }
    private void unpraise(){
        // 3 marks the un-praised state, matching the grey text and the plain icon set below.
        viewModel.setIs_praise(3);
        Drawable leftDrawable = activity.getResources().getDrawable(R.drawable.lcs_discover_zan_icon);
        leftDrawable .setBounds(0, 0, leftDrawable .getMinimumWidth(), leftDrawable .getMinimumHeight());
        mtextView.setTextColor(Color.parseColor("#7F7F7F"));
        mtextView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable , null, null, null);

    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The enter and exit calls bracket the request for the monitoring agent. The analytics
        // click is recorded after them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        http("1");
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
