/*
 * Hosts three tabs in a ViewPager kept in step with a TabLayout, and starts a live list load
 * through CourseApi. Tabs, titles and child fragments are built in onViewCreated with matching
 * positions 0 to 2; TabReportListener moves the pager on tab clicks, and PageSyncListener is
 * attached to pager changes. The load is repeated when a child reports an empty page and when the
 * fragment resumes at least 300 seconds after its last pause. Child visibility callbacks are
 * forwarded to loadFinishListener and followed by an EventBus post.
 */
package sina.com.cn.courseplugin.channnel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.api.CourseApi;
import sina.com.cn.courseplugin.listener.FragmentVisibilityListener;

@NBSInstrumented
public class HomeLiveFragment extends Fragment implements HomeLiveSubCustomFragment.EmptyPageListener, FragmentVisibilityListener {
    /**
     * Both are bound in onViewCreated and read by TabReportListener, so they are null before the
     * view exists.
     */
    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * Positions must match the tabs, since TabReportListener looks up the title by tab position.
     */
    ArrayList<String> titles;
    /**
     * Child pages in tab order; refreshFragment indexes into it.
     */
    ArrayList<Fragment> fragments;
    FragmentStatePagerAdapter pagerAdapter;

    /**
     * <p>上次暂停时间戳
     * <p>恢复时距上次暂停不少于300秒则自动刷新
     */
    private long pausedAt;

    /**
     * 自定义tab默认选择的索引
     */
    int defaultTab = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(HomeLiveFragment.class.getName());
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so its fields outlive a recreated
        // activity.
        setRetainInstance(true);
        NBSFragmentSession.fragmentOnCreateEnd(HomeLiveFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(HomeLiveFragment.class.getName(),"sina.com.cn.courseplugin.channnel.HomeLiveFragment",container);
        View view = inflater.inflate(R.layout.fragment_home_live, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(HomeLiveFragment.class.getName(),"sina.com.cn.courseplugin.channnel.HomeLiveFragment");
        return view;
    }

    @Override
    public void onEmptyPage(String type, String reason) {
        // Any empty-page report reloads the whole live list; type and reason are ignored.
        loadLiveData();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(HomeLiveFragment.class.getName(),isVisible());
        super.onPause();
        // Milliseconds; read by onResume to decide whether to reload.
        pausedAt = System.currentTimeMillis();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(HomeLiveFragment.class.getName(),"sina.com.cn.courseplugin.channnel.HomeLiveFragment");
        super.onResume();
        // On a resume with no earlier pause, the stamp is set to now, giving an interval of 0 and
        // no reload; the first load comes from onViewCreated.
        if (pausedAt <= 0) {
            pausedAt  = System.currentTimeMillis();
        }
        // Whole seconds, truncated: resuming 400000 ms after a pause gives 400 and reloads, while
        // 299999 ms gives 299 and does not.
        long interval = (System.currentTimeMillis() - pausedAt)/1000;
        if (interval>= 300) {
            loadLiveData();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(HomeLiveFragment.class.getName(),"sina.com.cn.courseplugin.channnel.HomeLiveFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 为状态栏留出顶部内边距
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(view.getContext());
        view.setPadding(0, statusBarHeight, 0, 0);

        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(536870911);

        // Titles and tabs are built before TabReportListener is attached, so selecting the default
        // tab while adding tabs is not reported.
        titles = new ArrayList<>(3);
        initTitles();
        initTabs();
        // A fresh list is made on each view creation, so initFragments always builds three new
        // children here.
        fragments = new ArrayList<>();
        initFragments();
        tabLayout.addOnTabSelectedListener(new TabReportListener(this));
        pagerAdapter = new TabPagerAdapter(this,getChildFragmentManager());
        viewPager.addOnPageChangeListener(new PageSyncListener(this));
        viewPager.setAdapter(pagerAdapter);

        // Jumps without a scroll animation to the same tab that initTabs marked selected.
        viewPager.setCurrentItem(defaultTab, false);
        if (tabLayout.getTabAt(defaultTab) != null) {
            // That tab is already selected, so this call reaches onTabReselected, which
            // TabReportListener leaves empty.
            tabLayout.getTabAt(defaultTab).select();
        }

        loadLiveData();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 初始化子页面
     */
    final void initFragments() {
        // Add order fixes positions 0, 1 and 2 to match initTitles and initTabs; each child
        // reports back to this fragment.
        if (fragments.size() == 0) {
            HomeLiveSubAttentionFragment fragment1 = new HomeLiveSubAttentionFragment();
            fragment1.setOnLoadFinishListener(this);
            HomeLiveSubCustomFragment fragment2 = HomeLiveSubCustomFragment.newInstance("1", null, "");
            fragment2.setOnLoadFinishListener(this);
            HomeLiveSubAdvanceNoticeFragment fragment3 = new HomeLiveSubAdvanceNoticeFragment();
            fragment3.setOnLoadFinishListener(this);
            fragments.add(fragment1);
            fragments.add(fragment2);
            fragments.add(fragment3);
        } else if (fragments.size() > 3) {
            fragments = new ArrayList<>(fragments.subList(0, 3));
        }
    }

    /**
     * 初始化Tab条
     */
    final void initTabs() {
        // Clearing first keeps repeated calls from stacking duplicate tabs.
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText("关注"), false);
        tabLayout.addTab(tabLayout.newTab().setText("推荐"), true);
        tabLayout.addTab(tabLayout.newTab().setText("预告"), false);
    }

    /**
     * 初始化标题
     */
    final void initTitles() {
        // Cleared first so repeated calls leave exactly three titles.
        titles.clear();
        titles.add("关注");
        titles.add("推荐");
        titles.add("预告");
    }

    /**
     * 加载直播数据
     */
    private void loadLiveData() {
        // The result goes to LiveDataCallback, which holds this fragment.
        CourseApi.loadVideoLiveList(getContext(), "4", 0, 0, null, null, new LiveDataCallback(this));
    }

    /**
     * 刷新指定位置的子页面
     */
    final void refreshFragment(int position) {
        // Out-of-range positions and null entries are ignored; other pages are refreshed according
        // to their concrete type.
        if (position >= 0 && position < fragments.size()) {
            Fragment fragment = fragments.get(position);
            if (fragment == null) {
                return;
            }
            if (fragment instanceof HomeLiveSubAttentionFragment) {
                ((HomeLiveSubAttentionFragment) fragment).refresh();
            } else if (fragment instanceof HomeLiveSubAdvanceNoticeFragment) {
                ((HomeLiveSubAdvanceNoticeFragment) fragment).refresh();
            } else if (fragment instanceof HomeLiveSubCustomFragment) {
                ((HomeLiveSubCustomFragment) fragment).refresh();
            }
        }
    }

    /**
     * 转发子页面回调，并发出刷新完成事件
     */
    @Override
    public void onFragmentVisibilityChanged(Fragment fragment, boolean isVisible) {
        // The event is posted even when no listener is set, so EventBus subscribers taking a
        // String receive it on every child callback.
        if (loadFinishListener != null) {
            loadFinishListener.onFragmentVisibilityChanged(fragment, isVisible);
        }
        EventBus.getDefault().post("CourseRefreshComplete");
    }

    /**
     * May be null; checked before each use.
     */
    FragmentVisibilityListener loadFinishListener;

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(HomeLiveFragment.class.getName(),"sina.com.cn.courseplugin.channnel.HomeLiveFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(HomeLiveFragment.class.getName(),"sina.com.cn.courseplugin.channnel.HomeLiveFragment");
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,HomeLiveFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
