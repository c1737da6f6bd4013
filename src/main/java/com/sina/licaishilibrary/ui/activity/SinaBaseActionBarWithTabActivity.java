/*
 * Base screen for pages with a toolbar and a tab strip. onCreate records the screen size and the
 * inflater, and setContentView must then be called to wrap the subclass layout in a shared frame
 * that holds the toolbar, the tabs and the progress, content, reload and empty panels. The
 * show*Layout methods switch which of those panels is visible, and tapping the empty text returns
 * to content and calls the subclass's reloadData. ApiEvents from EventBus arrive on the main
 * thread and are passed to onReceiverMessageEvent. The two overridden start methods and finish use
 * slide transitions, and the pause flag tracks whether the page is in the foreground.
 */
package com.sina.licaishilibrary.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishilibrary.R;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.ApiEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public abstract class SinaBaseActionBarWithTabActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public TabLayout tabLayout;
    protected CoordinatorLayout coordinatorLayout;
    /**
     * Display size in pixels, filled in onCreate from the default display; zero until then.
     */
    public int screenWidth, screenHeight;
    protected FrameworkApp mApplication;
    protected LayoutInflater mInflater;
    /**
     * Panel views found in setContentView; showContentLayout uses these fields, while
     * showEmptyLayout and showReloadLayout look the views up again on each call.
     */
    protected View base_progress_layout;
    protected View base_content_layout;
    protected View base_reload_layout;
    protected View base_empty_layout;
    protected FrameLayout mAllContentLayout;
    protected TextView tv_empty;
    protected ProgressDialog mProgressDialog;
    public ImageLoader imageLoader;

    /**
     * Starts false, so the page counts as visible between onCreate and the first onResume; onPause
     * sets it true.
     */
    private boolean isPause;


    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish() so the exit slide replaces the default close animation; the
        // page underneath gets no animation.
        overridePendingTransition(R.anim.activity_none_anim, R.anim.activity_out_left_right_anim);
    }

    /**
     * Receives each ApiEvent that onMessageEvent gets, already on the main thread.
     */
    public abstract void onReceiverMessageEvent(ApiEvent event);

    /**
     * Called when the user taps the empty-state text, after the content panel has been shown
     * again.
     */
    public abstract void reloadData();

    /**
     * 当前页面是否可见（未暂停）
     */
    public boolean isBaseActionBarActivityVisible() {
        return !isPause;
    }

    @Override
    protected void onResume() {
        isPause = false;
        super.onResume();
    }

    // 初始化内容
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the default display's metrics, e.g. a 1080x1920 portrait screen gives screenWidth
        // 1080 and screenHeight 1920.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // setContentView inflates through mInflater, so subclasses must call super.onCreate before
        // setting their layout, or inflate runs on a null inflater.
        mInflater = getLayoutInflater();
        mApplication = FrameworkApp.getInstance();
    }

    @Override
    protected void onPause() {
        isPause = true;
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        onReceiverMessageEvent(event);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Applied right after launching so the new page slides in from the right while this one
        // stays still.
        overridePendingTransition(R.anim.activity_in_right_left_anim, R.anim.activity_none_anim);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_in_right_left_anim, R.anim.activity_none_anim);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The given id is not set directly: the base frame is installed first, and the subclass
        // layout is inflated and attached inside its content container, so the subclass's ids are
        // found through findViewById afterward.
        super.setContentView(R.layout.base_actionbaractivity_with_tab_layout);
        // inflate到全界面布局中
        mInflater.inflate(layoutResID, (ViewGroup) findViewById(R.id.base_all_content_layout_id));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Makes the toolbar the support action bar, so getSupportActionBar below returns it and
        // menu items, including home, reach onOptionsItemSelected.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.lcs_rectanle_red_bg));
        }

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // The tab strip gets the same drawable as the action bar; the base layout must contain
        // tabLayout or this call throws.
        tabLayout.setBackgroundResource(R.drawable.lcs_rectanle_red_bg);

        base_progress_layout = findViewById(R.id.base_progress_layout);
        base_content_layout = findViewById(R.id.base_content_layout);
        base_reload_layout = findViewById(R.id.base_reload_layout);
        base_empty_layout = findViewById(R.id.base_empty_layout);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.base_actionbar_root);
        tv_empty = (TextView) base_empty_layout.findViewById(R.id.listview_empty_text);
        mAllContentLayout = (FrameLayout) findViewById(R.id.base_all_content_layout_id);
        // Tapping the empty-state text acts as a retry: show the content panel, then ask the
        // subclass to reload.
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Instrumentation enter and exit calls bracket the handler body; keep new logic
                // between them.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showContentLayout();
                reloadData();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // 不带滚动
    public void setContentView(int layoutResID, boolean hasScrollView) {
        // Same wiring as the one-argument version but with the no-scroll frame; this version also
        // keeps the AppBarLayout in appBarLayout.
        super.setContentView(R.layout.base_actionbaractivity_with_tab_no_scroll_layout);
        // inflate到全界面布局中
        mInflater.inflate(layoutResID, (ViewGroup) findViewById(R.id.base_all_content_layout_id));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.lcs_rectanle_red_bg));
        }

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setBackgroundResource(R.drawable.lcs_rectanle_red_bg);

        base_progress_layout = findViewById(R.id.base_progress_layout);
        base_content_layout = findViewById(R.id.base_content_layout);
        base_reload_layout = findViewById(R.id.base_reload_layout);
        base_empty_layout = findViewById(R.id.base_empty_layout);
        tv_empty = (TextView) base_empty_layout.findViewById(R.id.listview_empty_text);
        mAllContentLayout = (FrameLayout) findViewById(R.id.base_all_content_layout_id);
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showContentLayout();
                reloadData();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // The toolbar's home arrow closes the page, hiding the soft keyboard first, and returns
        // true to consume the event.
        if (item.getItemId() == android.R.id.home) {
            hiddenKeyboard();
            finish();
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        // Any other item goes to the default handling; both paths close the instrumentation scope
        // and report the item before returning.
        boolean handled = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    /**
     * 显示进度条
     */
    public void showProgressBar() {
        // The loading UI is a dialog from ProgressDialogUtil tied to this activity, separate from
        // the progress panel in the layout; dismissProgressBar closes it.
        ProgressDialogUtil.showLoading(this);
    }


    /**
     * 空布局提示文字重载
     */
    public void showEmptyLayout(String data) {
        // Nothing changes if the layout has no empty panel; when it has one, the text view inside
        // it must exist.
        View base_progress_layout = findViewById(R.id.base_progress_layout);
        View base_content_layout = findViewById(R.id.base_content_layout);
        View base_reload_layout = findViewById(R.id.base_reload_layout);
        View emptyLayout = findViewById(R.id.base_empty_layout);
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
            TextView textView = (TextView) emptyLayout.findViewById(R.id.listview_empty_text);
            // Replaces the empty panel's text, e.g. showEmptyLayout("No data") shows that string
            // and hides the other three panels.
            textView.setText(data);
            if (base_progress_layout != null) {
                base_progress_layout.setVisibility(View.GONE);
            }
            if (base_content_layout != null) {
                base_content_layout.setVisibility(View.GONE);
            }
            if (base_reload_layout != null) {
                base_reload_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示重新加载布局
     */
    public void showReloadLayout(View.OnClickListener onReloadClickListener) {
        View base_progress_layout = findViewById(R.id.base_progress_layout);
        View base_content_layout = findViewById(R.id.base_content_layout);
        View reloadLayout = findViewById(R.id.base_reload_layout);
        View emptyLayout = findViewById(R.id.base_empty_layout);
        // The other panels are hidden and the button wired only when the reload panel exists.
        if (reloadLayout != null) {
            reloadLayout.setVisibility(View.VISIBLE);
            if (base_content_layout != null) {
                base_content_layout.setVisibility(View.GONE);
            }
            if (base_progress_layout != null) {
                base_progress_layout.setVisibility(View.GONE);
            }
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }

            View reloadButton = reloadLayout
                    .findViewById(R.id.base_reload_button);
            // Replaces any listener set by an earlier call, so only the latest callback runs;
            // base_reload_button must be inside the reload panel or this throws.
            reloadButton.setOnClickListener(onReloadClickListener);
        }
    }

    /**
     * 显示正常布局
     */
    public void showContentLayout() {
        // Acts only when content is GONE; if it is already VISIBLE or INVISIBLE, the other panels
        // are left as they are, so repeated calls change nothing.
        if (base_content_layout != null && base_content_layout.getVisibility() == View.GONE) {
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

    /**
     * 关闭进度条
     */
    public void dismissProgressBar() {
        ProgressDialogUtil.dismiss(this);
    }


    /**
     * 显示键盘
     */
    public void showSoftInput(EditText et) {
        // Focus is requested before asking the input method to show, since showSoftInput acts on
        // the focused view.
        et.requestFocus();
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }

    /**
     * 键盘隐藏
     */
    public void hiddenKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() is null when no view holds focus; that exception and any other are
            // caught and ignored, so the call then does nothing.
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }
}
