/*
 * Abstract base activity that wraps each subclass layout in a shared frame holding a toolbar and
 * switches that frame between content, progress, empty and reload states. setContentView builds
 * the frame and fills the view fields, so the toolbar, title and state methods need it to have run
 * first. The empty and reload views come from ViewStubs inflated on first use and cached
 * afterwards. Each instance joins ActivityStack2 in onCreate and leaves it in onDestroy, and it
 * tracks pause state for a visibility check. It also gives every transition a set animation and
 * passes ApiEvent events to subclasses, which must also supply reloadData for taps on the empty
 * view.
 */
package com.sina.licaishilibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishilibrary.R;
import com.pelrezo.framework.ActivityStack2;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.util.ScreenUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class CommonActionBarActivity extends AppCompatActivity {

    /**
     * The content and progress views are looked up in setContentView; the empty and reload views
     * stay null until a show method inflates their stubs.
     */
    protected View base_content_layout;
    protected View base_progress_layout;
    protected View base_empty_layout;
    protected View base_reload_layout;
    protected LayoutInflater mInflater;
    protected FrameworkApp mApplication;
    public ImageLoader imageLoader;
    /**
     * Read once in onCreate, in pixels, from the default display.
     */
    protected int screenHeight;
    protected int screenWidth;
    protected Toolbar toolbar;
    private TextView tv_title;
    private TextView tv_right;
    private ImageView img_right;
    private FrameLayout view_right;
    /**
     * Assigned in setContentView, so hideDivider needs that call first.
     */
    private View divider;

    /**
     * Each stub inflates once, and its result is kept in base_empty_layout or base_reload_layout;
     * later calls only toggle visibility.
     */
    protected ViewStub base_empty_stub;
    protected ViewStub base_reload_stub;

    protected FrameLayout mAllContentLayout;
    /**
     * 列表为空的布局
     */
    protected TextView tv_empty;

    /**
     * Cached by showEmptyLayout(String, OnClickListener), the only method that looks it up or sets
     * its image.
     */
    protected ImageView iv_empty;

    protected TextView tv_empty_jump;


    /**
     * Closes the dialog shown by showProgressBar; base_progress_layout is a separate view and is
     * not touched here.
     */
    public void dismissProgressBar() {
        ProgressDialogUtil.dismiss(this);

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_none_anim,
                R.anim.activity_out_left_right_anim);
    }

    /**
     * Uses the window token of the focused view; with no focused view nothing happens, and any
     * exception is printed rather than thrown.
     */
    public void hiddenKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideDivider() {
        divider.setVisibility(View.GONE);
    }

    /**
     * Starts false, so the activity counts as visible from creation until its first onPause.
     */
    private boolean isPause;
    /**
     * 是否可见
     *
     * @return true为可见
     */
    public boolean isBaseActionBarActivityVisible() {
        // Visible means resumed, or created and not yet paused.
        if (!isPause) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any content is set, which is why it runs in onCreate before a subclass
        // can call setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Paired with removeActivity in onDestroy, so the stack holds this activity only while it
        // is alive.
        ActivityStack2.getInstance().pushActivity(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        mInflater = getLayoutInflater();
        mApplication = FrameworkApp.getInstance();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack2.getInstance().removeActivity(this);
    }

    /**
     * When this object is registered with EventBus, ApiEvent posts arrive here on the main thread
     * and go to the subclass hook.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        onReceiverMessageEvent(event);
    }

    public abstract void onReceiverMessageEvent(ApiEvent event);

    @Override
    protected void onPause() {
        // The flag is set before the superclass runs, so isBaseActionBarActivityVisible already
        // returns false during the pause.
        isPause = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        isPause = false;
        super.onResume();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the root view's layout_* attributes; the inflated
        // view then goes to the View overload, which wraps it in the shared frame.
        setContentView(mInflater.inflate(layoutResID, null));
    }

    public void setOnClickToolbarRightViewListener(View.OnClickListener clickListener) {
        view_right.setOnClickListener(clickListener);
    }

    /**
     * color is a color value, not a resource id, because it goes straight to setTextColor.
     */
    public void setRightDesc(String value, int color) {
        tv_right.setText(value);
        tv_right.setTextColor(color);
        // Each right-side setter shows its own view and hides the other one.
        tv_right.setVisibility(View.VISIBLE);
        img_right.setVisibility(View.GONE);
    }

    public void setRightImg(int resId) {
        img_right.setImageResource(resId);
        img_right.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Does nothing before setContentView; it hides only the state views that exist, so stubs never
     * inflated stay out of the tree.
     */
    public void showContentLayout() {
        if (base_content_layout != null) {
            base_content_layout.setVisibility(View.VISIBLE);
            if (base_progress_layout != null) {
                base_progress_layout.setVisibility(View.GONE);
            }
            if (base_empty_layout != null) {
                base_empty_layout.setVisibility(View.GONE);
            }
            if (base_reload_layout != null) {
                base_reload_layout.setVisibility(View.GONE);
            }
        }
    }

    public void showEmptyLayout(String msg) {
        // With a null listener, tapping the empty text calls reloadData.
        showEmptyLayout(msg, null);
    }

    public void showProgressBar() {
        ProgressDialogUtil.showLoading(this);
    }

    public void showReloadLayout(View.OnClickListener click) {
        // ViewStub.inflate works only once, so the first call inflates, which also shows the view,
        // and later calls only make the cached view visible.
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
        // The listener is set again on every call, replacing the one from earlier calls.
        View btnReload = base_reload_layout.findViewById(R.id.base_reload_button);
        btnReload.setOnClickListener(click);
    }

    /**
     * Focus is requested before the input method is asked to show, since the keyboard attaches to
     * the focused view.
     */
    public void showSoftInput(EditText editText) {
        editText.requestFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    @Override
    public void startActivity(Intent intent) {
        // This override also applies to calls from subclasses, so by default every launch slides
        // in.
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_in_right_left_anim,
                R.anim.activity_none_anim);
    }

    public void startActivityFadeAnim(Intent intent){
        // Calling super skips the slide override above, so only the fade transition is set.
        super.startActivity(intent);
        this.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_in_right_left_anim,
                R.anim.activity_none_anim);
    }

    public void startActivityForResultNoAnim(Intent intent,
                                             int requestCode) {
        // No transition is overridden here, so the system default animation applies;
        // startActivityNoAnim passes 0 and 0 to turn animation off.
        super.startActivityForResult(intent, requestCode);
    }

    public void startActivityNoAnim(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void setTitle(int titleId) {
        tv_title.setText(getString(titleId));
    }

    public void showEmptyLayout(String msg, int marginTop, View.OnClickListener onClickListener) {
        // Shows the empty view through the two-argument overload first, then moves the stub's top
        // margin when its params are FrameLayout params, and makes the content view visible again.
        showEmptyLayout(msg, onClickListener);
        if (base_empty_layout == null) {
            return;
        }
        ViewGroup.LayoutParams params = base_empty_stub.getLayoutParams();

        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams newLayoutParams = (FrameLayout.LayoutParams) params;
            newLayoutParams.setMargins(0, marginTop, 0, 0);
            base_empty_stub.setLayoutParams(newLayoutParams);
            if (base_content_layout != null) {
                base_content_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setContentView(View view) {
        // The shared frame must be installed before the lookups below, or findViewById would
        // return null.
        super.setContentView(R.layout.activity_common_action_bar);
        base_empty_stub = (ViewStub) findViewById(R.id.base_empty_layout);
        base_reload_stub = (ViewStub) findViewById(R.id.base_reload_layout);
        mAllContentLayout = (FrameLayout) findViewById(R.id.base_all_content_layout_id);
        base_content_layout = findViewById(R.id.base_content_layout);
        ((ViewGroup) base_content_layout).addView(view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        divider = (View) findViewById(R.id.divider);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_right = (TextView) toolbar.findViewById(R.id.tv_right);
        img_right = (ImageView) toolbar.findViewById(R.id.img_right);
        view_right = (FrameLayout) toolbar.findViewById(R.id.view_right);
        // Any existing action bar is hidden before the toolbar takes its place; the built-in title
        // is turned off because the title goes into tv_title.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation button goes through the overridden finish, so it plays the exit
                // animation.
                finish();
            }
        });
        StatusBarUtil.setCommonUI(this, true);
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        // Unlike the empty and reload views, the progress view is in the frame from the start
        // rather than behind a stub.
        base_progress_layout = findViewById(R.id.base_progress_layout);
        base_empty_stub = (ViewStub) findViewById(R.id.base_empty_layout);
        base_reload_stub = (ViewStub) findViewById(R.id.base_reload_layout);
        mAllContentLayout = (FrameLayout) findViewById(R.id.base_all_content_layout_id);
    }

    public void setRightImg(int resId, int colorId) {
        setRightImg(resId);
        // colorId goes to setColorFilter as a color value, so it must be a color, not a resource
        // id.
        img_right.setColorFilter(colorId);
    }

    /**
     * 空内容时布局显示设置
     *
     * @param msg             空内容文字
     * @param onClickListener 点击事件
     */
    public void showEmptyLayout(String msg, final View.OnClickListener onClickListener) {
        // The first call inflates the stub, which makes it visible; later calls reuse the cached
        // view.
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
        // msg must not be null because equals is called on it. Only this exact text switches the
        // icon, and once set the icon stays on later calls.
        if (msg.equals("您的网络连接异常")) {
            iv_empty.setImageResource(R.drawable.icon_network_error);
        }
        // msg is read as HTML, and a fixed prompt follows on a new line; for example "No data" is
        // shown as "No data" with the prompt on the line below it.
        tv_empty.setText(Html.fromHtml(msg + "<br>点击图标刷新!"));
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content view is shown again before the listener or reloadData runs, so a
                // reload starts from the content state.
                showContentLayout();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                } else {
                    reloadData();
                }
            }
        });
    }

    /**
     * 空内容时布局显示设置
     *
     * @param drawableId 空内容图片
     * @param subTitle   空内容文字
     */
    public void showEmptyLayout(int drawableId, String subTitle) {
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
        tv_empty.setText(Html.fromHtml(subTitle));
        tv_empty.setTextSize(14);
        tv_empty.setTextColor(getResources().getColor(R.color.color_lcs_grey));
        // -1 means no icon; the icon and margin set by an earlier call are not cleared, and this
        // overload sets no click listener, so an earlier one stays.
        if (drawableId != -1) {
            Drawable drawable = getResources().getDrawable(drawableId);
            // setCompoundDrawables draws nothing until bounds are set, so the bounds use the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_empty.setCompoundDrawables(null, drawable, null, null);
            tv_empty.setCompoundDrawablePadding((int) ScreenUtil.dpToPx(getApplicationContext(), 20));
            // The cast needs tv_empty's parent to be a LinearLayout; the 160 dp top margin is
            // turned into pixels for the current screen.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_empty.getLayoutParams();
            params.topMargin = (int) ScreenUtil.dpToPx(getApplicationContext(), 160);
            tv_empty.setLayoutParams(params);
        }
    }

    public Context getContext() {
        return this;
    }

    /**
     * 空内容时布局显示设置
     *
     * @param icon    空内容图片
     * @param title   空内容主要文字
     * @param subTile 空内容次要文字
     */
    public void showEmptyLayout(String title, String subTile, int icon) {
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

        // Looked up again on every call instead of using the cached view, and icon must be a real
        // drawable id since it is always loaded.
        tv_empty = (TextView) base_empty_layout.findViewById(R.id.listview_empty_text);
        Drawable drawable = getResources().getDrawable(icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_empty.setCompoundDrawables(null, drawable, null, null);
        tv_empty.setCompoundDrawablePadding((int) ScreenUtil.dpToPx(this, 20));
        // Title and subtitle are joined by an HTML line break, so "Nothing here" and "Try later"
        // show on two lines with 8 dp of extra spacing.
        tv_empty.setText(Html.fromHtml(title + "<br>" + subTile));
        tv_empty.setTextSize(14);
        tv_empty.setTextColor(getResources().getColor(R.color.color_lcs_grey));
        tv_empty.setLineSpacing((int) ScreenUtil.dpToPx(this, 8), 1f);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_empty.getLayoutParams();
        params.topMargin = (int) ScreenUtil.dpToPx(this, 160);
        tv_empty.setLayoutParams(params);
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContentLayout();
                reloadData();
            }
        });
    }

    /**
     * Called when the empty text is tapped and no listener was given, after the content view is
     * shown again.
     */
    public abstract void reloadData();


}
