/*
 * Shows one AlertDialog at a time, with its layout, content rendering, window gravity, animation,
 * decor padding and size supplied by a DefaultPopSetting subclass. The dialog is kept in a static
 * field so that dismissPopwindow can close it from any caller, and each dismissal runs the
 * setting's dismiss hook. Subclasses must provide a layout id and a renderView implementation,
 * while every other hook has a default.
 */
package com.sina.licaishilibrary.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.sina.licaishilibrary.R;

public class PopupwindowUtil {
    /**
     * Holds the most recently shown dialog; each showPopwindow call replaces it, so
     * dismissPopwindow reaches only the latest one.
     */
    private static AlertDialog shareDialog;

    public static void showPopwindow(Context context, DefaultPopSetting lisener) {
        if (context == null || lisener == null) return;
        shareDialog = new AlertDialog.Builder(context).create();
        // Inflated without a parent, so the root element's layout params are not applied and the
        // window size comes from lpWidth and lpHeight instead.
        View serverContainer = LayoutInflater.from(context).inflate(lisener.getLayoutId(), null);
        lisener.renderView(serverContainer);
        shareDialog.setCanceledOnTouchOutside(lisener.setCanceledOnTouchOutside());
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // dismissPopwindow only acts while the stored dialog still reports showing,
                // whereas the setting's dismiss hook is called on every dismissal.
                PopupwindowUtil.dismissPopwindow();
                lisener.dismiss();
            }
        });
        shareDialog.show();
        // These window calls run after show() because the AlertDialog installs its own content
        // during show(); setContentView then replaces that content with the inflated view.
        Window window = shareDialog.getWindow();

        window.setGravity(lisener.gravity());
        window.setWindowAnimations(lisener.windowAnimations());
        window.setBackgroundDrawableResource(R.color.lcs_org_library_server_wechat_dialog);
        window.setContentView(serverContainer);
        View decorView = window.getDecorView();
        decorView.setPadding(lisener.leftPadding(), lisener.topPadding(), lisener.rightPadding(), lisener.bottomPadding());
        // Size is applied last through the window attributes, and the defaults are WRAP_CONTENT in
        // both directions.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = lisener.lpWidth();
        lp.height = lisener.lpHeight();
        window.setAttributes(lp);
    }

    public static void dismissPopwindow() {
        Dialog dialog = shareDialog;
        if (null != dialog && dialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    /**
     * Defaults are cancel on outside touch, centered gravity, wrap content in both directions,
     * zero decor padding, a library animation style and an empty dismiss hook.
     */
    public static abstract class DefaultPopSetting {
        public abstract int getLayoutId();

        public abstract void renderView(View view);

        public boolean setCanceledOnTouchOutside() {
            return true;
        }

        public int windowAnimations() {
            return R.style.server_wechat_dialog_style;
        }

        public void dismiss() {

        }

        public int gravity() {
            return Gravity.CENTER;
        }

        public int lpWidth() {
            return WindowManager.LayoutParams.WRAP_CONTENT;
        }

        public int lpHeight() {
            return WindowManager.LayoutParams.WRAP_CONTENT;
        }

        public int leftPadding() {
            return 0;
        }

        public int topPadding() {
            return 0;
        }

        public int rightPadding() {
            return 0;
        }

        public int bottomPadding() {
            return 0;
        }


    }
}
