// Stand-in for the one-key carrier login SDK (com.chuanglan.shanyan_sdk), which no registry serves: lays out the
// sign-in page from the look. Offsets and sizes are in dp and -1 keeps what the layout gives: a view goes offsetY below
// the top of its parent, or else offsetBottomY above the bottom, and offsetX from the left; what is not set stays as
// laid out.
package com.chuanglan.shanyan_sdk.core;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.utils.DensityConverter;
import com.chuanglan.shanyan_sdk.view.CustomVideoView;

public final class ViewStyler {
    private ViewStyler() {
    }

    /** The page fills the screen, status bar included. */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void applyWindowStyle(Window window, LoginConfig config) {
        if (config.isStatusBarHidden()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Shows the page as a window of the given size, at the bottom or centred, moved by the offsets. */
    public static void setWindowMode(Activity activity, int width, int height, int offsetX, int offsetY,
            boolean bottom) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.width = DensityConverter.dpToPx(activity, width);
        params.height = DensityConverter.dpToPx(activity, height);
        params.x = DensityConverter.dpToPx(activity, offsetX);
        params.y = DensityConverter.dpToPx(activity, offsetY);
        params.gravity = bottom ? Gravity.BOTTOM : Gravity.CENTER;
        activity.getWindow().setAttributes(params);
    }

    public static void layoutCheckBoxRoot(Context context, RelativeLayout root, int left, int top, int right,
            int bottom) {
        ViewGroup.LayoutParams params = root.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.setMargins(dpOr(context, left, margins.leftMargin), dpOr(context, top, margins.topMargin),
                    dpOr(context, right, margins.rightMargin), dpOr(context, bottom, margins.bottomMargin));
            root.setLayoutParams(margins);
        }
    }

    public static void setCheckBoxSize(Context context, CheckBox checkBox, int width, int height) {
        ViewGroup.LayoutParams params = checkBox.getLayoutParams();
        if (params != null && (width > 0 || height > 0)) {
            params.width = width > 0 ? DensityConverter.dpToPx(context, width) : params.width;
            params.height = height > 0 ? DensityConverter.dpToPx(context, height) : params.height;
            checkBox.setLayoutParams(params);
        }
    }

    /** Plays the background video over and over, without sound. */
    public static void playVideo(CustomVideoView videoView, Context context, String path) {
        videoView.setVideoURI(Uri.parse(path));
        videoView.setOnPreparedListener(player -> {
            player.setLooping(true);
            player.setVolume(0f, 0f);
        });
        videoView.start();
    }

    /** The back button sits offsetRightX from the right, or else offsetX from the left. */
    public static void layoutBackButton(Context context, RelativeLayout root, int offsetX, int offsetY, int width,
            int height, int offsetRightX, ImageView image) {
        RelativeLayout.LayoutParams params = relativeParams(root);
        if (offsetRightX >= 0) {
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = DensityConverter.dpToPx(context, offsetRightX);
        } else if (offsetX >= 0) {
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.leftMargin = DensityConverter.dpToPx(context, offsetX);
        }
        if (offsetY >= 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.topMargin = DensityConverter.dpToPx(context, offsetY);
        }
        root.setLayoutParams(params);
        ViewGroup.LayoutParams imageParams = image.getLayoutParams();
        if (imageParams != null && width > 0 && height > 0) {
            imageParams.width = DensityConverter.dpToPx(context, width);
            imageParams.height = DensityConverter.dpToPx(context, height);
            image.setLayoutParams(imageParams);
        }
    }

    public static void layoutView(Context context, View view, int offsetX, int offsetY, int offsetBottomY, int width,
            int height) {
        RelativeLayout.LayoutParams params = relativeParams(view);
        if (width > 0) {
            params.width = DensityConverter.dpToPx(context, width);
        }
        if (height > 0) {
            params.height = DensityConverter.dpToPx(context, height);
        }
        if (offsetY >= 0) {
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.topMargin = DensityConverter.dpToPx(context, offsetY);
        } else if (offsetBottomY >= 0) {
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.topMargin = 0;
            params.bottomMargin = DensityConverter.dpToPx(context, offsetBottomY);
        }
        if (offsetX >= 0) {
            params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.leftMargin = DensityConverter.dpToPx(context, offsetX);
        }
        view.setLayoutParams(params);
    }

    public static void layoutLoginButton(Context context, Button button, int offsetX, int offsetY, int offsetBottomY,
            int width, int height) {
        layoutView(context, button, offsetX, offsetY, offsetBottomY, width, height);
    }

    public static void layoutTextView(Context context, TextView textView, int offsetY, int offsetBottomY, int offsetX) {
        layoutView(context, textView, offsetX, offsetY, offsetBottomY, -1, -1);
    }

    /** A view of the app keeps the layout params the app gave it; one without gets wrap-content. */
    public static void layoutCustomView(Context context, LoginViewItem item) {
        View view = item.getView();
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** A copy of the view's params, rules and margins included. */
    private static RelativeLayout.LayoutParams relativeParams(View view) {
        ViewGroup.LayoutParams old = view.getLayoutParams();
        if (old instanceof RelativeLayout.LayoutParams) {
            return new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) old);
        }
        return old == null
                ? new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                : new RelativeLayout.LayoutParams(old.width, old.height);
    }

    private static int dpOr(Context context, int dp, int fallbackPx) {
        return dp >= 0 ? DensityConverter.dpToPx(context, dp) : fallbackPx;
    }
}
