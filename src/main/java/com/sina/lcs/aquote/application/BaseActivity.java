/*
 * Base screen that sets up a shared toolbar, handles the back key and cancels subscriptions for
 * activities that host BaseFragment pages in the R.id.rl_fragment_content container. Call
 * setContentView with a layout before anything else, because it fills the status bar and toolbar
 * fields. It also makes the toolbar the action bar and sends title changes into the toolbar's
 * title text. The back key and the toolbar home item both go to handleBack, which asks the current
 * fragment first, then pops the back stack, and on the last page asks ExitController for a second
 * press.
 */
package com.sina.lcs.aquote.application;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.pelrezo.framework.util.ToastUtil2;

import io.reactivex.disposables.CompositeDisposable;

@NBSInstrumented
public class BaseActivity extends AppCompatActivity {

    private static final int REQUEST_PERMISSION = 0;
    private View statusBarView;
    /**
     * One controller per activity, so the time of the last back press lasts as long as the
     * activity does.
     */
    protected ExitController exitCtrl = new ExitController();
    /**
     * Stays null when the layout has no common_toolbar view; onTitleChanged and showSearchView
     * then do nothing.
     */
    public Toolbar commonToolbar;
    /**
     * Subclasses add their subscriptions here so they are cancelled in onDestroy together with the
     * screen.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    //4.4的系统手机修改状态栏颜色  add 中间状态栏view
    private void initStatusBarView() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            if (this.statusBarView != null) {
                this.statusBarView.setVisibility(View.VISIBLE);
            }
        } else if (this.statusBarView != null) {
            this.statusBarView.setVisibility(View.GONE);
        }
    }

    private void initToolBar(Toolbar toolbar) {
        if (toolbar != null) {
            // The navigation icon calls finish directly, so it skips handleBack, the fragment's
            // own back handling and the double-press check.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    BaseActivity.this.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            setSupportActionBar(toolbar);
            // The built-in title is hidden because onTitleChanged writes the title into the
            // common_toolbar_title view instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The subclass hook runs last, so an override sees a toolbar that is already installed
            // as the action bar.
            onInitToolBar(toolbar);
        }
    }

    protected void exit() {
        finish();
    }

    protected BaseFragment getCurrentFragment() {
        // Returns null when the container is empty; any fragment placed there must extend
        // BaseFragment, or this cast throws ClassCastException.
        return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.rl_fragment_content);
    }

    protected void handleBack() {
        View currentFocus = getCurrentFocus();
        // The soft keyboard is hidden before any pop or finish; flag 2 is
        // InputMethodManager.HIDE_NOT_ALWAYS.
        if (currentFocus != null) {
            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
        }
        BaseFragment currnetFragment = getCurrentFragment();
        try {
            if (currnetFragment == null) {
                finish();
                return;
            }
            // BaseFragment.handleBack pops and returns true, so the branches below run only for
            // fragments that override it to return false. With 3 back stack entries the top one is
            // popped; with 1 entry, ExitController decides.
            if (!currnetFragment.handleBack()) {
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    popFragment();
                } else if (this.exitCtrl.requestExit()) {
                    exit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Once disposed, any disposable added later is disposed at once instead of being kept.
        compositeDisposable.dispose();
    }

    /**
     * popFragment calls this after it removes the last back stack entry; by default the screen
     * closes.
     */
    protected void onFragmentEmpty() {
        finish();
    }

    protected void onInitToolBar(Toolbar toolbar) {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. Returning true consumes it, so the framework's
        // default back action never runs.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        handleBack();
        return true;
    }

    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // android.R.id.home is the toolbar's home button. The instrumentation enter and exit calls
        // are paired on both return paths.
        if (item.getItemId() != android.R.id.home) {
            boolean handled = super.onOptionsItemSelected(item);
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return handled;
        }
        handleBack();
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return true;
    }

    public void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onSearchClicked() {
    }

    protected void onTitleChanged(CharSequence title, int color) {
        // The framework calls this when setTitle changes the title; the color argument is not used
        // here.
        super.onTitleChanged(title, color);
        if (this.commonToolbar != null) {
            TextView tv = (TextView) this.commonToolbar.findViewById(R.id.common_toolbar_title);
            if (tv != null) {
                tv.setText(title);
            }
        }
    }

    protected boolean popFragment() {
        boolean result;
        FragmentManager fragmentManager = getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // With 0 or 1 entries the pop is only scheduled and counted as a success; onFragmentEmpty
        // then closes the screen. With 3 entries, popBackStackImmediate leaves 2 entries and
        // nothing is closed.
        if (count <= 1) {
            fragmentManager.popBackStack();
            result = true;
        } else {
            result = fragmentManager.popBackStackImmediate();
        }
        ft.commit();
        if (result && count <= 1) {
            onFragmentEmpty();
        }
        return result;
    }

    public void setContentView(@LayoutRes int layoutResID) {
        // super runs first so the findViewById calls below see the inflated views; calling this
        // again with another layout reads both fields again.
        super.setContentView(layoutResID);
        StatusBarUtil.setCommonUI(this, true);
        StatusBarUtil.setStatusBarColor(this, -1);
        this.statusBarView = findViewById(R.id.common_status_bar);
        this.commonToolbar = (Toolbar) findViewById(R.id.common_toolbar);
        if (this.commonToolbar != null) {
            initToolBar(this.commonToolbar);
        }
    }

    public void setStatusBarColor(int color) {
        // On API 21 and later the window's status bar is colored. On API 19 (KitKat) the
        // statusBarView is painted instead. Level 20 gets neither.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(color);
        }
        if (Build.VERSION.SDK_INT == 19 && this.statusBarView != null) {
            this.statusBarView.setBackgroundColor(color);
        }
    }

    public void showSearchView() {
        if (this.commonToolbar != null) {
            LinearLayout rightActionContainer = (LinearLayout) this.commonToolbar.findViewById(R.id.common_toolbar_right_action_container);
            ImageView rightActionView = (ImageView) this.commonToolbar.findViewById(R.id.iv_circle_toolbar_search);
            if (rightActionView != null) {
                // The search icon takes the place of the right action container, and only when the
                // layout has the search ImageView.
                rightActionContainer.setVisibility(View.GONE);
                rightActionView.setVisibility(View.VISIBLE);
                rightActionView.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The subclass hook runs before the stock search screen is opened.
                        BaseActivity.this.onSearchClicked();
                        StockDetailNavHelper.startStockSearchActivity(BaseActivity.this);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * An inner, non-static class, because the toast needs BaseActivity.this as its context.
     */
    public class ExitController {
        private static final int TIME_GAP = 5000;
        private long lastBackEventTime;

        public boolean requestExit() {
            long now = System.currentTimeMillis();
            // Example: a press at t=1000 shows the toast and returns false. A press at 3500 is
            // 2500 ms later, under 5000, so it returns true. A press at 7000 instead is 6000 ms
            // later, so the toast shows again and the window restarts. A clock that went backwards
            // also restarts it.
            if (this.lastBackEventTime == 0 || now <= this.lastBackEventTime || now - this.lastBackEventTime >= TIME_GAP) {
                this.lastBackEventTime = now;
                ToastUtil2.showToast(BaseActivity.this, "再按一次退出程序");
                return false;
            }
            // Reset to 0 so the next press starts a new two-press cycle.
            this.lastBackEventTime = 0;
            return true;
        }
    }
}
