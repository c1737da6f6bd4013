/*
 * Routes the middle activity once the circle's market info arrives. A non-empty market URL opens
 * that link through the course service; otherwise the circle detail screen opens with the same
 * circle id and dialog flag. The middle activity finishes on every path, including failure, so it
 * never stays on screen.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.CourseInitHelper;
import sina.com.cn.courseplugin.model.FurtuneCircleDetailMarketModel;

class MarketRedirectCallback implements ResultCallback<FurtuneCircleDetailMarketModel> {
    final LcsFortuneCircleMiddleActivity activity;
    final String circleId;
    final boolean requestDialog;

    MarketRedirectCallback(LcsFortuneCircleMiddleActivity activity, String circleId, boolean requestDialog) {
        this.activity = activity;
        this.circleId = circleId;
        this.requestDialog = requestDialog;
    }

    @Override
    public void onFailure(int responseCode, String error) {
        activity.finish();
    }

    @Override
    public void onSuccess(FurtuneCircleDetailMarketModel result) {
        // Both success paths finish and then override the transition with zero animations, so the
        // hand-off shows no exit animation.
        if (!TextUtils.isEmpty(result.getMarket_url())) {
            CourseInitHelper.getInstance().getCourseService().turnToLinkDetailActivity(activity,
                    result.getMarket_url(), false, false);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        } else {
            Intent intent = new Intent(activity, LcsFortuneCircleDetailActivity.class);
            intent.putExtra("furtune_circle_id", circleId);
            intent.putExtra("furtune_circle_request_dialog", requestDialog);
            activity.startActivity(intent);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }
}
