/*
 * Base activity without an action bar that wraps a subclass's layout in a shared frame and
 * switches between content, progress, empty and reload states. setContentView must run first: it
 * inflates the frame, puts the subclass layout in the content container and stores the views and
 * stubs that the show methods toggle. The empty and reload views are inflated from ViewStubs on
 * first use, and tapping the empty text returns to content and calls the abstract reloadData.
 * ApiEvents posted on EventBus are dispatched by response code to reload, prompt phone
 * verification, log out or refresh the token, and the pause flag decides whether dialogs appear.
 */
package com.sina.licaishi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.common.login.LoginHandler;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.login.LoginStatusUtil;
import com.sina.licaishi.util.login.SylToken;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;
import com.pelrezo.framework.util.ScreenUtil;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public abstract class BaseNoActionBarActivity extends AppCompatActivity {

    /**
     * Pixel size of the default display, read once in onCreate; not updated on rotation.
     */
    protected int screenWidth, screenHeight;
    // 所有内容显示
    protected View base_empty_layout;
    /**
     * The progress, content and reload views are assigned in setContentView, except the reload
     * view, which stays null until showReloadLayout inflates its stub.
     */
    protected View base_progress_layout;
    protected View base_content_layout;
    protected View base_reload_layout;
    // 控制error布局显示
    protected ViewStub base_empty_stub;
    protected ViewStub base_reload_stub;

    /**
     * Shared by every activity through FrameworkApp.getInstance().
     */
    protected FrameworkApp mApplication;

    protected FrameLayout mAllContentLayout;
    protected LayoutInflater mInflater;
    protected TextView tv_empty;
    /**
     * Declared but not assigned in this class.
     */
    protected TextView tv_empty_jump;

    //	图片加载器
    public ImageLoader imageLoader;

    /**
     * Starts false, so the activity counts as visible between onCreate and the first onPause.
     */
    private boolean isPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取手机屏幕长宽参数
        DisplayMetrics dm = new DisplayMetrics();//获取手机分辨率
        getWindowManager().getDefaultDisplay().getMetrics(dm);    //获取手机的分辨率
        // Taken from DisplayMetrics; mInflater must be set here because setContentView uses it, so
        // subclasses must call super.onCreate before setContentView.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        mInflater = getLayoutInflater();
        mApplication = FrameworkApp.getInstance();
    }


    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // The toolbar's home (up) button hides the keyboard before finishing; both return paths
        // close the NBS bracket and report the item to Sensors before returning.
        if (item.getItemId() == android.R.id.home) {
            hiddenKeyboard();
            finish();
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }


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

    /**
     * Both progress methods delegate to ProgressDialogUtil, keyed by this activity; the
     * base_progress_layout view is not touched.
     */
    public void dismissProgressBar() {
        ProgressDialogUtil.dismiss(this);
    }


    public void showProgressBar() {
        ProgressDialogUtil.showLoading(this);
    }

    /**
     * True between onResume and onPause; dealLoginState uses it so logout and verify dialogs are
     * shown only by the foreground activity.
     */
    public boolean isBaseActionBarActivityVisible() {
        return !isPause;
    }

    public void showReloadLayout(View.OnClickListener onClickListener) {

        // A ViewStub can be inflated only once, so the inflated view is kept and later calls just
        // make it visible; the inflated view is visible on creation.
        if (base_reload_layout != null) {
            base_reload_layout.setVisibility(View.VISIBLE);
        } else {
            // base_reload_stub is assigned in this class only by setContentView, so this method
            // needs that call to have run.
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
        // Set on every call, so the latest listener replaces the one from an earlier call.
        base_reload_layout.findViewById(R.id.base_reload_button).setOnClickListener(onClickListener);
    }

    /**
     * @param contentLayoutId 内容布局的资源id
     */
    @Override
    public void setContentView(int contentLayoutId) {
        // The subclass layout id is not used as the window content; the base frame is, and the
        // subclass layout is inflated as a child of its base_content_layout container.
        super.setContentView(R.layout.base_noactionbaractivity_layout);
        mInflater.inflate(contentLayoutId,
                (ViewGroup) findViewById(R.id.base_content_layout));
        base_progress_layout = findViewById(R.id.base_progress_layout);
        base_content_layout = findViewById(R.id.base_content_layout);
        // The empty and reload ids are found as ViewStubs here; after inflation the stubs are
        // replaced in the hierarchy, which is why the inflated views are held in separate fields.
        base_empty_stub = (ViewStub) findViewById(R.id.base_empty_layout);
        base_reload_stub = (ViewStub) findViewById(R.id.base_reload_layout);
        mAllContentLayout = (FrameLayout) findViewById(R.id.base_all_content_layout_id);
    }

    public void showContentLayout() {

        // Acts only when content is GONE; if content is already VISIBLE (or INVISIBLE) the other
        // state views are left as they are.
        if (base_content_layout != null
                && base_content_layout.getVisibility() == View.GONE) {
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
     * 显示空页面
     *
     * @param msg 提示文字
     */
    public void showEmptyLayout(String msg) {
        // Same lazy-inflate pattern as showReloadLayout, using base_empty_stub.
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
        // tv_empty is cached across calls and shared with the other overloads, so a drawable, text
        // size, color or margin set by them stays in place here.
        if (tv_empty == null) {
            tv_empty = (TextView) base_empty_layout.findViewById(R.id.listview_empty_text);
        }

        // Html.fromHtml lets msg carry markup; the appended "<br>" puts the refresh hint on its
        // own line, e.g. "No data" shows as two lines.
        tv_empty.setText(Html.fromHtml(msg + "<br>点击图标刷新!"));
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Content is shown before reloadData so the empty view is gone while the subclass
                // reloads.
                showContentLayout();
                reloadData();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Called from the empty-view click handlers and for ApiEvent code 9001.
     */
    public abstract void reloadData();

    /**
     * 显示空页面
     *
     * @param resouceId 图标资源id
     */
    public void showEmptyLayout(int resouceId, String msg) {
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
        // Bounds must be set explicitly because setCompoundDrawables, unlike the
        // WithIntrinsicBounds variant, draws nothing without them; the icon sits above the text.
        Drawable drawable = getResources().getDrawable(resouceId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_empty.setCompoundDrawables(null, drawable, null, null);
        tv_empty.setCompoundDrawablePadding((int) ScreenUtil.dip2px(getApplicationContext(), 20));
        // This overload sets no click listener, so any listener from an earlier showEmptyLayout
        // call stays attached.
        tv_empty.setText(Html.fromHtml(msg));
        tv_empty.setTextSize(14);
        tv_empty.setTextColor(getResources().getColor(R.color.color_lcs_grey));
        // The cast needs the text view's parent in the empty layout to be a LinearLayout; the top
        // margin is 160 dp converted to pixels by ScreenUtil.dip2px.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_empty.getLayoutParams();
        params.topMargin = (int) ScreenUtil.dip2px(getApplicationContext(), 160);
        tv_empty.setLayoutParams(params);
    }

    /**
     * 显示空页面
     *
     * @param resouceId 图标资源id
     */
    public void showEmptyLayout(String text1, String text2, int resouceId) {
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
        // Unlike the other overloads, the text view is looked up again on every call rather than
        // cached only once.
        tv_empty = (TextView) base_empty_layout.findViewById(R.id.listview_empty_text);
        Drawable drawable = getResources().getDrawable(resouceId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_empty.setCompoundDrawables(null, drawable, null, null);
        tv_empty.setCompoundDrawablePadding((int) ScreenUtil.dip2px(BaseNoActionBarActivity.this, 20));
        // text1 and text2 are joined by an HTML line break, so they show as two lines with 8 dp of
        // extra spacing added below.
        tv_empty.setText(Html.fromHtml(text1 + "<br>" + text2));
        tv_empty.setTextSize(14);
        tv_empty.setTextColor(getResources().getColor(R.color.color_lcs_grey));
        // The 8 dp extra is added to the normal line height; the multiplier of 1 leaves that
        // height unscaled.
        tv_empty.setLineSpacing((int) ScreenUtil.dip2px(BaseNoActionBarActivity.this, 8), 1);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_empty.getLayoutParams();
        params.topMargin = (int) ScreenUtil.dip2px(BaseNoActionBarActivity.this, 160);
        tv_empty.setLayoutParams(params);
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
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Forward navigation slides the new screen in from the right while the current one stays
        // put; finish plays the reverse so that screen slides out.
        overridePendingTransition(R.anim.activity_in_right_left_anim, R.anim.activity_none_anim);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_none_anim, R.anim.activity_out_left_right_anim);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_in_right_left_anim, R.anim.activity_none_anim);
    }

    /**
     * Unlike startActivityNoAnim, no overridePendingTransition(0, 0) call follows, so the default
     * transition applies.
     */
    public void startActivityForResultNoAnim(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    public void startActivityNoAnim(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * EventBus delivers ApiEvent posts to this method on the main thread, so the dialogs and
     * toasts below are shown from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent apiEevnet) {
        onReceiverMessageEvent(apiEevnet);
    }

    /**
     * Public hook for subclasses; an override that does not call super skips dealLoginState.
     */
    public void onReceiverMessageEvent(ApiEvent apiEevnet) {
        dealLoginState(apiEevnet);
    }

    /**
     * 处理刷新TOKEN的问题
     *
     * @param apie 接口返回的事件
     */
    private void dealLoginState(ApiEvent apie) {
        // isTurned marks codes already handled as a login or token action, which skips the expiry
        // check at the end.
        boolean isTurned = false;
        switch (apie.getCode()) {
            // Codes 9001 and -2004 return at once and never reach the expiry check.
            case 9001:
                reloadData();
                return;
            case -2004:
                if (isBaseActionBarActivityVisible()) {
                    // 手机号未验证
                    if (apie.getData() != null && apie.getData() instanceof String) {
                        LcsUtil.showVerifyPhoneDialog(BaseNoActionBarActivity.this, apie.getData().toString());
                    } else {
                        LcsUtil.showVerifyPhoneDialog(BaseNoActionBarActivity.this);
                    }
                }
                return;
            case -1032:
                getToken();
                isTurned = true;
                break;
            case -1001:
                // Logs out only when UserUtil.isVisitor returns false for this code; otherwise
                // isTurned stays false and the expiry check still runs.
                if (!UserUtil.isVisitor(apie.getCode())) {
                    //非游客token失效、登录
                    isTurned = true;
                    if (isBaseActionBarActivityVisible()) {
                        UserUtil.logout(BaseNoActionBarActivity.this);
                        LoginStatusUtil.showErrorTipDialog(this);
                    }
                }
                break;
            case -1030:
            case -1031:
                isTurned = true;
                if (isBaseActionBarActivityVisible()) {
                    UserUtil.logout(BaseNoActionBarActivity.this);
                    LoginStatusUtil.showErrorTipDialog(this);
                }
                break;
        }

        //token是否过期
        if (!isTurned && !UserUtil.isVisitor(apie.getCode())) {
            if (SylToken.expire != null) {
                long nowTime = new Date().getTime() - SylToken.expire.getTime();
                if (nowTime < 0) {
                    return;
                } else {
                    if (nowTime / 1000 / 60 < 10) {
                        String label = "认证信息快过期，已重新获取!";
                        //过期后刷新token
                        label += UserUtil.isVisitor(apie.getCode());
                        getToken();
                    }
                }
            }

        }
    }

    /**
     * 获取token
     */
    public void getToken() {
        // The class simple name goes to CommenApi.getToken as the first argument, with the device
        // uid; success needs no handling here, and failure shows a toast on the application
        // context, so it still works once this activity is gone.
        CommenApi.getToken(BaseNoActionBarActivity.class.getSimpleName(), LcsUtil.getDeviceUid(this), new ResponseCallback() {
            @Override
            public void onSuccess(Object target) {
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtil2.showToast(LCSApp.getInstance(), "获取token失败,请刷新重试！");
            }
        });
    }

    /**
     * Logs out before opening the login screen, so the login activity starts from a logged-out
     * state.
     */
    public void turn2LoginActivity() {
        UserUtil.logout(this);
        ToastUtil2.showToast(LCSApp.getInstance(), "授权过期");
        LoginHandler.startLoginActivity(this);
    }

    /**
     * 显示软键盘
     */
    public void showSoftInput(EditText editText) {
        // Focus is requested before the IME is asked to show, since showSoftInput acts on the view
        // that has focus; flag 0 means no forced show.
        editText.requestFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);
    }

    /**
     * 软键盘隐藏
     */
    public void hiddenKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus is null when no view has focus, and then there is no window token to
            // hide the keyboard from, so nothing is done.
            View view = getCurrentFocus();
            if (view != null) {
                // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly; any
                // exception is printed and swallowed so finish still proceeds from the home
                // button.
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
