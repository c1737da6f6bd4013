package com.sina.licaishicircle.common;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.model.MGiftDataModel;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.sina.licaishicircle.api.CircleApis;

/** The circle's configuration that the app loads once and keeps: the gifts that can be sent. */
public class CircleConfig {

    /**
     * Loads the gift list from the back end into the application (FrameworkApp.mGiftModels), where
     * the gift panels read it. Needs an activity to run the request.
     */
    public static void initGift(Context context) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        final FragmentActivity activity = (FragmentActivity) context;
        CircleApis.getGiftList("CircleConfig", activity, activity, new ResponseCallback<MGiftDataModel>() {
            @Override
            public void onSuccess(MGiftDataModel data) {
                if (data != null && activity.getApplication() instanceof FrameworkApp) {
                    ((FrameworkApp) activity.getApplication()).mGiftModels = data;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * Loads the gift list again, without anything else, after a gift was sent (the bag's counts
     * and the balances it shows have changed).
     */
    public static void onlyInitGift(Context context) {
        initGift(context);
    }
}
