/*
 * Builds a circle home screen: a three-page tabbed pager under a pull-to-refresh layout, with a
 * horizontal strip of live items above it. initData finds and wires the views, pages and
 * listeners, sizes the status-bar spacer, then requests the top data. The response fills the
 * hot-topic page and the live strip. Pull-to-refresh reloads the selected page and the top data. A
 * follow tap in the strip calls the follow API and marks the matching items as followed. The first
 * tab shown depends on the weekday and the hour, and the lifecycle overrides wrap their super
 * calls in tracing hooks.
 */
package com.sina.licaishicircle.sections.circlelist.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.androidkun.xtablayout.XTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseFragment;
import com.sina.licaishicircle.model.CircleListTopModel;
import com.sina.licaishicircle.model.HomeLiveModel;
import com.sina.licaishicircle.sections.circlelist.intermediary.CircleHomeHorizontalLiveIntermediary;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ScreenUtil;
import com.pelrezo.framework.util.ToastUtil2;
import com.pelrezo.framework.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子首页
 */
@NBSInstrumented
public class CircleHomeFragment extends BaseFragment {
    public NBSTraceUnit _nbs_trace;
    /**
     * Parallel to fragmentlist: the title at index i labels page i, and CommonPagerAdapter
     * receives both lists.
     */
    private List<String> titleInfos = new ArrayList<>();
    private List<Fragment> fragmentlist = new ArrayList<>();
    /**
     * The page the user is on; pull-to-refresh reloads it, and onActivityResult checks its type.
     */
    private BaseFragment currFragment;
    public ViewPager mViewPager;
    /**
     * Captured once in initView and passed to gettab to choose the starting page.
     */
    private long sys_time;// 系统时间
    private CommonPagerAdapter tabadapter;
    private int currentPosition;
    private SmartRefreshLayout smartRefreshLayout;
    private XTabLayout viewIndicator;
    private ImageView mSearchImage;
    private RecyclerView mRecyclerView;
    private LinearLayout linearLayout;
    /**
     * The live list from the last top-data response, set to null when none came. The follow
     * callback searches it by planner uid, and its indices are used as adapter positions.
     */
    private List<HomeLiveModel> video;
    private LinearLayoutManager mLayoutManager;
    private RecyclerViewHeaderFooterAdapter adapter;
    private CircleHomeHorizontalLiveIntermediary circleLiveIntermediary;


    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_circle_fragment_manager_spilt_layout;
    }

    /**
     * Reloads only this fragment's top data; child pages reload separately. Called on
     * pull-to-refresh and on event code 9001.
     */
    @Override
    public void reloadData() {
        refreshTopData(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tracing begin and end calls bracket super.onCreateView, so the timed span covers the
        // base class's view creation.
        NBSFragmentSession.fragmentOnCreateViewBegin(CircleHomeFragment.class.getName(), "com.sina.licaishicircle.sections.circlelist.fragment.CircleHomeFragment", container);
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(CircleHomeFragment.class.getName(), "com.sina.licaishicircle.sections.circlelist.fragment.CircleHomeFragment");
        return contentView;
    }

    /**
     * refreshTopData must follow initView, because its callbacks use smartRefreshLayout,
     * linearLayout and circleLiveIntermediary, which initView assigns.
     */
    @Override
    public void initData() {
        initView();
        initStatusBar();
        refreshTopData(true);
    }

    /**
     * 点击关注真投顾
     */
    private void attentionOrCancelLcs(final String p_id) {

        // Always sends the "add" action. On success, every cached live item whose planner uid
        // equals p_id gets is_attention set to 1 and its row redrawn, since one planner can appear
        // in several items. On failure, the server message is shown as a toast.
        CircleApis.userPlanner(CircleHomeFragment.class.getSimpleName(), p_id, "add", getActivity(), getActivity(), new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                // A null or empty cache means no live rows are shown, so there is nothing to
                // update.
                if (video != null && video.size() > 0) {
                    for (int i = 0; i < video.size(); i++) {
                        if (TextUtils.equals(video.get(i).getPlanner_info().getP_uid(), p_id)) {
                            video.get(i).setIs_attention(1);
                            circleLiveIntermediary.refreshItemData(video.get(i), i);
                            adapter.notifyItemChanged(i);
                        }

                    }
                }

            }

            @Override
            public void onFailure(int error_code, String error_msg) {
                ToastUtil2.showToast(error_msg);
            }
        });
    }


    private void initStatusBar() {
        // On API 19 and up, the status bar is made translucent so content draws beneath it. The
        // spacer layout is then set to the status-bar height to push the toolbar down; for
        // example, a 72 px status bar gives a 72 px spacer.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarUtil.setCommonUI(getActivity(), true);
            StatusBarUtil.setTranslucentStatus(getActivity());
            int toolBarPositionY = StatusBarUtil.getStatusBarHeight(getContext());
            LinearLayout ll = (LinearLayout) findViewById(R.id.state_bar_layout);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll.getLayoutParams();
            params.height = toolBarPositionY;
            ll.setLayoutParams(params);
        }
    }

    private void initView() {

        viewIndicator = (XTabLayout) findViewById(R.id.viewindicator);
        mViewPager = (ViewPager) findViewById(R.id.lcs_split_viewpager);
        mSearchImage = (ImageView) findViewById(R.id.iv_circle_toolbar_search);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        linearLayout = (LinearLayout) findViewById(R.id.lcs_banner_container);

        // The order must match fragmentlist: 0 is my follows, 1 is hot topics and 2 is popular
        // live, because the default-page and tab-0 logic use these indices.
        titleInfos.add("我的关注");
        titleInfos.add("热门话题");
        titleInfos.add("人气直播");

        // 3 个Fragment
        MyJoinCircleFragment lcsSplitBuyFragment = new MyJoinCircleFragment();
        fragmentlist.add(lcsSplitBuyFragment);

        HotTopicFragment lcsSplitSellFragment2 = new HotTopicFragment();
        fragmentlist.add(lcsSplitSellFragment2);


        HotLiveFragment lcsSplitSellFragment3 = new HotLiveFragment();
        fragmentlist.add(lcsSplitSellFragment3);

        // Uses the child fragment manager, so this fragment's own manager holds the three pages.
        tabadapter = new CommonPagerAdapter(getChildFragmentManager(), fragmentlist, titleInfos);
        GridLayoutManager staggeredGridLayoutManager = new GridLayoutManager(getContext(), 1);
        staggeredGridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mViewPager.setAdapter(tabadapter);

        setTabLayout();
        viewIndicator.setupWithViewPager(mViewPager);

        // 默认选择页
        sys_time = System.currentTimeMillis();
        // Starts on hot topics (1) on a weekday between 9 and 16, and on popular live (2)
        // otherwise. For example, Saturday at 10:00 gives page 2.
        boolean isTradeDaysAndTradeTimes = gettab(sys_time);
        if (isTradeDaysAndTradeTimes) {
            // currFragment is set by hand because the page-change listener is only added further
            // down, so it does not fire for this first selection.
            currFragment = (BaseFragment) fragmentlist.get(1);
            mViewPager.setCurrentItem(1);
        } else {
            currFragment = (BaseFragment) fragmentlist.get(2);
            mViewPager.setCurrentItem(2);
        }

        ModuleProtocolUtils.getBaseApp(getContext()).getCommonModuleProtocol().turntosearch(getContext(), mSearchImage);
        View backButton = findViewById(R.id.iv_circle_toolbar_back);
        // The toolbar back button is hidden on this screen.
        backButton.setVisibility(View.GONE);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition and currFragment in step with the pager. Only page 0 is
                // reloaded on each selection, while the other pages keep their content. Every page
                // must extend BaseFragment for the cast to work.
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                currentPosition = position;
                currFragment = (BaseFragment) fragmentlist.get(position);
                if (currentPosition == 0 && currFragment != null && currFragment != null) {
                    currFragment.reloadData();
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }


            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // Only pull-down refresh is enabled; load-more is switched off.
        smartRefreshLayout.setEnableLoadMore(false);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh reloads the visible page, then the top data. The animation is finished
                // at once without waiting for the network, and refreshTopData's callbacks call
                // finishRefresh again.
                if (currFragment != null) {
                    currFragment.reloadData();
                }
                reloadData();
                smartRefreshLayout.finishRefresh();
            }
        });
        // Tab 0 starts with the no-unread drawable on the right of its text.
        setTabHave(0, false);

        mRecyclerView = (RecyclerView) findViewById(R.id.lcs_horizontal_live);
        // The live strip scrolls horizontally. The intermediary gets a reference to the adapter so
        // it can refresh single items.
        mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        circleLiveIntermediary = new CircleHomeHorizontalLiveIntermediary(getActivity());
        adapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, circleLiveIntermediary);
        circleLiveIntermediary.setAdapter(adapter);
        mRecyclerView.setAdapter(adapter);

        circleLiveIntermediary.setCircleAttentionListener(new CircleHomeHorizontalLiveIntermediary.CircleAttentionListener() {
            @Override
            public void checkChange(String p_uid) {
                // The follow request is sent only when isToLogin returns false. Otherwise nothing
                // is sent from here.
                boolean isUserLogin = ModuleProtocolUtils.getBaseApp(getContext()).getCommonModuleProtocol().isToLogin(getContext());
                if (!isUserLogin) {
                    attentionOrCancelLcs(p_uid);
                }
            }
        });
    }

    /**
     * Every HotTopicFragment in the page list receives the model when it has a non-null hot or
     * advance part, and shows its empty state otherwise, which includes a null model. The live
     * cache and the strip's height are then updated from the same model.
     */
    private void refreshRecommendData(CircleListTopModel responseHorts) {
        if (fragmentlist != null) {
            for (int i = 0; i < fragmentlist.size(); i++) {
                if (fragmentlist.get(i) instanceof HotTopicFragment) {
                    if ((responseHorts != null
                            && responseHorts.hot != null)
                            || (responseHorts != null
                            && responseHorts.advance != null)) {
                        ((HotTopicFragment) fragmentlist.get(i)).setData(true, responseHorts);
                    } else {
                        ((HotTopicFragment) fragmentlist.get(i)).show_Empty();
                    }
                }
            }
        }
        // Replaced even when the response is null, so a later follow success finds no stale items
        // to update.
        video = responseHorts != null ? responseHorts.video : null;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        if (responseHorts != null && responseHorts.video != null && responseHorts.video.size() > 0) {
            // A non-empty live list gives the strip container 139 dp and passes the list to the
            // intermediary. A null or empty list collapses the container to 1 px and leaves the
            // old rows in the intermediary.
            layoutParams.height = (int) ScreenUtil.dp2px(getContext(), 139.0F);
            circleLiveIntermediary.refreshData(responseHorts.video);
        } else {
            layoutParams.height = 1;
        }
        linearLayout.setLayoutParams(layoutParams);

    }

    /**
     * 设置titles
     */

    private void setTabLayout() {
        // Adds one tab per title, in list order.
        if (titleInfos != null) {
            int count = titleInfos.size();
            for (int i = 0; i < count; i++) {
                viewIndicator.addTab(viewIndicator.newTab().setText(titleInfos.get(i)));
            }
        }

    }


    /***
     *
     * @param sys_time 系统时间
     */
    public boolean gettab(long sys_time) {

        // Returns false on Saturday or Sunday whatever the hour. On other days it returns true
        // only when compareTime returns -1 both for (09 hour, now) and for (now, 16 hour). The
        // weekday is tested against the strings 周日 and 周六, so TimeUtils.getWeekday must return
        // names in that form.
        boolean isTradeDaysAndTimes;
        // 判断日期是否是休息日
        String curr_sys_date = TimeUtils.formatTime(sys_time);
        String curr_sys_date_weekday = TimeUtils.getWeekday(curr_sys_date);//获取星期
        String startTime = TimeUtils.getTimeOfHour(9);//点
        String endTime = TimeUtils.getTimeOfHour(16);
        // 判断现在系统时间是否在交易时间9点--16点之外，超出默认选中人气直播
        if ("周日".equals(curr_sys_date_weekday) || "周六".equals(curr_sys_date_weekday)) {
            isTradeDaysAndTimes = false;
        } else {
            if (-1 == TimeUtils.compareTime(startTime, curr_sys_date) && -1 == TimeUtils.compareTime(curr_sys_date, endTime)) {
                isTradeDaysAndTimes = true;
            } else {
                isTradeDaysAndTimes = false;
            }
        }
        return isTradeDaysAndTimes;
    }

    @Override
    public void onMessageEvent(ApiEvent event) {
        super.onMessageEvent(event);
        // Only event code 9001 reloads the top data; every event is still passed to super first.
        if (event.getCode() == 9001) {
            reloadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 0x1234, only the my-follows page is reloaded, and only when it is the
        // selected page.
        if (requestCode == 0x1234) {
            if (currFragment != null) {
                if (currFragment instanceof MyJoinCircleFragment) {
                    currFragment.reloadData();
                }
            }
        }
    }

    @Override
    public void onResume() {
        // The tracing hooks wrap super.onResume so the resume span covers it.
        NBSFragmentSession.fragmentSessionResumeBegin(CircleHomeFragment.class.getName(), "com.sina.licaishicircle.sections.circlelist.fragment.CircleHomeFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(CircleHomeFragment.class.getName(), "com.sina.licaishicircle.sections.circlelist.fragment.CircleHomeFragment");
    }

    @Override
    public void onPause() {
        // Pause is recorded with the current visibility before super runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(CircleHomeFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, CircleHomeFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the create span ends after it.
        NBSTraceEngine.startTracingInFragment(CircleHomeFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(CircleHomeFragment.class.getName());
    }

    @Override
    public void onStart() {
        // The start span is opened before super.onStart and closed after it.
        NBSFragmentSession.getInstance().fragmentSessionStarted(CircleHomeFragment.class.getName(), "com.sina.licaishicircle.sections.circlelist.fragment.CircleHomeFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(CircleHomeFragment.class.getName(), "com.sina.licaishicircle.sections.circlelist.fragment.CircleHomeFragment");
    }

    /**
     * On success, the model is passed to refreshRecommendData and the refresh animation ends. On
     * failure, the animation ends, the progress bar is dismissed, and the hot-topic page shows a
     * network error, while the live strip keeps its previous content.
     */
    public void refreshTopData(final boolean showLoad) {
        CircleApis.getLiveTopList(CircleHomeFragment.class.getSimpleName(), getActivity(), getActivity(), new ResponseCallback<CircleListTopModel>() {
            @Override
            public void onSuccess(CircleListTopModel circleListTopModel) {
                refreshRecommendData(circleListTopModel);
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(int error_code, String error_msg) {
                if (smartRefreshLayout != null)
                    smartRefreshLayout.finishRefresh();
                dismissProgressBar();
                // A null context means the fragment is detached, so the method returns before
                // touching the child pages.
                if (null == getContext()) return;
                if (fragmentlist != null) {
                    for (int i = 0; i < fragmentlist.size(); i++) {
                        if (fragmentlist.get(i) instanceof HotTopicFragment) {
                            ((HotTopicFragment) fragmentlist.get(i)).show_networkerror();
                        }
                    }
                }
            }
        });
    }

    /**
     * Puts either the unread dot or the no-unread drawable at the right end of a tab's text, sized
     * to its minimum dimensions. The position must be the index of an existing tab.
     */
    public void setTabHave(int position, boolean is_have_no_read) {
        Drawable drawable;
        if (is_have_no_read) {

            drawable = getContext().getResources().getDrawable(R.drawable.ic_shock_point);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewIndicator.getTabAt(position).getTextView().setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            drawable = getContext().getResources().getDrawable(R.drawable.ic_shock_no_unread);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewIndicator.getTabAt(position).getTextView().setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

    }
}
