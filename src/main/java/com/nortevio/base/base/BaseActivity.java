/*
 * Base activity that manages a fragment stack in rl_fragment_content, a shared toolbar and a
 * status bar helper view. setContentView looks up these views after inflation and sets them up.
 * Back presses, both the system key and the toolbar arrow, go through handleBack. There a fragment
 * can consume the press, then the back stack is popped. Emptying the stack finishes the activity
 * through onFragmentEmpty. setStatusBarColor colours the status bar for the running API level, and
 * on API 23 and up it picks light or dark icons.
 */
package com.nortevio.base.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nortevio.chart.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    private View statusBarView;
    private Toolbar commonToolbar;

    /**
     * On API 19 the status bar can't be coloured directly, so this view is shown to paint behind
     * it. On other levels it is hidden.
     */
    private void initStatusBarView() {
        if (Build.VERSION.SDK_INT == 19) {
            if (statusBarView != null) {
                statusBarView.setVisibility(View.VISIBLE);
            }
        } else {
            if (statusBarView != null) {
                statusBarView.setVisibility(View.GONE);
            }
        }
    }

    private void initToolBar(Toolbar commonToolbar) {
        if (commonToolbar != null) {
            setSupportActionBar(commonToolbar);
            // The built-in title is hidden because onTitleChanged writes titles into the toolbar's
            // own common_toolbar_title view.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            commonToolbar.setNavigationOnClickListener(v -> {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            onInitToolBar(commonToolbar);
        }
    }

    public boolean canInitPush() {
        return true;
    }

    protected void clearFragmentStack() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    protected void exit() {
        finish();
    }

    protected Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.rl_fragment_content);
    }

    /**
     * A fragment in the content container gets first say. When that container is empty, every
     * visible BaseFragment is asked in turn until one consumes the press. After that the back
     * stack is popped if it has entries. Returning false lets the default back behaviour run.
     */
    protected boolean handleBack() {
        hideSoftKeyboard();
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            if (fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                if (baseFragment.handleBack()) {
                    return true;
                }
            }
        } else {
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            for (Fragment chidFragment : fragmentList) {
                if (chidFragment instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) chidFragment;
                    if (baseFragment.isFragVisible()) {
                        if (baseFragment.handleBack()) {
                            return true;
                        }
                    }
                }
            }
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {

            return popFragment();
        }
        return false;
    }

    protected void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour runs only when no fragment or back stack entry took the
        // press.
        if (!handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden, and the window pans to keep the focused field visible
        // instead of resizing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    protected void onFragmentEmpty() {
        finish();
    }

    protected void onInitToolBar(Toolbar mCommonToolbar) {
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);

        if (commonToolbar != null) {
            TextView tv_title = (TextView) commonToolbar.findViewById(R.id.common_toolbar_title);
            if (tv_title != null) {
                tv_title.setText(title);
            }
        }
    }

    /**
     * With one or no entries the pop is queued rather than immediate, and onFragmentEmpty is
     * called, which finishes the activity by default. For example, with a count of 3,
     * popBackStackImmediate runs and its result is returned, and the activity stays open.
     */
    protected boolean popFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        boolean isPopped = false;
        if (count <= 1) {
            fragmentManager.popBackStack();
            isPopped = true;
        } else {
            isPopped = fragmentManager.popBackStackImmediate();
        }
        transaction.commit();
        if (isPopped && count <= 1) {
            onFragmentEmpty();
        }
        return isPopped;
    }

    protected void pushFragment(BaseFragment fragment) {
        pushFragment(fragment, true);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        commonToolbar = (Toolbar) findViewById(R.id.common_toolbar);
        statusBarView = (View) findViewById(R.id.common_status_bar);
        if (commonToolbar != null) {
            initToolBar(commonToolbar);
        }
        if (statusBarView != null) {
            initStatusBarView();
        }
    }

    public void setStatusBarColor(@ColorInt int color) {
        setStatusBarColor(color, null);
    }

    /**
     * Replaces the container's fragment and records the change on the back stack under the
     * fragment's name, so handleBack can undo it. commitAllowingStateLoss lets a push after state
     * saving go through, at the cost of that change possibly being lost on restore.
     */
    protected void pushFragment(BaseFragment fragment, boolean animate) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (animate) {
            transaction.setCustomAnimations(
                    R.anim.right_to_left_enter,
                    R.anim.left_to_right_exit,
                    R.anim.pop_left_to_right_enter,
                    R.anim.pop_left_to_right_exit);
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.rl_fragment_content, fragment);
        transaction.addToBackStack(fragment.getName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Below API 19 nothing changes. On API 19 and 20 a colour of 0 makes the status bar
     * translucent, and the helper view takes the colour. The final setSystemUiVisibility replaces
     * all earlier UI flags. For example, Color.WHITE with textIsDark null becomes true, and on API
     * 23 and up the flags are SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, giving dark icons. A colour of 0
     * with textIsDark null gives only SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, so content lays out under
     * the bar.
     */
    public void setStatusBarColor(@ColorInt int color, Boolean textIsDark) {
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        } else {
            if (color == 0) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            if (statusBarView != null) {
                statusBarView.setBackgroundColor(color);
            }
        }
        // White with no explicit choice is treated as textIsDark true.
        if (textIsDark == null && color == Color.WHITE) {
            textIsDark = true;
        }
        int mFlagVisibility = 0;
        if (color == 0) {
            mFlagVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (textIsDark != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mFlagVisibility |= textIsDark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
        }
        getWindow().getDecorView().setSystemUiVisibility(mFlagVisibility);
    }
}
