/*
 * Provides an abstract base screen that wraps a subclass view inside a shared frame holding a
 * toolbar, a progress view and lazily inflated empty and reload views, and switches among them
 * through the show methods. setContentView builds that frame, so the layout-switching methods only
 * find their views after it has run, and setContentView(int) needs the inflater stored in
 * onCreate. Subclasses supply reloadData, which the empty views call on tap, and
 * onReceiverMessageEvent, which receives ApiEvent posts forwarded by a main-thread EventBus
 * subscriber method. It also sets transitions on activity starts and on finish, tracks pause state
 * and the time between onStart and onStop, and builds up to four action menu items from resource
 * ids.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishilibrary.R;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.ActivityStack2;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.util.ScreenUtil;
import com.pelrezo.framework.util.StatusBarTintHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public abstract class SinaBaseActionBarActivity extends AppCompatActivity {
    /**
     * Item ids given by position: itemIds maps index 0 to 3 of the menu resource array to these
     * four values in order.
     */
    protected static final int MENU_FIRST = 58;
    protected static final int MENU_SECOND = 59;
    protected static final int MENU_THIRD = 60;
    protected static final int MENU_FORTH = 61;


    /**
     * Container that receives the subclass view; hidden whenever the empty or reload view is
     * shown.
     */
    protected View base_content_layout;
    /**
     * Replaced by the empty view on first show; from then on base_empty_layout holds the inflated
     * view and is toggled instead.
     */
    protected ViewStub base_empty_stub;
    protected View base_empty_layout;
    /**
     * Found only in setContentView; null before then, which the show methods guard against.
     */
    protected View base_progress_layout;
    protected FrameworkApp mApplication;

    protected LayoutInflater mInflater;
    protected int screenWidth;
    protected int screenHeight;


    /**
     * Null until setMenuItem is called; read only in onCreateOptionsMenu, so it must be set before
     * the menu is built.
     */
    private int[] mMenuResIds;
    private int[] itemIds = new int[]{MENU_FIRST, MENU_SECOND, MENU_THIRD, MENU_FORTH};
    /**
     * True from onPause until the next onResume; starts false, so the screen reads as visible
     * before its first resume.
     */
    private boolean isPause;
    public ImageLoader imageLoader;

    /**
     * Looked up from the empty view and cached, so every showEmptyLayout variant works on the same
     * TextView.
     */
    protected TextView tv_empty;
    protected ImageView iv_empty;
    protected TextView tv_empty_jump;
    /**
     * Set in onStart and read in onStop to compute mStayInterval.
     */
    protected long mResumeTime = 0;
    /**
     * Whole seconds from the last onStart to onStop, as a decimal string; empty until the first
     * onStop.
     */
    protected String mStayInterval = "";
    protected ViewStub base_reload_stub;
    protected View base_reload_layout;
    protected Toolbar toolbar;
    protected FrameLayout mAllContentLayout;

    /**
     * Acts only when the app source is 3 and the API level is KitKat or newer: it adds the
     * translucent status flag, forces non-fullscreen and tints the status bar with a fixed colour.
     * setContentView calls it right after setting the base layout.
     */
    protected void configImmerseMode() {
        boolean canShowTransparency = ModuleProtocolUtils.getAppSource(getContext()) == 3;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && canShowTransparency) {
            WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            StatusBarTintHelper tintManager = new StatusBarTintHelper(this);
            tintManager.setTintEnabled(true);
            tintManager.setTintColor(Color.parseColor("#393a3f"));
        }
    }

    @Override
    public void setContentView(int layoutId) {
        // mInflater is set only in onCreate, so this overload needs onCreate to have run first;
        // the view is inflated without a parent and handed to the View overload.
        View contentView = mInflater.inflate(layoutId, null);
        setContentView(contentView);
    }

    @Override
    public void setContentView(View view) {
        // The window content is always the shared frame; the given view becomes a child of
        // base_content_layout below, not the window content itself.
        super.setContentView(R.layout.base_actionbaractivity_layout);
        configImmerseMode();
        base_empty_stub = (ViewStub) findViewById(R.id.base_empty_layout);
        base_reload_stub = (ViewStub) findViewById(R.id.base_reload_layout);


        mAllContentLayout = (FrameLayout) findViewById(R.id.base_all_content_layout_id);
        base_content_layout = findViewById(R.id.base_content_layout);
        ((ViewGroup) base_content_layout).addView(view);
        //toolbar显示
        toolbar = findViewById(R.id.toolbar);
        // Title cleared before the toolbar becomes the action bar, so no default title text
        // appears.
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitle(null);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Any app source other than 3 gets the lcs_rectanle_red_bg drawable as the bar
            // background; source 3 keeps the layout's own toolbar look.
            if (ModuleProtocolUtils.getAppSource(this) != 3) {
                actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.lcs_rectanle_red_bg));
            }
        }
        base_progress_layout = findViewById(R.id.base_progress_layout);
        base_empty_stub = (ViewStub) findViewById(R.id.base_empty_layout);
        base_reload_stub = (ViewStub) findViewById(R.id.base_reload_layout);


        mAllContentLayout = (FrameLayout) findViewById(R.id.base_all_content_layout_id);

    }

    /**
     * Called by the empty view's tap handler after the content is shown again, unless the caller
     * passed its own listener.
     */
    public abstract void reloadData();

    /**
     * Shows the content and hides whichever of the progress, empty and reload views exist; does
     * nothing if setContentView has not run, since base_content_layout is then null.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before the subclass sets its content, as window features must be.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Registered on the shared activity stack here and removed again in onDestroy.
        ActivityStack2.getInstance().pushActivity(this);
        // Display size in pixels as measured at creation; this class never refreshes it
        // afterwards.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        mInflater = getLayoutInflater();
        mApplication = FrameworkApp.getInstance();
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * 获得菜单栏
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A null array leaves the default menu untouched.
        if (mMenuResIds == null) {
            return super.onCreateOptionsMenu(menu);
        }
        if (mMenuResIds.length == 0) {
            return super.onCreateOptionsMenu(menu);
        }
        // Only one to four resource ids add items, one for each itemIds slot. An empty array, or
        // more than four ids, falls back to the default menu.
        if (mMenuResIds.length > 4) {
            return super.onCreateOptionsMenu(menu);
        }
        // The resource type decides the item form: a drawable id is also set as the icon, a string
        // id gives the title only, and any other type adds no item but still uses that slot's id.
        // For example {string id, layout id} creates only item 58.
        for (int i = 0; i < mMenuResIds.length; i++) {
            int resId = mMenuResIds[i];
            String resourceType = this.getResources().getResourceTypeName(resId);
            MenuItem item = null;
            if (resourceType.equals("drawable")) {
                item = menu.add(Menu.NONE, itemIds[i], Menu.NONE, resId);
                item.setIcon(resId);
            } else if (resourceType.equals("string")) {
                item = menu.add(Menu.NONE, itemIds[i], Menu.NONE, resId);
            }
            // Kept in the bar with its text rather than moved to the overflow menu.
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
                        | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            }
        }

        return true;
    }

    /**
     * 菜单栏事件
     */
    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // The home arrow hides the keyboard and finishes, which also plays the exit transition set
        // in finish; both paths call the instrumentation exit and tracking hooks before returning.
        if (item.getItemId() == android.R.id.home) {
            hiddenKeyboard();
            this.finish();
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }


    /**
     * Receives every ApiEvent forwarded from onMessageEvent, on the main thread.
     */
    public abstract void onReceiverMessageEvent(ApiEvent event);

    /**
     * Marked as an EventBus subscriber on the main thread, so subclasses may touch views inside
     * onReceiverMessageEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        onReceiverMessageEvent(event);
    }

    /**
     * Stores the given array reference itself; takes effect the next time onCreateOptionsMenu
     * runs.
     */
    public void setMenuItem(int[] menuResId) {
        mMenuResIds = menuResId;
    }

    public void setMenuItem(int menuResId) {
        int[] menuResIds = {menuResId};
        mMenuResIds = menuResIds;
    }

    /**
     * 空数据层
     *
     * @param info
     */
    public void showEmptyLayout(String info) {
        // Passes a null listener, so tapping the text calls reloadData.
        showEmptyLayout(info, null);
    }

    /**
     * After showing the empty view, gives the stub's frame layout params a top margin of marginTop
     * pixels and makes the content visible again, undoing the hide done by the call above.
     */
    public void showEmptyLayout(String info, int marginTop, View.OnClickListener onClickListener) {
        showEmptyLayout(info, onClickListener);
        if (base_empty_layout == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = base_empty_stub.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams temp = (FrameLayout.LayoutParams) layoutParams;
            temp.setMargins(0, marginTop, 0, 0);
            base_empty_stub.setLayoutParams(temp);
            if (base_content_layout != null) {
                base_content_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates the reload stub on first use and otherwise shows the existing view, hides content,
     * progress and empty views, and sets the reload button's listener on every call, replacing any
     * earlier one. Needs setContentView to have run, since the stub is null before then.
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
     * info must not be null, as equals is called on it; the text is info plus a fixed prompt on a
     * second line, parsed as HTML so tags in info take effect.
     */
    public void showEmptyLayout(String info, View.OnClickListener onClickListener) {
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
        // The cached view keeps any size, colour, icon or margin set by the other variants,
        // because this method does not reset them.
        if (tv_empty == null) {
            tv_empty = (TextView) base_empty_layout.findViewById(R.id.listview_empty_text);
        }
        if (iv_empty == null) {
            iv_empty = base_empty_layout.findViewById(R.id.listview_empty_image);
        }
        // Only this exact message switches to the network error icon; no branch resets it, so the
        // icon stays after a later different message.
        if (info.equals("您的网络连接异常")) {
            iv_empty.setImageResource(R.drawable.icon_network_error);
        }
        tv_empty.setText(Html.fromHtml(info + "<br>点击图标刷新!"));
        // Each call replaces the click listener; a tap first restores the content view, then runs
        // the caller's listener or, when none was given, reloadData.
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showContentLayout();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                } else {
                    reloadData();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Passing -1 shows text only, with no icon and no margin change; any other value must be a
     * drawable id. No click listener is set here, so one from an earlier call stays active.
     */
    public void showEmptyLayout(int drawable, String info) {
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
        tv_empty.setText(Html.fromHtml(info));
        tv_empty.setTextSize(14);
        tv_empty.setTextColor(getResources().getColor(R.color.color_lcs_grey));
        if (drawable != -1) {
            //能够获取完整的Drawable
            Drawable response = getResources().getDrawable(drawable);
            //确定Drawable的位置和宽高
            response.setBounds(0, 0, response.getMinimumWidth(), response.getMinimumHeight());
            //设置TextView上方的图标
            tv_empty.setCompoundDrawables(null, response, null, null);
            //设置Drawable和文本间距
            int padding = (int) ScreenUtil.dp2px(getApplicationContext(), 20);
            tv_empty.setCompoundDrawablePadding(padding);
            //设置文本的上边距
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_empty.getLayoutParams();

            // Casting to LinearLayout params assumes the text view sits in a LinearLayout inside
            // the empty layout.
            layoutParams.topMargin = (int) ScreenUtil.dp2px(getApplicationContext(), 160);
            tv_empty.setLayoutParams(layoutParams);
        }
    }


    /**
     * Always looks the text view up again and always sets the icon, so drawable must be a valid
     * id; main and sub go on separate lines, and a tap always calls reloadData.
     */
    public void showEmptyLayout(String main, String sub, int drawable) {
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
        //能够获取完整的Drawable
        Drawable response = getResources().getDrawable(drawable);
        //确定Drawable的位置和宽高
        response.setBounds(0, 0, response.getMinimumWidth(), response.getMinimumHeight());
        //设置TextView上方的图标
        tv_empty.setCompoundDrawables(null, response, null, null);
        //设置Drawable和文本间距
        int padding = (int) ScreenUtil.dp2px(this, 20);
        tv_empty.setCompoundDrawablePadding(padding);
        tv_empty.setText(Html.fromHtml(main + "<br>" + sub));
        tv_empty.setTextSize(14);
        tv_empty.setTextColor(getResources().getColor(R.color.color_lcs_grey));

        // Adds 8 dp of extra spacing between lines and keeps the line-height multiplier at 1.
        tv_empty.setLineSpacing((int) ScreenUtil.dp2px(this, 8), 1.0f);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_empty.getLayoutParams();
        layoutParams.topMargin = (int) ScreenUtil.dp2px(this, 160);
        tv_empty.setLayoutParams(layoutParams);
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
        // Every start through this override slides the new screen in while this one stays still.
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_in_right_left_anim,
                R.anim.activity_none_anim);

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_in_right_left_anim,
                R.anim.activity_none_anim);

    }


    @Override
    public void finish() {
        // Reverses the start animation: this screen stays still while the leaving one slides out.
        super.finish();
        overridePendingTransition(
                R.anim.activity_none_anim,
                R.anim.activity_out_left_right_anim);

    }

    @Override
    protected void onDestroy() {
        // If super.onDestroy throws, removal from the stack is skipped and the exception is only
        // printed.
        try {
            super.onDestroy();
            ActivityStack2.getInstance().removeActivity(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Does nothing when no view has focus; any exception while hiding the keyboard is printed and
     * swallowed.
     */
    public void hiddenKeyboard() {
        InputMethodManager imm = null;
        try {
            imm = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFoucusView = getCurrentFocus();
            if (currentFoucusView != null) {
                imm.hideSoftInputFromWindow(currentFoucusView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * editText must not be null; it is given focus and the input method is asked to show the
     * keyboard with no flags.
     */
    public void showSoftInput(EditText editText) {
        editText.requestFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);//显示输入框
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
     * True from onResume until onPause, and also before the first resume.
     */
    public boolean isBaseActionBarActivityVisible() {
        return !isPause;
    }

    /**
     * Shows a dialog through ProgressDialogUtil, not the base_progress_layout view.
     */
    public void showProgressBar() {
        ProgressDialogUtil.showLoading(this);
    }

    public void dismissProgressBar() {
        ProgressDialogUtil.dismiss(this);
    }

    /**
     * Returns the activity itself; configImmerseMode uses it to read the app source.
     */
    public Context getContext() {
        return this;
    }


    @Override
    protected void onStart() {
        super.onStart();
        mResumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        long currentTime = System.currentTimeMillis();
        // Integer division truncates: starting at 10,000 ms and stopping at 13,500 ms gives 3,500
        // ms, stored as "3".
        long time = currentTime - mResumeTime;
        try {
            mStayInterval = String.valueOf(time / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Calls super directly to skip the slide transition of the override, then turns off the
     * default transition.
     */
    public void startActivityNoAnim(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Fades the new screen in and this one out instead of sliding.
     */
    public void startActivityFadeAnim(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_fade_in,
                R.anim.activity_fade_out);
    }

    /**
     * 启动一个Activity，没有动画
     *
     * @param intent
     * @param requestCode
     */
    public void startActivityForResultNoAnim(Intent intent, int requestCode) {
        // Goes through super, skipping the slide transition of the override, and passes zero for
        // both transitions.
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(0, 0);
    }
}
