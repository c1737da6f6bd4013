// Stand-in for the one-key carrier login SDK (com.chuanglan.shanyan_sdk), which no registry serves: no carrier can be
// reached here, so one-key login is never available: start-up and opening the sign-in page both answer NOT_AVAILABLE,
// and no number or token is ever given.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.SystemClock;

import com.chuanglan.shanyan_sdk.binding.ViewBinder;
import com.chuanglan.shanyan_sdk.core.ConfigManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.chuanglan.shanyan_sdk.utils.ErrorInfoBuilder;
import com.chuanglan.shanyan_sdk.utils.ShanYanLogger;
import com.chuanglan.shanyan_sdk.view.CmccLoginActivity;

public class OneKeyLoginManager {
    /** Code of every answer: one-key login is not available (1000 would mean the page opened). */
    public static final int NOT_AVAILABLE = 1023;
    private static final String NOT_AVAILABLE_MESSAGE = "one-key login is not available: no carrier can be reached";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        ShanYanLogger.setDebug(debug);
    }

    public void init(Context context, String appId, InitListener listener) {
        SdkState.startUptime = SystemClock.uptimeMillis();
        SdkState.startTime = System.currentTimeMillis();
        if (listener != null) {
            listener.getInitStatus(NOT_AVAILABLE,
                    ErrorInfoBuilder.build(NOT_AVAILABLE, NOT_AVAILABLE_MESSAGE, NOT_AVAILABLE_MESSAGE));
        }
    }

    /** The look of the sign-in page in portrait. */
    public void setAuthThemeConfig(ShanYanUIConfig config) {
        ConfigManager.getInstance().setPortraitConfig(config);
    }

    /** Would open the sign-in page for this phone's number; there is no number to sign in with. */
    public void openLoginAuth(boolean finishOnLogin, OpenLoginAuthListener openListener,
            OneKeyLoginListener loginListener) {
        SdkState.requestUptime = SystemClock.uptimeMillis();
        if (openListener != null) {
            openListener.getOpenLoginAuthStatus(NOT_AVAILABLE,
                    ErrorInfoBuilder.build(NOT_AVAILABLE, NOT_AVAILABLE_MESSAGE, NOT_AVAILABLE_MESSAGE));
        }
    }

    /** Closes the sign-in page if it is open. */
    public void finishAuthActivity() {
        CmccLoginActivity page = CmccLoginActivity.instanceRef == null ? null : CmccLoginActivity.instanceRef.get();
        if (page != null && !page.isFinishing()) {
            page.finish();
        }
    }

    /** Ticks or clears the terms check box of the open sign-in page. */
    public void setCheckBoxValue(boolean checked) {
        ViewBinder.getInstance().setChecked(checked);
    }
}
