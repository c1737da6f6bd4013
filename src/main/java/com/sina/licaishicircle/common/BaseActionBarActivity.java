package com.sina.licaishicircle.common;

import android.app.Activity;

import com.pelrezo.framework.network.volley.ApiEvent;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.activity.SinaBaseActionBarActivity;

/**
 * The circle's screens with an action bar: the base library's screen, whose sign-in events the
 * app's protocol handles (a visible screen leads a signed-out user to sign in).
 */
public abstract class BaseActionBarActivity extends SinaBaseActionBarActivity {

    /** The screen as the activity its helpers work in. */
    public Activity getChildContext() {
        return this;
    }

    @Override
    public void onReceiverMessageEvent(ApiEvent event) {
        ModuleProtocolUtils.dealLoginState(this, event, isBaseActionBarActivityVisible());
    }
}
