package com.sina.licaishi.commonuilib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.pelrezo.framework.util.ScreenUtil;

import java.lang.ref.WeakReference;

/**
 * Status bar helpers: a transparent bar drawn over the page, its colour and the shade of its icons,
 * and pages laid out below it. hideStatusBar and showStatusBar act on the last activity that was
 * given to any of these methods.
 */
public final class StatusBarUtil {

    private static WeakReference<Activity> lastActivity = new WeakReference<>(null);

    private StatusBarUtil() {
    }

    private static Window window(Activity activity) {
        if (activity == null) {
            return null;
        }
        lastActivity = new WeakReference<>(activity);
        return activity.getWindow();
    }

    /** The height of the system status bar in pixels; 0 when the platform has no such size. */
    public static int getStatusBarHeight(Context context) {
        return ScreenUtil.getStatusBarHeight(context != null ? context.getResources() : Resources.getSystem());
    }

    /** Lets the page draw under a transparent status bar. */
    public static void setTranslucentStatus(Activity activity) {
        Window window = window(activity);
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = window(activity);
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * dark true draws the bar's icons and text dark, for light pages; false draws them light.
     * Returns whether the platform could do it.
     */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        Window window = window(activity);
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        return true;
    }

    /** The usual look of a page: a transparent bar over it, with dark or light icons. */
    public static void setCommonUI(Activity activity, boolean dark) {
        setTranslucentStatus(activity);
        setStatusBarDarkTheme(activity, dark);
    }

    /** Hides the status bar of the last activity these helpers were given. */
    public static void hideStatusBar() {
        Activity activity = lastActivity.get();
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Shows again the status bar that hideStatusBar hid. */
    public static void showStatusBar() {
        Activity activity = lastActivity.get();
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Moves a view that sits under a transparent bar down by the bar's height: its top padding
     * grows by it, and so does a fixed height.
     */
    public static void setPaddingSmart(Context context, View view) {
        if (view == null) {
            return;
        }
        int bar = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += bar;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + bar, view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * The page's layout under a strip as high as the status bar, painted with the given drawable;
     * container is the parent whose layout parameters the page takes (it is not attached).
     */
    public static View getContentAndStatusBarView(ViewGroup container, int layoutResID, int statusBarDrawable, boolean dark) {
        Context context = container.getContext();
        if (context instanceof Activity) {
            setCommonUI((Activity) context, dark);
        }
        return wrap(context, LayoutInflater.from(context).inflate(layoutResID, container, false), statusBarDrawable);
    }

    /** Sets the page's layout as the content, below a white strip as high as the status bar. */
    public static void setContentAndStatusBar(Activity activity, int layoutResID) {
        setCommonUI(activity, true);
        View page = LayoutInflater.from(activity).inflate(layoutResID, (ViewGroup) activity.findViewById(android.R.id.content), false);
        activity.setContentView(wrap(activity, page, 0));
    }

    /**
     * For pages that keep the theme's action bar: the layout becomes the content as it is, and the
     * status bar takes the colour of the page.
     */
    public static void setContentAndStatusBarWithSystemActionBar(Activity activity, int layoutResID) {
        setContentAndStatusBarWithSystemActionBar(activity, layoutResID, 0, true);
    }

    public static void setContentAndStatusBarWithSystemActionBar(Activity activity, int layoutResID, int statusBarDrawable, boolean dark) {
        activity.setContentView(layoutResID);
        setStatusBarColor(activity, statusBarDrawable == 0 ? Color.WHITE : colorOf(activity, statusBarDrawable));
        setStatusBarDarkTheme(activity, dark);
    }

    private static View wrap(Context context, View page, int statusBarDrawable) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        View bar = new View(context);
        if (statusBarDrawable != 0) {
            bar.setBackgroundResource(statusBarDrawable);
        } else {
            bar.setBackgroundColor(Color.WHITE);
        }
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(context)));
        ViewGroup.LayoutParams pageParams = page.getLayoutParams();
        int height = pageParams != null && pageParams.height != ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT;
        root.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height, height == 0 ? 1f : 0f));
        return root;
    }

    /** The colour of a colour drawable or colour resource; white for any other drawable. */
    private static int colorOf(Context context, int drawableRes) {
        try {
            android.graphics.drawable.Drawable d = context.getResources().getDrawable(drawableRes, context.getTheme());
            if (d instanceof android.graphics.drawable.ColorDrawable) {
                return ((android.graphics.drawable.ColorDrawable) d).getColor();
            }
        } catch (Resources.NotFoundException ignored) {
            // falls through to white
        }
        return Color.WHITE;
    }
}
