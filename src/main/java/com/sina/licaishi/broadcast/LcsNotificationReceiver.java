/*
 * Turns a received broadcast into a launch of MainTabActivity, passing the "msgmodel" extra along
 * under a custom action after the analytics push hook has seen the intent.
 */
package com.sina.licaishi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sina.licaishi.ui.activity.MainTabActivity;

public class LcsNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String msg = intent.getStringExtra("msgmodel");
        String title = intent.getStringExtra("title");

        String message = "=======> LcsNotificationReceiver" +
                "==msg-model=" + msg;
        Intent i = new Intent(context, MainTabActivity.class);
        i.setAction("android.intent.action.getuipush");
        i.putExtra("msgmodel", msg);
        // A receiver's context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

}
