/*
 * Retries a page load. It sets the activity's load flag back to true, shows the loading view,
 * clears both containers, loads the stored url into the existing WebView and reattaches it.
 */
package cn.com.solrinix.kaihu.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class ReloadClickListener implements View.OnClickListener {
    final OpenAccountActivity activity;
    final String url;

    ReloadClickListener(OpenAccountActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.loadSuccess = true;
        activity.showLoadingView();
        // Clearing this container detaches the WebView. Android throws when adding a view that
        // still has a parent, so the addView below depends on this step.
        activity.webContainer.removeAllViews();
        activity.otherViewContainer.removeAllViews();
        // The load goes through the Sensors helper instead of a direct loadUrl call.
        SensorsDataAutoTrackHelper.loadUrl(activity.webView, url);
        activity.webContainer.addView(activity.webView);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
