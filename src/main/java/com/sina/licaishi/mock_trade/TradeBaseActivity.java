/*
 * Base activity for mock trade screens. It hides the soft keyboard when a touch goes down outside
 * the focused text field while the keyboard is open. dispatchTouchEvent checks each ACTION_DOWN
 * and asks isShouldHideKeyboard. That check uses the focused view's window rectangle and the
 * height test in isSoftShowing. hideKeyboard then asks the input method manager to close the
 * keyboard. setContentView is routed through the status bar helper.
 */
package com.sina.licaishi.mock_trade;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.sina.licaishi.commonuilib.utils.StatusBarUtil;

public class TradeBaseActivity extends AppCompatActivity {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }


    /**
     * 判断点击的是否是输入框
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {

        // Only a focused EditText can trigger hiding; a null focus or any other view gives false.
        if (v instanceof EditText) {
            //当前键盘显示的状态为展开时，代表收回键盘
            if (isSoftShowing(this)) {
                return true;
            }
            int[] leftTop = {0, 0};
            //获取现在在拥有焦点的xy坐标
            v.getLocationInWindow(leftTop);
            //获取输入框的左，上，右，下位置
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //是否点击在 输入框区域上
            if (!(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)) {
                return true;
            }
            return false;

        }
        return false;
    }


    /**
     * 判断当前键盘是在展开还是收起
     */
    private boolean isSoftShowing(Activity activity) {
        //获取当前布局的高度
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        //获取当前可见区域的大小
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int cutHeight = screenHeight * 2 / 3;//获取布局高度的2/3
        // Example: a decor height of 1920 gives a cut of 1280. A visible bottom of 1000 plus a bar
        // of 0 is below 1280, so the keyboard counts as shown.
        return cutHeight > (rect.bottom + getSoftButtonsBarHeight(activity));//可见区域底部加导航栏高度小于布局高度的2/3时，认为键盘已展开
    }

    /**
     * 点击键盘以外区域自动隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only down events are checked, so one gesture hides the keyboard at most once. The event
        // is still passed to super either way, so the touched view still gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 隐藏软键盘
     */
    protected void hideKeyboard(IBinder token) {
        // A null token does nothing.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void setContentView(int layoutResID) {
        // Replaces the default completely and never calls super, so the status bar helper is what
        // installs the layout.
        StatusBarUtil.setContentAndStatusBar(this ,layoutResID);
    }
}
