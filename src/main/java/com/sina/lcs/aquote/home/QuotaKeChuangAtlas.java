/*
 * Shows the stocks of one model as tabs, one QuotationKeChuangDynamicFragment per progress stage,
 * in a ViewPager with a sliding tab bar and pull-to-refresh. The caller passes the model and a
 * stage state through startQuotaKeChuangAtlasActivity. onCreate builds titles and fragments from
 * the model's progress list and opens on the tab whose state matches. Pulling to refresh asks the
 * fragment on the current page to reload. Lifecycle and key callbacks wrap the superclass call
 * with NBS instrumentation marks.
 */
package com.sina.lcs.aquote.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.home.adapter.FragmentAdapter;
import com.sina.lcs.aquote.home.fragment.QuotationKeChuangDynamicFragment;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NHSAtalasProgressStockModel;
import com.sina.lcs.quotation.model.NHSAtalasStockModel;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class QuotaKeChuangAtlas extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    private SlidingTabLayout mTabLayout;
    private ViewPager mQuotaAtlasVp;
    private ImageView mBack;

    /**
     * Replaced in onCreate by the model's progress list; index i here, in mFragments and in the
     * pager all refer to the same tab.
     */
    private List<NHSAtalasProgressStockModel> mTabs = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentPagerAdapter mAdapter;
    private LcsRefreshLayout mRefreshLayout;
    private int mPosition;

    /**
     * The model travels as a Serializable extra, so NHSAtalasStockModel must be serializable;
     * dclrState picks the tab to open first.
     */
    public static void startQuotaKeChuangAtlasActivity(Context context, NHSAtalasStockModel data, String dclrState) {
        Intent intent = new Intent(context, QuotaKeChuangAtlas.class);
        intent.putExtra("quota_atlas_list", data);
        intent.putExtra("dclr_text", dclrState);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(QuotaKeChuangAtlas.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quota_ke_chuang_atlas);

        // Both extras come from startQuotaKeChuangAtlasActivity; the model must be present,
        // because its progress list is read right away.
        NHSAtalasStockModel quotaListData = (NHSAtalasStockModel) getIntent().getSerializableExtra("quota_atlas_list");
        String dclrText = getIntent().getStringExtra("dclr_text");

        mTabs = quotaListData.getProgress();

        mTabLayout = findViewById(R.id.quota_kechuang_slide_tab);
        mQuotaAtlasVp = findViewById(R.id.quota_kechuang_vp);
        mBack = findViewById(R.id.back);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        // Only pull-to-refresh is used; load-more is turned off.
        mRefreshLayout.setEnableLoadMore(false);

        // Stays on the first tab when dclrText is empty or matches no state.
        int tabPosition = 0;
        String[] titles = new String[mTabs.size()];
        for (int i = 0; i < mTabs.size(); i++) {
            // Matching ignores case, and if several states match, the last one wins.
            if (!TextUtils.isEmpty(dclrText) && dclrText.equalsIgnoreCase(mTabs.get(i).getDclr_state())) {
                tabPosition = i;
            }
            // Each title shows the text and the count, so text X with num 12 gives X(12).
            titles[i] = mTabs.get(i).getDclr_text() + "(" + mTabs.get(i).getNum() + ")";
            // Each fragment is created in list mode for its own state, in the same order as the
            // titles.
            mFragments.add(QuotationKeChuangDynamicFragment.newInstance("list", mTabs.get(i).getDclr_state()));
        }

        mAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
        mQuotaAtlasVp.setAdapter(mAdapter);
        // The tab bar takes its labels from titles by position, so titles needs one entry per
        // fragment.
        mTabLayout.setViewPager(mQuotaAtlasVp, titles);
        // Opens on the matched tab once the pager and the tab bar are connected.
        mQuotaAtlasVp.setCurrentItem(tabPosition);

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // mPosition records the last selected tab index.
                // It changes only on tab selection.
                mPosition = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Back closes the activity; the surrounding calls only record the click.
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The pager's current page indexes mFragments directly to find the fragment to
                // reload.
                QuotationKeChuangDynamicFragment fragment = (QuotationKeChuangDynamicFragment) mFragments.get(mQuotaAtlasVp.getCurrentItem());
                fragment.refreshData();
                // Refresh is marked as finished, and successful, as soon as refreshData returns.
                mRefreshLayout.finishRefresh(true);
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the key event under this class name before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, QuotaKeChuangAtlas.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Here and below, NBS begin and end marks surround the superclass call; onStop only
        // reports the stop before calling super.
        NBSAppInstrumentation.activityRestartBeginIns(QuotaKeChuangAtlas.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(QuotaKeChuangAtlas.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(QuotaKeChuangAtlas.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(QuotaKeChuangAtlas.class.getName());
        super.onStop();
    }
}
