package com.sina.lcs.playerlibrary.AlivcLiveRoom;

import android.app.Activity;

/**
 * Belongs to the activity over whose live player gestures are made. The live screens create it
 * and do not show any gesture feedback through it.
 */
public class GestureDialogManager {

    private final Activity activity;

    public GestureDialogManager(Activity activity) {
        this.activity = activity;
    }
}
