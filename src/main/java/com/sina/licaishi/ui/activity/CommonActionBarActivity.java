/*
 * A base activity that wraps each subclass layout in a shared frame with a toolbar, a content
 * area, a progress view, and empty and reload views inflated on first use, and switches among
 * those states. setContentView(View) must run before any title, toolbar-right or state method,
 * because it is the only place those view fields are assigned. The lifecycle hooks register the
 * activity with ActivityStack2 on create, remove it on destroy, and track a pause flag. The
 * navigation overrides choose the transition animation. Subclasses supply reloadData, which
 * empty-view taps call, and onReceiverMessageEvent, which receives ApiEvent objects forwarded by
 * the @Subscribe method on the main thread.
 */
package com.sina.licaishi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishi.util.ThemeManager;
import com.pelrezo.framework.ActivityStack2;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.util.ScreenUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class CommonActionBarActivity extends AppCompatActivity {

    protected LayoutInflater mInflater;
    protected View base_content_layout, base_progress_layout, base_empty_layout, base_reload_layout;
    protected ViewStub base_empty_stub, base_reload_stub;
    protected FrameworkApp mApplication;
    protected TextView tv_empty, tv_empty_jump;
    protected ImageView iv_empty;
    public ImageLoader imageLoader;
    /**
     * Set true in onPause and false in onResume, and read only by isBaseActionBarActivityVisible.
     * It starts false, so the activity counts as visible before its first onResume.
     */
    private boolean isPause;
    protected Toolbar toolbar;
    private TextView tv_title, tv_right;
    private ImageView img_right;
    /**
     * Filled once in onCreate from the default display's metrics. Nothing in this class updates
     * them again.
     */
    protected int screenWidth;
    protected int screenHeight;
    protected FrameLayout mAllContentLayout;
    private View divider;
    private FrameLayout view_right;


    @Override
    protected void onPause() {
        isPause = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        isPause = false;
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any content is set, which is why it runs ahead of setContentView. The
        // Toolbar installed later takes the place of the window title.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Paired with removeActivity in onDestroy, so the stack holds this activity only between
        // create and destroy.
        ActivityStack2.getInstance().pushActivity(this);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        mInflater = getLayoutInflater();
        mApplication = FrameworkApp.getInstance();

        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Calls super directly, skipping the overridden startActivityForResult below, so the system
     * default transition plays instead of the slide.
     */
    public void startActivityForResultNoAnim(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_in_right_left_anim, R.anim.activity_none_anim);
    }

    public void startActivityNoAnim(Intent intent) {
        super.startActivity(intent);
        // Passing 0 for both animations turns the transition off.
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_in_right_left_anim, R.anim.activity_none_anim);
    }

    public void startActivityFadeAnim(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Plays after every finish, including the toolbar navigation tap: the closing page slides
        // out while the page underneath stays still.
        overridePendingTransition(R.anim.activity_none_anim, R.anim.activity_out_left_right_anim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack2.getInstance().removeActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the root's XML layout params. The view then takes the
        // container's defaults when addView runs in the overload below.
        setContentView(mInflater.inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // The shared frame replaces the window content, and the caller's view goes inside
        // base_content_layout. The title and toolbar-right views therefore exist only after this
        // call.
        super.setContentView(R.layout.activity_common_action_bar);
        base_empty_stub = (ViewStub) findViewById(R.id.base_empty_layout);
        base_reload_stub = (ViewStub) findViewById(R.id.base_reload_layout);
        mAllContentLayout = (FrameLayout) findViewById(R.id.base_all_content_layout_id);

        base_content_layout = findViewById(R.id.base_content_layout);
        ((ViewGroup) base_content_layout).addView(view);

        toolbar = (Toolbar) findViewById(com.pelrezo.framework.R.id.toolbar);
        divider = findViewById(R.id.divider);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_right = (TextView) toolbar.findViewById(R.id.tv_right);
        img_right = (ImageView) toolbar.findViewById(R.id.img_right);
        view_right = (FrameLayout) toolbar.findViewById(R.id.view_right);

        // Any action bar already attached is hidden before the Toolbar is installed in its place.
        if (getSupportActionBar()!=null ){
            getSupportActionBar().hide();
        }

        setSupportActionBar(toolbar);
        // The built-in title is off because tv_title inside the toolbar shows the title instead
        // (see setTitle).
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(view1 -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        ThemeManager.common(this);

        base_progress_layout = findViewById(R.id.base_progress_layout);
        // These lookups repeat the ones above and return the same views.
        base_empty_stub = (ViewStub) findViewById(R.id.base_empty_layout);
        base_reload_stub = (ViewStub) findViewById(R.id.base_reload_layout);
        mAllContentLayout = (FrameLayout) findViewById(R.id.base_all_content_layout_id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        onReceiverMessageEvent(event);
    }

    public abstract void onReceiverMessageEvent(ApiEvent event);

    /**
     * Returns the opposite of isPause: true between onResume and onPause.
     */
    public boolean isBaseActionBarActivityVisible() {
        return isPause ? false : true;
    }

    public void showProgressBar() {
        ProgressDialogUtil.showLoading(this);
    }

    public void dismissProgressBar() {
        ProgressDialogUtil.dismiss(this);
    }

    /**
     * On the first call, the stub's inflate both creates the reload view and shows it. Later calls
     * just make it visible again. Needs setContentView to have run first, since the stub is null
     * until then. Each call replaces the reload button's previous listener.
     */
    public void showReloadLayout(View.OnClickListener onClickListener) {

        if (base_reload_layout != null) {
            base_reload_layout.setVisibility(View.VISIBLE);
        } else {
            base_reload_layout = base_reload_stub.inflate();
        }
        if (base_content_layout != null) {
            base_content_layout.setVisibility(View.GONE);
        }
        if (base_progress_layout != null) {
            base_progress_layout.setVisibility(View.GONE);
        }
        if (base_empty_layout != null) {
            base_empty_layout.setVisibility(View.GONE);
        }
        base_reload_layout.findViewById(R.id.base_reload_button).setOnClickListener(onClickListener);
    }

    /**
     * With no listener, a tap on the empty text falls back to reloadData.
     */
    public void showEmptyLayout(final String str) {
        showEmptyLayout(str, null);
    }

    /**
     * Shows the empty view first. If its params are FrameLayout params, it writes marginTop as the
     * top margin on the stub's layout params and makes the content visible again, so the content
     * and the empty view are shown together.
     */
    public void showEmptyLayout(final String str, final int marginTop, View.OnClickListener onClickListener) {
        showEmptyLayout(str, onClickListener);
        if (base_empty_layout == null){
            return;
        }
        ViewGroup.LayoutParams params = base_empty_stub.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams){
            ((FrameLayout.LayoutParams)params).setMargins(0,marginTop,0,0);
            base_empty_stub.setLayoutParams(params);
            if (base_content_layout != null) {
                base_content_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates the empty view on first use and hides the progress, content and reload views.
     * tv_empty and iv_empty are looked up once and then cached. str must not be null, because
     * str.equals is called on it.
     */
    public void showEmptyLayout(final String str, final View.OnClickListener onClickListener) {

        if (base_empty_layout != null) {
            base_empty_layout.setVisibility(View.VISIBLE);
        } else {
            base_empty_layout = base_empty_stub.inflate();
        }


        if (base_progress_layout != null) {
            base_progress_layout.setVisibility(View.GONE);
        }
        if (base_content_layout != null) {
            base_content_layout.setVisibility(View.GONE);
        }
        if (base_reload_layout != null) {
            base_reload_layout.setVisibility(View.GONE);
        }
        if (tv_empty == null) {
            tv_empty = (TextView) base_empty_layout.findViewById(R.id.listview_empty_text);
        }
        if (iv_empty == null) {
            iv_empty = (ImageView) base_empty_layout.findViewById(R.id.listview_empty_image);
        }
        // The image changes only when str is exactly this literal. Otherwise the image view keeps
        // whatever it showed before, including an image left by an earlier call.
        if (str.equals("您的网络连接异常")) {
            iv_empty.setImageResource(R.drawable.weex_load_empty);
        }
        // str is parsed as HTML with a fixed second line appended. For example, "No data" renders
        // as two lines: "No data" and then the prompt.
        tv_empty.setText(Html.fromHtml(str + "<br>点击图标刷新!"));
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);

                // The content view is restored before the callback runs, so the callback starts
                // from the content state.
                showContentLayout();
                if (onClickListener != null) {
                    onClickListener.onClick(view);

                } else {
                    reloadData();
                }

                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }



    /**
     * Does nothing before setContentView, because base_content_layout is still null then.
     */
    public void showContentLayout() {
        if (base_content_layout != null) {
            base_content_layout.setVisibility(View.VISIBLE);

            if (base_progress_layout != null)
                base_progress_layout.setVisibility(View.GONE);
            if (base_empty_layout != null)
                base_empty_layout.setVisibility(View.GONE);
            if (base_reload_layout != null)
                base_reload_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(int resId) {
        // Writes only to tv_title, not the window title. Calling this before setContentView throws
        // a NullPointerException, because tv_title is unset.
        tv_title.setText(getString(resId));
    }

    /**
     * An overload rather than an override, since Activity's version takes a CharSequence. A String
     * argument binds here when the code compiles.
     */
    public void setTitle(String str) {
        tv_title.setText(str);
    }

    public void showSoftInput(final EditText editTxt) {
        editTxt.requestFocus();
        editTxt.setFocusable(true);
        editTxt.setFocusableInTouchMode(true);
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Shows the keyboard for this view; if it is already shown it stays shown.
        inputManager.showSoftInput(editTxt, 0);
    }

    /**
     * HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with a forced request. Does nothing
     * if no view has focus.
     */
    public void hiddenKeyboard() {
        try {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getCurrentFocus();
            if (v != null)
                im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void reloadData();

    /**
     * colorId goes straight to setTextColor(int), so it must be a resolved ARGB color, not a
     * resource id. Text and image on the right are exclusive: showing one hides the other.
     */
    public void setRightDesc(String txt, int colorId) {
        tv_right.setText(txt);
        tv_right.setTextColor(colorId);
        tv_right.setVisibility(View.VISIBLE);
        img_right.setVisibility(View.GONE);
    }

    /**
     * Sets the listener on the container around the right text and image. This is separate from
     * the text's own listener set by the three-argument setRightDesc.
     */
    public void setOnClickToolbarRightViewListener(View.OnClickListener listener){
        view_right.setOnClickListener(listener);
    }

    public void setRightImg(int id){
        img_right.setImageResource(id);
        img_right.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.GONE);
    }

    public void setRightDesc(String txt, int colorId, View.OnClickListener onClickListener) {
        setRightDesc(txt, colorId);
        tv_right.setOnClickListener(onClickListener);
    }

    public void hideDivider(){
        divider.setVisibility(View.GONE);
    }

    /**
     * The tint is applied with setColorFilter(int), which uses SRC_ATOP. Later setRightImg(id)
     * calls do not clear it.
     */
    public void setRightImg(int id, int tint) {
        setRightImg(id);
        img_right.setColorFilter(tint);
    }

    /**
     * Always re-finds tv_empty and overwrites the cache. The styling applied here (drawable, size,
     * color, spacing, margin) stays on the cached view for later calls to other overloads. A tap
     * always shows the content and calls reloadData.
     */
    public void showEmptyLayout(final String strTop, final String strBottom, final int imgId) {
        if (base_empty_layout != null) {
            base_empty_layout.setVisibility(View.VISIBLE);
        } else {
            base_empty_layout = base_empty_stub.inflate();
        }


        if (base_progress_layout != null) {
            base_progress_layout.setVisibility(View.GONE);
        }
        if (base_content_layout != null) {
            base_content_layout.setVisibility(View.GONE);
        }
        if (base_reload_layout != null) {
            base_reload_layout.setVisibility(View.GONE);
        }

        tv_empty = (TextView) base_empty_layout.findViewById(R.id.listview_empty_text);
        Drawable drawable = getResources().getDrawable(imgId);
        // setCompoundDrawables does not size the drawable itself, so its bounds are set here to
        // its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_empty.setCompoundDrawables(null, drawable, null, null);
        tv_empty.setCompoundDrawablePadding((int) ScreenUtil.dip2px(this, 20));

        tv_empty.setText(Html.fromHtml(strTop + "<br>" + strBottom));
        tv_empty.setTextSize(14);
        tv_empty.setTextColor(getResources().getColor(R.color.color_lcs_grey));
        tv_empty.setLineSpacing((int) ScreenUtil.dip2px(this, 8),1);
        // Assumes tv_empty's parent is a LinearLayout; any other parent makes this cast throw.
        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)tv_empty.getLayoutParams();
        layoutParams.topMargin = (int) ScreenUtil.dip2px(this, 160);
        tv_empty.setLayoutParams(layoutParams);
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);

                showContentLayout();
                reloadData();

                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void showEmptyLayout(final int imgId, final String str) {
        if (base_empty_layout != null) {
            base_empty_layout.setVisibility(View.VISIBLE);
        } else {
            base_empty_layout = base_empty_stub.inflate();
        }


        if (base_progress_layout != null) {
            base_progress_layout.setVisibility(View.GONE);
        }
        if (base_content_layout != null) {
            base_content_layout.setVisibility(View.GONE);
        }
        if (base_reload_layout != null) {
            base_reload_layout.setVisibility(View.GONE);
        }
        if (tv_empty == null) {
            tv_empty = (TextView) base_empty_layout.findViewById(R.id.listview_empty_text);
        }

        tv_empty.setText(Html.fromHtml(str));
        tv_empty.setTextSize(14);
        tv_empty.setTextColor(getResources().getColor(R.color.color_lcs_grey));
        // Passing -1 means text only: the current drawable and top margin stay as they were.
        if (imgId != -1) {
            Drawable drawable = getResources().getDrawable(imgId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_empty.setCompoundDrawables(null, drawable, null, null);
            tv_empty.setCompoundDrawablePadding((int) ScreenUtil.dip2px(getApplicationContext(), 20));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_empty.getLayoutParams();
            layoutParams.topMargin = (int) ScreenUtil.dip2px(getApplicationContext(), 160);
            tv_empty.setLayoutParams(layoutParams);
        }

    }

    /**
     * Returns the activity itself, so callers can use it wherever a Context is needed.
     */
    public Context getContext() {
        return this;
    }
}
