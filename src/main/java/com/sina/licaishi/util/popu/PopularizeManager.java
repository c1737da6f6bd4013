/*
 * Reports app activation and keeps the ad account id that the server sends back, in one lazily
 * created shared instance guarded by double-checked locking. report sends the request through
 * CommenApi; on success, a non-empty id replaces the stored one and EventTrack re-registers its
 * public analytics parameters, which read that id back through getmAdAccountId. An optional
 * listener hears the outcome of each request.
 */
package com.sina.licaishi.util.popu;

import android.text.TextUtils;

import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.model.ClientVRecordModel;
import com.sina.licaishi.util.report.EventTrack;
import com.pelrezo.framework.network.volley.ResponseCallback;

public class PopularizeManager {
    private static PopularizeManager INSTANCE;

    /**
     * Starts empty, so analytics parameters carry an empty string rather than null until a report
     * returns an id.
     */
    private String mAdAccountId = "";

    private PopularizeManager() {
    }

    public static PopularizeManager getInstance() {
        if (INSTANCE == null) {
            synchronized (PopularizeManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PopularizeManager();
                }
            }
        }
        return INSTANCE;
    }

    private void reportActivate(ResponseCallback<ClientVRecordModel> callback) {
        try {
            // An exception thrown while issuing the call is only printed, not passed to the
            // callback, so the listener may hear nothing.
            CommenApi.reportActivate("reportActivate", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void report() {
        // With a null listener, both callback branches skip notification and only the id update
        // happens.
        report(null);
    }

    public void report(OnReportResultListener listener) {
        reportActivate(new ResponseCallback<ClientVRecordModel>() {
            @Override
            public void onFailure(int statusCode, String errMsg) {
                if (listener != null) {
                    listener.onReportFailed();
                }
            }

            @Override
            public void onSuccess(ClientVRecordModel data) {
                // A null body, null info or empty id keeps the previous value; only a non-empty id
                // triggers re-registration, so the new id reaches later events.
                if (data != null && data.getInfo() != null) {
                    if (!TextUtils.isEmpty(data.getInfo().getAd_account_id())) {
                        PopularizeManager.this.mAdAccountId = data.getInfo().getAd_account_id();
                        EventTrack.sensorEventInitPubParams();
                    }
                }
                // Success is signalled even when no id came back.
                if (listener != null) {
                    listener.onReportSuccess();
                }
            }
        });
    }

    public String getmAdAccountId() {
        return mAdAccountId;
    }

    public void setmAdAccountId(String mAdAccountId) {
        this.mAdAccountId = mAdAccountId;
    }

    public interface OnReportResultListener {
        void onReportSuccess();

        void onReportFailed();
    }
}
