/*
 * Wraps each subclass's layout in a shared base layout with progress, content, empty and reload
 * areas, and switches which of them is visible. onCreateView builds the view tree through
 * createView, onViewCreated calls initData, and the show and dismiss methods toggle visibility,
 * inflating the empty and reload stubs only on first use. The fragment registers with EventBus in
 * onCreate, unregisters in onDestroy, and passes ApiEvent messages to onReceiverMessageEvent only
 * while a view exists. Lifecycle overrides also call tracing and analytics hooks, keep a pause
 * flag, and record whole seconds between onStart and onStop.
 */
package com.sina.licaishilibrary.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishilibrary.R;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基类
 */
@NBSInstrumented
public abstract class SinaBaseFragment extends Fragment {
    private static final String TAG = "eventbus";
    public NBSTraceUnit _nbs_trace;
    /**
     * Root view inflated from base_layout and returned by onCreateView; once isInit is false it is
     * kept and reused when the view is created again, and findViewById searches only inside it.
     */
    protected View contentView;
    /**
     * Pixel size of the default display, read once in createView.
     */
    protected int screenWidth;
    protected int screenHeight;
    protected FrameworkApp mApplication;
    /**
     * The stub is looked up in createView, but base_empty_layout stays null until a
     * showEmptyLayout call inflates it; later calls only toggle its visibility.
     */
    protected ViewStub base_empty_stub;
    protected View base_empty_layout;
    protected TextView tv_empty;
    /**
     * Same lazy pattern as the empty area: base_reload_layout is null until showReloadLayout
     * inflates the stub.
     */
    protected ViewStub base_reload_stub;
    protected View base_reload_layout;
    protected View base_progress_layout;
    protected FrameLayout mAllContentLayout;
    protected View base_content_layout;
    protected TextView tv_empty_jump;
    /**
     * True until onViewCreated runs initData once on the default path; after that onCreateView
     * reuses contentView instead of building a new tree.
     */
    protected boolean isInit = true;
    /**
     * Set in onStart, not onResume, so the interval covers the whole started period.
     */
    protected long mResumeTime =0;
    /**
     * Whole seconds as a string, written in onStop; empty until the first stop. Example: start at
     * 10000 ms and stop at 15800 ms gives 5800 / 1000 = 5, stored as "5".
     */
    protected String mStayInterval = "";

