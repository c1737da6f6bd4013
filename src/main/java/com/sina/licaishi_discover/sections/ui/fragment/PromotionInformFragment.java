/*
 * Hosts a five-tab screen in which a TabLayout of text labels and a ViewPager of five child
 * fragments keep each other in step through their listeners. The tabs, the mTitles list and the
 * fragments list are all built in the same order, so one position is at once the tab, the page and
 * the title used for click reporting. initData must run before onTabRefresh, because onTabRefresh
 * calls straight into the child fragment fields that initData creates. The other overrides wrap
 * the base lifecycle calls with tracing begin and end hooks and report page-visit and tab-click
 * events.
 */
package com.sina.licaishi_discover.sections.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.PageVisitEvent;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi_discover.R;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PromotionInformFragment extends BaseFragment {

    public NBSTraceUnit _nbs_trace;

    /**
     * Child pages in tab order. The pager adapter reads its count and its items from this list, so
     * the order must match the tabs added in initData.
     */
    private List<Fragment> fragments;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private ConstraintLayout mSearchCl;
    /**
     * Titles that run parallel to the tabs. onTabSelected looks one up by tab position to fill the
     * content of the click event.
     */
    private List<String> mTitles = new ArrayList<>();
    /**
     * Typed references to the same child instances that sit in fragments, kept so onActivityResult
     * and onTabRefresh can call each child's own methods.
     */
    private PromotionAllFragment mAllFragment;
    private PromotionDynamicFragment mDynamicFragment;
    private PromotionVideoFragment mVideoFragment;
    private PromotionSelfChoiceFragment mSelfChoiceFragment;
    private NewsFlashFragment mSevenTwentyFourFragment;
    private int mCurrentTab = 0;

    /**
     * Inflates one tab label. With isOrigin true the label starts in the selected style (23sp,
     * dark text). The selection listener is attached only after all tabs are added, so it never
     * styles the initial tab and this flag does it instead. The other labels keep the layout's own
     * style until setSelectTab runs.
     */
    private TextView createTextTab(String title, boolean isOrigin) {
        TextView v = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.promotion_tab_item_view, null);
        v.setText(title);
        if (isOrigin) {
            v.setTextSize(23f);
            v.setTextColor(Color.parseColor("#333333"));
        }
        return v;
    }

    /**
     * Switches a label between the selected style (23sp, #333333) and the unselected style (16sp,
     * #8D8F97). The selected values match createTextTab, so the first tab looks the same before
     * and after it is reselected.
     */
    private void setSelectTab(TextView v, boolean select) {
        if (select) {
            v.setTextSize(23f);
            v.setTextColor(Color.parseColor("#333333"));
        } else {
            v.setTextSize(16f);
            v.setTextColor(Color.parseColor("#8D8F97"));
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_promotion_inform_layout;
    }

    @Override
    public void initData() {
        StatusBarUtil.setPaddingSmart(getContext(),contentView);

        mViewPager = (ViewPager) contentView.findViewById(R.id.promotion_info_vp);
        mTabLayout = (TabLayout) contentView.findViewById(R.id.promotion_indi_layout);
        mSearchCl = (ConstraintLayout) contentView.findViewById(R.id.promotion_search_cl);

        // Uses a transparent resource as the indicator, so the selected tab shows only through its
        // label style.
        mTabLayout.setSelectedTabIndicator(R.color.transparent);
        // Only this first tab is built already styled as selected. The order of these calls fixes
        // each tab's position, and it must match mTitles and fragments.
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(createTextTab("推荐", true)));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(createTextTab("动态", false)));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(createTextTab("视频", false)));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(createTextTab("自选", false)));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(createTextTab("7*24", false)));

        mTitles.add("推荐");
        mTitles.add("动态");
        mTitles.add("视频");
        mTitles.add("自选");
        mTitles.add("7*24");

        mTabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager only when it is not already on this page. When the selection
                // came from onPageSelected the pager is already there, so this check stops the two
                // listeners from calling each other again. The jump is not animated.
                if (mViewPager.getCurrentItem() != tab.getPosition()) {
                    mViewPager.setCurrentItem(tab.getPosition(), false);
                }
                // getCustomView is non-null here because every tab was built with setCustomView.
                // The view's selected state is set as well as its text style.
                tab.getCustomView().setSelected(true);
                if (tab.getCustomView() instanceof TextView) {
                    setSelectTab((TextView) tab.getCustomView(), true);
                }
                // Reports a click whose content is the title at the same position. For example,
                // position 4 reports "7*24". This also fires when the user swipes, because
                // onPageSelected selects the tab.
                ReportEvent dataStatics = new ClickEvent();
                dataStatics.setTitle("资讯_tab");
                dataStatics.setContent(mTitles.get(tab.getPosition()));
                EventReporter.report(dataStatics);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Sets the previously selected tab back to the unselected style.
                tab.getCustomView().setSelected(false);
                if (tab.getCustomView() instanceof TextView) {
                    setSelectTab((TextView) tab.getCustomView(), false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Each child is created once per initData call and stored both in its typed field and in
        // the fragments list. The fifth page is a NewsFlashFragment built with "main".
        mAllFragment = new PromotionAllFragment();
        mDynamicFragment = new PromotionDynamicFragment();
        mVideoFragment = new PromotionVideoFragment();
        mSelfChoiceFragment = new PromotionSelfChoiceFragment();
        mSevenTwentyFourFragment = new NewsFlashFragment("main");

        fragments =new ArrayList<>();
        fragments.add(mAllFragment);
        fragments.add(mDynamicFragment);
        fragments.add(mVideoFragment);
        fragments.add(mSelfChoiceFragment);
        fragments.add(mSevenTwentyFourFragment);


        // Hands out the prebuilt instances by position. The child fragment manager makes the pages
        // children of this fragment.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            @NonNull
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // The tracing enter and exit calls bracket the body of the handler.
                NBSActionInstrumentation.onPageSelectedEnter(i, this);
                // Records the page and selects the matching tab. That selection triggers
                // onTabSelected for styling and reporting, and that callback finds the pager
                // already on this page and leaves it alone.
                mCurrentTab = i;
                mTabLayout.getTabAt(i).select();
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mSearchCl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens search with the argument "ALL" through the common module protocol. This
                // runs inside the tracing enter and exit calls, and click tracking runs last.
                ModuleProtocolUtils.getBaseApp(v.getContext()).getCommonModuleProtocol().turntosearch(getActivity(), "ALL");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results are forwarded only to mAllFragment. The null check covers a result that arrives
        // before initData has created it.
        super.onActivityResult(requestCode, resultCode, data);
        if (mAllFragment != null) {
            mAllFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The begin and end tracing calls bracket the base inflation, so only super.onCreateView
        // runs inside them.
        NBSFragmentSession.fragmentOnCreateViewBegin(PromotionInformFragment.class.getName(),
                "com.sina.licaishi_discover.sections.ui.fragment.PromotionInformFragment", container);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(PromotionInformFragment.class.getName(),
                "com.sina.licaishi_discover.sections.ui.fragment.PromotionInformFragment");
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(PromotionInformFragment.class.getName(),
                "com.sina.licaishi_discover.sections.ui.fragment.PromotionInformFragment");
        super.onResume();
        // Every resume reports a page visit, on top of the report setUserVisibleHint makes when
        // the fragment becomes visible.
        ReportEvent dataStatics = new PageVisitEvent();
        dataStatics.setTitle("资讯tab访问");
        dataStatics.report();
        NBSFragmentSession.fragmentSessionResumeEnd(PromotionInformFragment.class.getName(),
                "com.sina.licaishi_discover.sections.ui.fragment.PromotionInformFragment");
    }


    /**
     * Asks each child page to refresh and passes isSlowly through; the last page uses
     * refreshWithAnim instead of refreshData. The two refreshData versions in this document return
     * early when their fragment is not visible.
     */
    public void onTabRefresh(boolean isSlowly) {
        mAllFragment.refreshData(isSlowly);
        mDynamicFragment.refreshData(isSlowly);
        mVideoFragment.refreshData(isSlowly);
        mSelfChoiceFragment.refreshData(isSlowly);
        mSevenTwentyFourFragment.refreshWithAnim(isSlowly);
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Tracing is called first, then the base method. A visit is reported only when the
        // fragment turns visible, not when it is hidden.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, PromotionInformFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            ReportEvent dataStatics = new PageVisitEvent();
            dataStatics.setTitle("资讯tab访问");
            dataStatics.report();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the base onCreate, and its end is recorded after it.
        NBSTraceEngine.startTracingInFragment(PromotionInformFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(PromotionInformFragment.class.getName());
    }

    @Override
    public void onPause() {
        // Passes the current isVisible() value to the tracing session before the base pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(PromotionInformFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The tracing start and end calls bracket the base onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(PromotionInformFragment.class.getName(),
                "com.sina.licaishi_discover.sections.ui.fragment.PromotionInformFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(PromotionInformFragment.class.getName(),
                "com.sina.licaishi_discover.sections.ui.fragment.PromotionInformFragment");
    }
}
