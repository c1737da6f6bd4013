/*
 * Toggles a like on a viewpoint. The constructor runs onSingleClick on the given view straight
 * away, so creating the listener already updates the count and sends the request. is_praise is
 * fixed at construction, so every call moves praiseNum in the same direction. A successful
 * response calls the praiseViewSuccess hook and posts an LcsPraiseEvent with the stored position
 * and is_praise.
 */
package com.sina.licaishi_library.listener;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi_library.R;
import com.sina.licaishi_library.event.LcsPraiseEvent;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.VolleyClient;

import org.greenrobot.eventbus.EventBus;
import com.pelrezo.framework.network.volley.VolleyManager;

/**
 * @desc 观点点赞
 */
public class OnViewPointPraiseClickListener extends OnSingleClickListener {
    private Activity activity;
    private String id; //观点id或者动态id
    private int position;//位置，当这个评论item在FM中的列表中的位置，更新用的
    private int is_praise;
    private int praiseNum;

    public OnViewPointPraiseClickListener(Activity activity, TextView zanView, String id, int position, int is_praise, int praiseNum) {
        this.activity = activity;
        this.id = id;
        this.position = position;
        this.is_praise = is_praise;
        this.praiseNum = praiseNum;
        // The view passed in must be a TextView, because onSingleClick casts it.
        onSingleClick(zanView);
    }

    /**
     * 100 gives "99+" and 99 gives "99"; values of 99 or less, including negatives, are printed as
     * they are.
     */
    private String formatPraseNum(int prase) {
        if (prase > 99) {
            return "99+";
        }
        return String.valueOf(prase);
    }


    @Override
    public void onSingleClick(View v) {
        TextView zanView = (TextView) v;

        // With is_praise 1 the count goes down and the zan_icon drawable is shown with grey text.
        // Otherwise the count goes up and zan_light is shown with red text; for example, 5 with
        // is_praise 0 becomes 6.
        if (this.is_praise == 1) {
            praiseNum--;
            Drawable
                    drawable = zanView.getContext().getResources().getDrawable(R.drawable.lcs_discover_zan_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            zanView.setTextColor(Color.parseColor("#7F7F7F"));
            zanView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        } else {
            praiseNum++;
            Drawable
                    drawable = zanView.getContext().getResources().getDrawable(R.drawable.lcs_discover_zan_light);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            zanView.setTextColor(Color.parseColor("#ff484a"));
            zanView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        zanView.setText(formatPraseNum(praiseNum));
        //点赞
        getHomeDiscoverZan("", "1", id, "", activity);

    }

    public void praiseViewSuccess() {

    }

    private void getHomeDiscoverZan(String tag, String type, String v_id, String pkg_id, Activity context) {

        Uri.Builder commonParams = ModuleProtocolUtils.getCommonParams(Uri.parse("https://api.example/app/viewPraise").buildUpon(), context);
        if (commonParams != null) {
            // version=v2 is appended along with the other parameters.
            commonParams.appendQueryParameter("type", type).appendQueryParameter("v_id", v_id).appendQueryParameter("pkg_id", pkg_id).appendQueryParameter("version","v2");
        }
        VolleyManager.getInstance().newRequest().setHeaders(ModuleProtocolUtils.getHeader(FrameworkApp.getInstance()).getHeaders()).
                pathUrl(commonParams.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<Object>>() {
        }).execute(tag, new RequestCallback<DataWrapper<Object>>() {
            @Override
            public void onRequestSuccess(DataWrapper<Object> result) {
                // The hook runs before the null check, so it fires even when the result is null.
                praiseViewSuccess();
                if (result != null) {
                    EventBus.getDefault().post(LcsPraiseEvent.successPraiseEvent(position, is_praise));
                }
            }

            @Override
            public void onRequestError(int code, String msg) { }
        });

    }
}
