/*
 * Base click listener for liking a dynamic post. onClick drops taps for which
 * ViewUtils.isFastClick returns false and hands the rest to the subclass's onSingleClick.
 * getDynamicZan posts the did to dynamicPraise. On success it calls the praiseDynamicSuccess hook
 * and posts an LcsPraiseEvent, unless VideoUtils.isVideoPraiseClick is set. updateStatus paints
 * the icon, text colour and count for a given praise state.
 */
package com.sina.licaishi_library.listener;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.utils.ViewUtils;
import com.sina.licaishi_library.R;
import com.sina.licaishi_library.event.LcsPraiseEvent;
import com.sina.licaishi_library.utils.VideoUtils;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.VolleyClient;
import com.pelrezo.framework.util.ToastUtil2;

import org.greenrobot.eventbus.EventBus;
import com.pelrezo.framework.network.volley.VolleyManager;

/**
 * @desc 动态点赞
 */
@NBSInstrumented
public abstract class OnDynmicPraiseClickListener implements View.OnClickListener {
    private Activity activity;
    private String Tag = "OnDynmicPraiseClickListener";

    public OnDynmicPraiseClickListener(Activity activity) {
        this.activity = activity;
    }

    public abstract void onSingleClick(View v);

    /**
     * A null count becomes 0, a count of 0 hides the view, and anything above 99 is capped. For
     * example, "150" gives "99+", "7" gives "7", and null gives "0" with the view hidden.
     * Non-numeric text makes parseInt throw NumberFormatException.
     */
    private String getRealIntPraisenum(TextView zanView, String praiseNum) {
        int count = 0;

        if (praiseNum == null) {
            count = 0;
        } else {
            count = Integer.parseInt(praiseNum);
        }
        zanView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        if (count > 99) {
            return "99+";
        } else {
            return "" + count;
        }
    }

    public void updateStatus(ImageView iv, TextView zanView, int is_praise, String count_praise) {
        // An is_praise of 1 selects the zan_icon drawable with grey text; any other value selects
        // the zan_light drawable with lcs_red text.
        if (is_praise == 1) {
            iv.setImageResource(R.drawable.lcs_discover_zan_icon);
            zanView.setTextColor(Color.parseColor("#7F7F7F"));
        } else {
            iv.setImageResource(R.drawable.lcs_discover_zan_light);
            zanView.setTextColor(zanView.getContext().getResources().getColor(R.color.lcs_red));
        }
        // The count text goes through getRealIntPraisenum, which also sets the view's visibility.
        zanView.setText(getRealIntPraisenum(zanView, count_praise));
    }

    /**
     * 动态点赞
     */
    protected void getDynamicZan(String did, int position, int is_praise) {
        // Only did is sent; position and is_praise are not in the request and are used only for
        // the success event.
        Uri.Builder commonParams = ModuleProtocolUtils.getCommonParams(Uri.parse("https://api.example/app/dynamicPraise").buildUpon(), activity);
        if (commonParams != null) {
            commonParams.appendQueryParameter("did", did);
        }
        VolleyManager.getInstance().newRequest().setHeaders(ModuleProtocolUtils.getHeader(FrameworkApp.getInstance()).getHeaders())
                .pathUrl(commonParams.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<Object>>() {
                }).execute(Tag, new RequestCallback<DataWrapper<Object>>() {
            @Override
            public void onRequestError(int code, String msg) {
                ToastUtil2.showToast(msg);
            }

            @Override
            public void onRequestSuccess(DataWrapper<Object> data) {
                // The hook runs before the null check, so it fires even when the response data is
                // null.
                praiseDynamicSuccess();
                if (data != null) {

                    //视频页的点赞不发送列表刷新事件
                    if (!VideoUtils.isVideoPraiseClick) {
                        EventBus.getDefault().post(LcsPraiseEvent.successPraiseEvent(position, is_praise));
                    }
                    // The flag is cleared only when data is non-null, after the check above has
                    // used it.
                    VideoUtils.isVideoPraiseClick = false;
                }
            }
        });
    }

    /**
     * Empty by default; subclasses override it to react to a successful like.
     */
    public void praiseDynamicSuccess() {

    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When isFastClick returns false the tap is dropped. Both paths call onClickEventExit and
        // trackViewOnClick, so each onClickEventEnter is matched.
        if (!ViewUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        onSingleClick(v);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