    /**
     * Needs an attached activity, because the display size and the inflater for the base layout
     * come from it.
     */
    private void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mApplication = FrameworkApp.getInstance();
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // Inflated with attachToRoot false so onCreateView can return it and let the fragment
        // framework attach it to the container.
        contentView = layoutInflater.inflate(R.layout.base_layout, container, false);
        base_progress_layout = contentView.findViewById(R.id.base_progress_layout);
        base_content_layout = contentView.findViewById(R.id.base_content_layout);
        base_empty_stub = (ViewStub) contentView.findViewById(R.id.base_empty_layout);
        base_reload_stub = (ViewStub) contentView.findViewById(R.id.base_reload_layout);
        // Passing a root with no attachToRoot flag adds the subclass layout as a child of the
        // content area, so getContentViewLayoutId must return a valid layout id.
        inflater.inflate(getContentViewLayoutId(), (ViewGroup) contentView.findViewById(R.id.base_content_layout));
        mAllContentLayout = contentView.findViewById(R.id.base_all_content_layout_id);
    }

    public boolean isBaseFragmentVisible() {
        // isPause starts false, so this also returns true before the first onResume; it becomes
        // false only between onPause and the next onResume.
        return !this.isPause;
    }

    public void dismissAllProgressBar() {
        ProgressDialogUtil.dismissAll();
    }

    /**
     * Does nothing unless both the content and progress views exist; otherwise it hides progress,
     * reload and empty, and shows the content area on top.
     */
    public void dismissContainerLoadProgress() {
        if (base_content_layout != null) {
            if (base_progress_layout != null) {
                base_progress_layout.setVisibility(View.GONE);
            } else {
                return;
            }
            if (base_content_layout != null) {
                base_content_layout.setVisibility(View.VISIBLE);
                base_content_layout.bringToFront();
            }
            if (base_reload_layout != null) {
                base_reload_layout.setVisibility(View.GONE);
            }
            if (base_empty_layout != null) {
                base_empty_layout.setVisibility(View.GONE);
            }
        }
    }

    public void dismissProgressBar() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ProgressDialogUtil.dismiss(activity);
        }
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
     * the caller assigns the result; contentView must already exist.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int viewId) {
        return (T) contentView.findViewById(viewId);
    }

    /**
     * Resolves the actionBarSize theme attribute in pixels; returns 0 with no activity and -1 if
     * the attribute gives no dimension.
     */
    public int getActionBarSize() {
        Activity activity = this.getActivity();
        if (activity == null) {
            return 0;
        }

        final TypedValue tv = new TypedValue();
        final int[] abSzAttr = new int[] { R.attr.actionBarSize };
        final TypedArray a = activity.obtainStyledAttributes(tv.data, abSzAttr);
        final int sizeBar = a.getDimensionPixelSize(0, -1);
        // The TypedArray is recycled before returning, so it must not be read after this line.
        a.recycle();
        return sizeBar;
    }

    /**
     * 获取布局ID
     */
    public abstract int getContentViewLayoutId();

    /**
     * 初始化数据
     */
    public abstract void initData();

    private boolean isPause;

    public boolean isLoading() {
        final FragmentActivity activity = getActivity();

        // False when the fragment is detached, without asking ProgressDialogUtil.
        boolean isLoading = activity != null && ProgressDialogUtil.isLoading(activity);
        return isLoading;
    }

    @Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        // Registration happens before any view exists, so events can arrive early; onMessageEvent
        // filters them until the view is ready.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(
		getClass().getName()
	);
    }

    @Override
    @SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

        NBSFragmentSession.fragmentOnCreateViewBegin(
		getClass().getName(),
		"com.sina.licaishilibrary.ui.fragment.SinaBaseFragment",
		container
	);

        // On first creation the tree is always built; afterwards an existing contentView is reused
        // so the subclass keeps its views and state.
        if (isInit) {
            createView(inflater, container, savedInstanceState);

        } else {

            if (contentView == null) {
                createView(inflater, container, savedInstanceState);

            } else {
                // A view with a parent cannot be added to another container, so the reused root is
                // first detached from its old one.
                if (contentView.getParent() != null){
                    ((ViewGroup)contentView.getParent()).removeView(contentView);
                }
            }
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(
		getClass().getName(),
		"com.sina.licaishilibrary.ui.fragment.SinaBaseFragment"
	);

        return contentView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread; events that arrive before the view is created or after it is
     * destroyed are dropped rather than passed to the subclass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent apiEvent) {
        if (getView() != null && contentView != null) {
            onReceiverMessageEvent(apiEvent);
        }
    }

    public abstract void onReceiverMessageEvent(ApiEvent apiEvent);

    /**
     * 重新加载数据
     */
    public abstract void reloadData();

    @Override
    @SensorsDataInstrumented
	public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // The result from super is returned unchanged; the hooks around it only observe the menu
        // selection.
        boolean selected = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();

        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return selected;
    }

    /**
     * 关闭fragment的时候也会走这个方法
     */
    @Override
    @SensorsDataInstrumented
	public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(
		getClass().getName(), isVisible()
	);
        super.onPause();
        // Read by isBaseFragmentVisible; set after super.onPause.
        isPause = true;

        FragmentTrackHelper.trackFragmentPause(this);
    }

    /**
     * show到fragment的时候也会走这个方法
     */
    @Override
    @SensorsDataInstrumented
	public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
		getClass().getName(),
		"com.sina.licaishilibrary.ui.fragment.SinaBaseFragment"
	);
        super.onResume();

        isPause = false;
        NBSFragmentSession.fragmentSessionResumeEnd(
		getClass().getName(),
		"com.sina.licaishilibrary.ui.fragment.SinaBaseFragment"
	);

        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
	public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
		getClass().getName(),
		"com.sina.licaishilibrary.ui.fragment.SinaBaseFragment"
	);
        super.onStart();
        mResumeTime = System.currentTimeMillis();

        NBSFragmentSession.fragmentStartEnd(
		getClass().getName(),
		"com.sina.licaishilibrary.ui.fragment.SinaBaseFragment"
	);
    }

    @Override
	public void onStop() {
        super.onStop();
        try {
            // Integer division drops the part below one second, so stays under 1000 ms record "0".
            long restTime = System.currentTimeMillis() - mResumeTime;
            mStayInterval = String.valueOf(restTime / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If isUserDefault is overridden to return false, initData runs every time a view is
        // created; by default it runs once, and only when an activity is attached.
        if (!isUserDefault()) {
            initData();
        } else {
            if (isInit) {
                if (getActivity() != null) {
                    // Clearing isInit here also switches onCreateView into reuse mode for later
                    // view creations.
                    isInit = false;
                    initData();
                }
            }
        }

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     *
     * @return 默认需要init
     */
    public boolean isUserDefault() {
        // Subclasses return false to reload data each time the view is rebuilt.
        return true;
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // The cast requires an AppCompatActivity host, and the title is set on its support action
        // bar.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            activity.getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Returns at once if the progress view is missing; otherwise shows progress on top and hides
     * the other three areas.
     */
    public void showContainerLoadProgress() {
        if (base_progress_layout != null) {
            base_progress_layout.setVisibility(View.VISIBLE);
            base_progress_layout.bringToFront();
        } else {
            return;
        }
        if (base_content_layout != null) {
            base_content_layout.setVisibility(View.GONE);
        }
        if (base_reload_layout != null) {
            base_reload_layout.setVisibility(View.GONE);
        }

        if (base_empty_layout != null) {
            base_empty_layout.setVisibility(View.GONE);
        }
    }


    public void showContentLayout() {
        // Acts only when content is GONE, so if content is visible or INVISIBLE the other areas
        // keep their current state.
        if (null == base_content_layout || base_content_layout.getVisibility() != View.GONE) {
            return;
        }

        base_content_layout.setVisibility(View.VISIBLE);

        if (base_progress_layout != null) {
            base_progress_layout.setVisibility(View.GONE);
        }

        if (null != base_empty_layout) {
            base_empty_layout.setVisibility(View.GONE);
        }

        if (null != base_reload_layout) {
            base_reload_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the empty area, hides the rest, and sets text that is read as HTML with a refresh hint
     * added on a new line.
     */
    public void showEmptyLayout(String text) {

        if (base_empty_layout != null) {
            base_empty_layout.setVisibility(View.VISIBLE);
        } else {
            if (base_empty_stub != null) {
                base_empty_layout = base_empty_stub.inflate();
            }
        }

        if (base_progress_layout != null) {
            base_progress_layout.setVisibility(View.GONE);
        }

        if (null != base_content_layout) {
            base_content_layout.setVisibility(View.GONE);
        }

        if (null != base_reload_layout) {
            base_reload_layout.setVisibility(View.GONE);
        }

        if (null != base_empty_layout) {
            tv_empty = (TextView) base_empty_layout.findViewById(R.id.listview_empty_text);
            // The text is parsed as HTML, so markup in it is rendered, and a null text shows as
            // "null".
            tv_empty.setText(Html.fromHtml(text + "<br>点击图标刷新"));
            tv_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Content is shown before reloadData so that a subclass reload starts from the
                    // content area and can bring up its own progress.
                    showContentLayout();
                    reloadData();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Shows the content area first so the loading dialog sits over real content; no dialog is
     * shown while the fragment is detached.
     */
    public void showProgressBar(boolean cancelable) {
        showContentLayout();
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            ProgressDialogUtil.showLoading(activity, cancelable);
        }
    }

    public void showReloadLayout(View.OnClickListener reloadClickListener) {
        // -10001 is the value that leaves the layout's own image unchanged, and a null hint leaves
        // its own text.
        showReloadLayout(null, -10001, reloadClickListener);
    }

    /**
     * 统一加载动画
     */
    @Override
	public void startActivity(Intent intent) {
        // Every activity started through this fragment gets the right-to-left enter animation.
        super.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_in_right_left_anim, R.anim.activity_none_anim);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.activity_in_right_left_anim, R.anim.activity_none_anim);
    }

    /**
     * 无动画
     * @param intent
     */
    public void startActivityNoAnim(Intent intent){
        // Calls super directly to skip this class's own startActivity override, and 0,0 turns off
        // both transition animations.
        super.startActivity(intent);
        getActivity().overridePendingTransition(0,0);
    }

    /**
     * Inflates or shows the reload area and hides the other three; an empty hint and imgid -10001
     * keep the layout defaults, and each call replaces the click listener.
     */
    public void showReloadLayout(String hint, int imgid, View.OnClickListener reloadClickListener) {
        if (base_reload_layout != null) {
            base_reload_layout.setVisibility(View.VISIBLE);
        } else {
            if (base_reload_stub != null) {
                base_reload_layout = base_reload_stub.inflate();
            }
        }

        if (null != base_content_layout) {
            base_content_layout.setVisibility(View.GONE);
        }

        if (base_progress_layout != null) {
            base_progress_layout.setVisibility(View.GONE);
        }

        if (base_empty_layout != null) {
            base_empty_layout.setVisibility(View.GONE);
        }

        if (null != base_reload_layout) {
            TextView reloadTextView = (TextView) base_reload_layout.findViewById(R.id.base_reload_hint);
            if (!TextUtils.isEmpty(hint)) {
                reloadTextView.setText(hint);
            }

            ImageView reloadButton = (ImageView) base_reload_layout.findViewById(R.id.base_reload_button);
            if (imgid != -10001) {
                // The drawable comes from mAllContentLayout's resources and is set as the button
                // background.
                reloadButton.setBackground(mAllContentLayout.getResources().getDrawable(imgid));
            }
            if (reloadButton != null) {
                reloadButton.setOnClickListener(reloadClickListener);
            }
        }
    }

    public void showProgressBar() {
        showContentLayout();
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            ProgressDialogUtil.showLoading(activity);
        }

    }

    /**
     * Like the one-text version, but it also restyles the empty text: the imgid drawable above it,
     * 14sp grey text, 8dp extra line spacing and a 160dp top margin.
     */
    public void showEmptyLayout(String title, String content, int imgid) {

        if (base_empty_layout != null) {
            base_empty_layout.setVisibility(View.VISIBLE);
        } else {
            if (base_empty_stub != null) {
                base_empty_layout = base_empty_stub.inflate();
            }
        }

        if (base_progress_layout != null) {
            base_progress_layout.setVisibility(View.GONE);
        }

        if (null != base_content_layout) {
            base_content_layout.setVisibility(View.GONE);
        }

        if (null != base_reload_layout) {
            base_reload_layout.setVisibility(View.GONE);
        }

        if (null != base_empty_layout) {
            // If the empty area was never inflated, tv_empty may still hold a view from an earlier
            // call and is restyled anyway.
            tv_empty = (TextView) base_empty_layout.findViewById(R.id.listview_empty_text);
        }

        if (null != tv_empty) {
            Drawable nodata_drawable = mApplication.getResources().getDrawable(imgid);
            // 要让Drawable在能在setCompoundDrawables中显示出来，必需要调用setBounds方法设置边界
            if (nodata_drawable != null && getContext() != null) {
                nodata_drawable.setBounds(0, 0, nodata_drawable.getMinimumWidth(), nodata_drawable.getMinimumHeight());
                // The drawable goes in the top slot, with a 20dp gap between it and the text.
                tv_empty.setCompoundDrawables(null, nodata_drawable, null, null);
                tv_empty.setCompoundDrawablePadding((int) ScreenUtil.dpToPx(getContext(), 20));
            }
            // Title and content are joined with an HTML line break, so both are parsed as markup.
            tv_empty.setText(Html.fromHtml(title + "<br>" + content));
            tv_empty.setTextSize(14);
            tv_empty.setTextColor(getResources().getColor(R.color.color_lcs_grey));
            tv_empty.setLineSpacing((int) ScreenUtil.dpToPx(getContext(), 8), 1);
            if (getContext() != null) {
                // The cast requires the empty text's parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_empty.getLayoutParams();
                layoutParams.topMargin = (int) ScreenUtil.dpToPx(getContext(), 160);
                tv_empty.setLayoutParams(layoutParams);
            }
            tv_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
				public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Clicking restores the content area and then asks the subclass to reload, as
                    // in the one-text version.
                    showContentLayout();
                    reloadData();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    @SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {

        // The visibility hint goes to the tracing hook before the fragment's own handling and to
        // the analytics hook after it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);

        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
