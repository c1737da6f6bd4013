/*
 * Builds a six-page news screen: a row of custom tab views above a ViewPager whose pages are six
 * child list fragments, with tab taps and pager swipes kept in step through two listeners. The
 * PAGE_ constants are the shared positions in both the tab row and the fragments list. Page
 * changes update mCurrentTab, which onTabRefresh uses to refresh only the showing child, and feed
 * statistic for analytics. setPage does nothing until initData has created the views, while
 * lifecycle and visibility callbacks report visit and leave events timed by lcsTimeUtils.
 */
package com.sina.licaishi.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.PageLeaveEvent;
import com.reporter.PageVisitEvent;
import com.reporter.ReportEvent;
import com.reporter.SlideEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils;
import com.sina.lcs.utils.LcsTimeUtils;
import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.commonuilib.view.IndicatorLineTabLayout;
import com.sina.licaishi.lcs_share.utils.DimensionUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi_discover.sections.ui.fragment.NewsAttentionFragment;
import com.sina.licaishi_discover.sections.ui.fragment.NewsFlashFragment;
import com.sina.licaishi_discover.sections.ui.fragment.NewsRecommendFragment;
import com.sina.licaishi_discover.sections.ui.fragment.NewsSpecialFragment;
import com.sina.licaishi_discover.sections.ui.fragment.NewsThemeFragment;
import com.sina.licaishi_discover.sections.ui.fragment.NewsVideoFragment;
import com.pelrezo.framework.util.PrefUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class NewsFragment extends BaseFragment {

    /**
     * These positions are shared by the tab row, the fragments list and the pager, so initData
     * must add tabs and fragments in this same order; PAGE_READ is the only tab drawn as an image
     * and is backed by NewsSpecialFragment.
     */
    public static final int PAGE_ATTENTION = 0; // 0号tab为关注列表

    public static final int PAGE_RECOMMEND = 1; // 1号tab为推荐列表

    public static final int PAGE_VIDEO = 2; // 2号tab为视频列表

    public static final int PAGE_FLASH = 3; // 3号tab为快讯列表

    public static final int PAGE_READ = 4; // 4号tab为阅读列表

    public static final int PAGE_THEME = 5; // 5号tab为专题

    /**
     * Values of mSelectFrom; statistic reports a click event for FROM_CLICK and a slide event for
     * anything else.
     */
    private final int FROM_CLICK = 0;

    private final int FROM_SCROLL = 1;

    private IndicatorLineTabLayout tab_layout;
    private ViewPager view_pager;
    private NewsRecommendFragment mRcmdFragment; // 推荐列表
    private NewsAttentionFragment mAttFragment;// 关注列表
    private NewsFlashFragment mFlashFragment;
    private NewsVideoFragment mVideoFragment;
    private NewsSpecialFragment mSpecialFragment;
    private NewsThemeFragment mThemeFragment;
    /**
     * Pager pages in PAGE_ order; the adapter reads its size and items straight from this list, so
     * it must be filled before setAdapter.
     */
    private ArrayList<Fragment> fragments;

    /**
     * Written by onTabSelected (FROM_CLICK) and by a drag start in the pager (FROM_SCROLL);
     * statistic sees whichever write came last.
     */
    private int mSelectFrom;

    /**
     * Changed only in onPageSelected; its start value 0 matches the first tab, which covers a
     * default_index of 0 where the pager never fires a page-selected callback.
     */
    private int mCurrentTab = 0;
    /**
     * Started in onResume or when the page becomes visible; its elapsed time goes into each leave
     * event.
     */
    private LcsTimeUtils lcsTimeUtils = new LcsTimeUtils();

    /**
     * Inflates a one-view layout with no parent and puts the drawable in it; used only for the
     * PAGE_READ tab.
     */
    private ImageView createImgTab(int drawable) {
        ImageView imageView = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.tab_image_view, null);
        imageView.setImageResource(drawable);
        return imageView;
    }

    /**
     * Same as createImgTab but for a text label; the tab listener later toggles the selected state
     * on this view.
     */
    private TextView createTextTab(String text) {
        TextView imageView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tab_text_view, null);
        imageView.setText(text);
        return imageView;
    }

    /**
     * Ignores positions outside the tab count, e.g. 6 or -1 with six tabs, and jumps without
     * animation; if the page changes, the pager's listener then syncs the tab and statistics.
     */
    private void setCurPage(int position) {
        if (position >= 0 && position < tab_layout.getTabCount()) {
            view_pager.setCurrentItem(position, false);
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_news;
    }

    /**
     * Sends one analytics event per page selection: a ClickEvent with the page's tap name when
     * mSelectFrom is FROM_CLICK, otherwise a SlideEvent with its swipe name; a position outside
     * PAGE_ATTENTION..PAGE_THEME reports nothing.
     */
    private void statistic(int position) {
        switch (position) {
            case PAGE_ATTENTION:
                if (mSelectFrom == FROM_CLICK) {
                    ReportEvent event = new ClickEvent();
                    event.setEventName("首页_点击专享tab");
                    EventReporter.report(event);
                } else {
                    ReportEvent event = new SlideEvent();
                    event.setEventName("首页_专享tab_左右滑动");
                    EventReporter.report(event);
                }
                break;
            case PAGE_RECOMMEND:
                if (mSelectFrom == FROM_CLICK) {
                    ReportEvent event = new ClickEvent();
                    event.setEventName("首页_点击推荐tab");
                    EventReporter.report(event);
                } else {
                    ReportEvent event = new SlideEvent();
                    event.setEventName("首页_推荐tab_左右滑动");
                    EventReporter.report(event);
                }
                break;
            case PAGE_VIDEO:
                if (mSelectFrom == FROM_CLICK) {
                    ReportEvent event = new ClickEvent();
                    event.setEventName("首页_点击视频tab");
                    EventReporter.report(event);
                } else {
                    ReportEvent event = new SlideEvent();
                    event.setEventName("首页_视频tab_左右滑动");
                    EventReporter.report(event);
                }
                break;
            case PAGE_FLASH:
                if (mSelectFrom == FROM_CLICK) {
                    ReportEvent event = new ClickEvent();
                    event.setEventName("首页_点击快讯tab");
                    EventReporter.report(event);
                } else {
                    ReportEvent event = new SlideEvent();
                    event.setEventName("首页_快讯tab_左右滑动");
                    EventReporter.report(event);
                }
                break;
            case PAGE_READ:
                if (mSelectFrom == FROM_CLICK) {
                    ReportEvent event = new ClickEvent();
                    event.setEventName("首页_点击专栏tab");
                    EventReporter.report(event);
                } else {
                    ReportEvent event = new SlideEvent();
                    event.setEventName("首页_专栏tab_左右滑动");
                    EventReporter.report(event);
                }
                break;
            case PAGE_THEME:
                if (mSelectFrom == FROM_CLICK) {
                    ReportEvent event = new ClickEvent();
                    event.setEventName("首页_点击专题tab");
                    EventReporter.report(event);
                } else {
                    ReportEvent event = new SlideEvent();
                    event.setEventName("首页_专题tab_左右滑动");
                    EventReporter.report(event); }
                break;
        }
    }

    @Override
    public void reloadData() {

    }

    /**
     * Refreshes the child at mCurrentTab only when it exists and its user-visible hint is set;
     * otherwise posts the string "NewsRefreshComplete" on the default EventBus, so subscribers to
     * that event still get a completion signal. An mCurrentTab outside the six constants does
     * neither.
     */
    public void onTabRefresh() {
        switch (mCurrentTab) {
            case PAGE_ATTENTION:
                if (mAttFragment != null && mAttFragment.getUserVisibleHint()) {
                    mAttFragment.refreshWithAnim();
                } else {
                    EventBus.getDefault().post("NewsRefreshComplete");
                }
                break;
            case PAGE_RECOMMEND:
                if (mRcmdFragment != null && mRcmdFragment.getUserVisibleHint()) {
                    mRcmdFragment.refreshWithAnim();
                } else {
                    EventBus.getDefault().post("NewsRefreshComplete");
                }
                break;
            case PAGE_VIDEO:
                if (mVideoFragment != null && mVideoFragment.getUserVisibleHint()) {
                    mVideoFragment.refreshWithAnim();
                } else {
                    EventBus.getDefault().post("NewsRefreshComplete");
                }
                break;
            case PAGE_FLASH:
                if (mFlashFragment != null && mFlashFragment.getUserVisibleHint()) {
                    mFlashFragment.refreshWithAnim();
                } else {
                    EventBus.getDefault().post("NewsRefreshComplete");
                }
                break;
            case PAGE_READ:
                if (mSpecialFragment != null && mSpecialFragment.getUserVisibleHint()) {
                    mSpecialFragment.refreshWithAnim();
                } else {
                    EventBus.getDefault().post("NewsRefreshComplete");
                }
                break;
            case PAGE_THEME:
                if (mThemeFragment != null && mThemeFragment.getUserVisibleHint()) {
                    mThemeFragment.refreshWithAnim();
                } else {
                    EventBus.getDefault().post("NewsRefreshComplete");
                }
                break;
        }
    }

    /**
     * Returns without effect until initData has found the tab layout, then defers to setCurPage's
     * range check.
     */
    public void setPage(int page) {
        if (tab_layout == null) {
            return;
        }
        setCurPage(page);
    }

    @Override
    public void initData() {
        // Applies status-bar padding to the root first, then looks up the tab layout and pager;
        // every later step here needs both.
        StatusBarUtil.setPaddingSmart(getContext(), contentView);
        tab_layout = contentView.findViewById(R.id.tab_layout);
        view_pager = contentView.findViewById(com.android.uilib.R.id.view_pager);
        // With six pages this limit keeps every child fragment's view alive, so switching tabs
        // does not rebuild a list.
        view_pager.setOffscreenPageLimit(6);
        tab_layout.hideNativeIndicator();
        // The first label depends on login state at the moment initData runs and this class never
        // changes it later. Tabs are added before the listener is attached, so TabLayout's
        // automatic selection of the first tab does not reach it.
        tab_layout.addTab(tab_layout.newTab().setCustomView(createTextTab(UserUtil.isLogin() ? "关注" : "专享")));
        tab_layout.addTab(tab_layout.newTab().setCustomView(createTextTab("推荐")));
        tab_layout.addTab(tab_layout.newTab().setCustomView(createTextTab("视频")));
        tab_layout.addTab(tab_layout.newTab().setCustomView(createTextTab("快讯")));
        tab_layout.addTab(tab_layout.newTab().setCustomView(createImgTab(R.drawable.img_news_special)));
        tab_layout.addTab(tab_layout.newTab().setCustomView(createTextTab("主题")));
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                mSelectFrom = FROM_CLICK;
                // The guard breaks the loop between the two listeners: onPageSelected calls
                // tab.select(), which lands here with the pager already on that position.
                if (view_pager.getCurrentItem() != tab.getPosition()) {
                    view_pager.setCurrentItem(tab.getPosition(), false);
                }
                // Selected state is kept on the custom view so its layout can style it;
                // onTabUnselected clears it.
                tab.getCustomView().setSelected(true);
                // Choosing the PAGE_READ tab hides the iv_new badge and stores
                // first_init_special_new as true, which stops initData from showing the badge
                // again.
                if (tab.getPosition() == PAGE_READ) {
                    findViewById(R.id.iv_new).setVisibility(View.GONE);
                    PrefUtil.saveValue(getContext(), "first_init_special_new", Boolean.TRUE);
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Children are kept in typed fields as well as in the list so onTabRefresh can call
        // refreshWithAnim on each one.
        mAttFragment = new NewsAttentionFragment();
        mRcmdFragment = new NewsRecommendFragment();
        mVideoFragment = new NewsVideoFragment();
        mFlashFragment = new NewsFlashFragment();
        mSpecialFragment = new NewsSpecialFragment();
        mThemeFragment = new NewsThemeFragment();
        fragments = new ArrayList<>();
        fragments.add(mAttFragment);
        fragments.add(mRcmdFragment);
        fragments.add(mVideoFragment);
        fragments.add(mFlashFragment);
        fragments.add(mSpecialFragment);
        fragments.add(mThemeFragment);
        // Pages are owned by this fragment's child fragment manager, and getItem hands back the
        // same six instances from the list.
        view_pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only the start of a drag marks the source as a swipe; settling and idle states
                // leave mSelectFrom as it was.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mSelectFrom = FROM_SCROLL;
                }
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Records the page for onTabRefresh, then selects the matching tab; if that tab
                // was not already selected, onTabSelected runs before statistic reads mSelectFrom.
                mCurrentTab = position;
                tab_layout.getTabAt(position).select();
                statistic(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
        // The start page comes from the default_index argument, or 1 (PAGE_RECOMMEND) when absent;
        // since the listeners are already attached, moving off page 0 fires onPageSelected, which
        // selects the tab and reports statistic.
        if (getArguments() != null) {
            int pageIndex = getArguments().getInt("default_index", 1);
            view_pager.setCurrentItem(pageIndex, false);
        } else {
            view_pager.setCurrentItem(1, false);
        }
        // With saved state off, a recreated view does not restore an old page or tab, so the start
        // page comes from the arguments above.
        view_pager.setSaveEnabled(false);
        tab_layout.setSaveEnabled(false);
        // The badge stays until first_init_special_new is stored. Its left padding is width / 12 *
        // 9 plus 18dp: on a 1080 px wide screen at density 3 that is 810 + 54 = 864 px.
        if (!PrefUtil.getBoolean(getContext(), "first_init_special_new")) {
            float position = ScreenUtils.getWidth(getContext()) / 12f * 9f + DimensionUtils.dp2px(getContext(), 18f);
            findViewById(R.id.iv_new).setPadding((int) position, 0, 0, 0);
            findViewById(R.id.iv_new).setVisibility(View.VISIBLE);
        }
    }

    /**
     * While the user-visible hint is set, reports a leave event carrying the time measured since
     * the last startVisiting.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            ReportEvent event = new PageLeaveEvent();
            event.setEventName("资讯页面离开");
            event.setVisitTime(lcsTimeUtils.getVisitStringTime());
            EventReporter.report(event);
        }
    }

    /**
     * Restarts the visit timer and reports a visit, but only while the user-visible hint is set;
     * nothing is reported while it is false.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            lcsTimeUtils.startVisiting();
            ReportEvent event = new PageVisitEvent();
            event.setEventName("资讯tab访问");
            event.markVisit();
            EventReporter.report(event);
        }

    }

    /**
     * Visibility changes report the same pair: true starts timing and logs a visit, false logs a
     * leave with the elapsed time. Unlike onResume and onPause this path does not check the hint
     * first, so every call reports an event.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lcsTimeUtils.startVisiting();
            ReportEvent event = new PageVisitEvent();
            event.setEventName("资讯tab访问");
            event.markVisit();
            EventReporter.report(event);
        } else {
            ReportEvent event = new PageLeaveEvent();
            event.setEventName("资讯页面离开");
            event.setVisitTime(lcsTimeUtils.getVisitStringTime());
            EventReporter.report(event);
        }

    }

    public boolean canPullRefresh() {
        return true;
    }
}
