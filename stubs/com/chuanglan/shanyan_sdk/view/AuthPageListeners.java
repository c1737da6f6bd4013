// Stand-in for the one-key carrier login SDK (com.chuanglan.shanyan_sdk), which no registry serves: the click handlers
// of the sign-in page. No carrier can be reached here, so the login button signs no one in: it says so and reports the
// failure.
package com.chuanglan.shanyan_sdk.view;

import android.os.SystemClock;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.core.LoginConfig;
import com.chuanglan.shanyan_sdk.core.LoginViewItem;
import com.chuanglan.shanyan_sdk.core.ReportManager;
import com.chuanglan.shanyan_sdk.utils.ErrorInfoBuilder;
import com.chuanglan.shanyan_sdk.utils.SpStorage;

final class PageReport {
    private PageReport() {
    }

    static void result(CmccLoginActivity page, int code, String message, int step) {
        long start = page.uptimeStart != null ? page.uptimeStart : 0L;
        long time = page.timeStart != null ? page.timeStart : 0L;
        ReportManager.getInstance().reportResult(code, "CMCC", ErrorInfoBuilder.build(code, message, message), step,
                String.valueOf(code), message, SystemClock.uptimeMillis(), start, time);
    }
}

/** Without the terms ticked the terms dialog shows; with them, the failed sign-in is reported. */
class LoginClickListener implements View.OnClickListener {
    private final CmccLoginActivity page;

    LoginClickListener(CmccLoginActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (!page.privacyCheckBox.isChecked()) {
            if (page.privacyDialog != null) {
                page.privacyDialog.bringToFront();
                page.privacyDialog.setVisibility(View.VISIBLE);
            }
            return;
        }
        Toast.makeText(page, "本机号码一键登录不可用，请用其他方式登录", Toast.LENGTH_SHORT).show();
        PageReport.result(page, OneKeyLoginManager.NOT_AVAILABLE, "one-key login is not available", 3);
    }
}

/** The back button closes the page: the user cancelled. */
class BackClickListener implements View.OnClickListener {
    private final CmccLoginActivity page;

    BackClickListener(CmccLoginActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.finish();
        PageReport.result(page, 1011, "user cancelled", 4);
    }
}

/** A click anywhere on the check box's row ticks or clears it. */
class PrivacyRootClickListener implements View.OnClickListener {
    private final CmccLoginActivity page;

    PrivacyRootClickListener(CmccLoginActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.privacyCheckBox.setChecked(!page.privacyCheckBox.isChecked());
    }
}

/** Shows the look's ticked or clear picture and remembers that the terms were once accepted. */
class PrivacyCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final CmccLoginActivity page;

    PrivacyCheckListener(CmccLoginActivity page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        LoginConfig config = page.config;
        if (checked) {
            SpStorage.put(page.appContext, "first_launch", "1");
        }
        if (config != null && (checked ? config.getCheckedDrawable() : config.getUncheckedDrawable()) != null) {
            button.setBackground(checked ? config.getCheckedDrawable() : config.getUncheckedDrawable());
        }
    }
}

/** "Agree" in the terms dialog ticks the box and closes the dialog. */
class EnsureClickListener implements View.OnClickListener {
    private final CmccLoginActivity page;

    EnsureClickListener(CmccLoginActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.privacyCheckBox.setChecked(true);
        page.privacyDialog.setVisibility(View.GONE);
    }
}

/** "Cancel" in the terms dialog closes it. */
class CancelClickListener implements View.OnClickListener {
    private final CmccLoginActivity page;

    CancelClickListener(CmccLoginActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.privacyDialog.setVisibility(View.GONE);
    }
}

/** The app's own views: their listener gets the click, and the page closes if the view asks for it. */
class CustomViewClickListener implements View.OnClickListener {
    private final CmccLoginActivity page;
    private final int index;

    CustomViewClickListener(CmccLoginActivity page, int index) {
        this.page = page;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        LoginViewItem item = page.customViews.get(index);
        if (item.getListener() != null) {
            item.getListener().onClick(page.appContext, v);
        }
        if (item.isFinishOnClick()) {
            page.finish();
        }
    }
}

/** Extra views carry no action of their own. */
class ExtraViewClickListener implements View.OnClickListener {
    ExtraViewClickListener(CmccLoginActivity page, int index) {
    }

    @Override
    public void onClick(View v) {
    }
}

/** The floating view carries no action of its own. */
class FloatingViewClickListener implements View.OnClickListener {
    FloatingViewClickListener(CmccLoginActivity page) {
    }

    @Override
    public void onClick(View v) {
    }
}
