/*
 * Shows four stock ranking lists in a pager, one page per ranking, with four tab labels above the
 * pager. When the view is first created, initData binds the views, attaches the tab click
 * listeners and then builds the pages. Each tab click changes the shared NOW_TYPE, recolors the
 * tabs, updates the header label, reports an analytics event and moves the pager to that tab's
 * page. refreshData passes a one-off reload to every page.
 */
package com.sina.lcs.aquote.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.home.adapter.FragmentAdapter;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.optional.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class QuotationKeChuangQuotaFragment extends BaseFragment {
    /**
     * Tab labels. The selected tab gets the highlight color and the other three get grey #666666.
     */
    private TextView mRiseTv;
    private TextView mFallTv;
    private TextView mTurnoverTv;
    private TextView mSwingTv;
    /**
     * The tab listeners move this pager with setCurrentItem using indices 0 to 3. These indices
     * must match the order in which initFragment adds the pages.
     */
    private NoScrollViewPager mKechuangVp;
    /**
     * The four type constants are compared with NOW_TYPE, ignoring case, so a tap on the tab that
     * is already selected does nothing.
     */
    private static final String TYPE_RISE = "rise";
    private static final String TYPE_FALL = "fall";
    private static final String TYPE_TURNOVER = "turnover";
    private static final String TYPE_SWING = "swing";

    /**
     * Held per instance, so each fragment starts with its own selection. The initial
     * "rise" matches page 0, which the pager shows first.
     */
    private String NOW_TYPE = "rise";

    /**
     * The list order is the page order. refreshData casts every element to
     * QuotationKeChuangQuotaItemFragment, so only that type can be stored here.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentPagerAdapter mPageAdapter;
    /**
     * Header column label that changes per tab: rise and fall share one text, while turnover and
     * swing each have their own.
     */
    private TextView mRateText;
    /**
     * The inflated root is kept across onCreateView calls, so initData and initFragment run once
     * per instance and pages are never added twice.
     */
    private View contentView;

    /**
     * Maps page index to the child's type code: 0 to "1", 1 to "2", 2 to "4" and 3 to "8". Calling
     * this again would append four more pages.
     */
    private void initFragment() {
        mFragments.add(QuotationKeChuangQuotaItemFragment.newInstance("1"));
        mFragments.add(QuotationKeChuangQuotaItemFragment.newInstance("2"));
        mFragments.add(QuotationKeChuangQuotaItemFragment.newInstance("4"));
        mFragments.add(QuotationKeChuangQuotaItemFragment.newInstance("8"));
        // The child fragment manager keeps the page fragments owned by this fragment rather than
        // by the activity.
        mPageAdapter = new FragmentAdapter(getChildFragmentManager(), mFragments);
        mKechuangVp.setAdapter(mPageAdapter);
        // A limit of 10 is above the three neighbours any page can have among four pages, so every
        // page stays attached once it has been created.
        mKechuangVp.setOffscreenPageLimit(10);
    }

    private void initListener() {
        mRiseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning early stops a repeat tap from reporting the event again or resetting
                // the pager.
                if (TYPE_RISE.equalsIgnoreCase(NOW_TYPE)) {
                    return;
                }
                NOW_TYPE = TYPE_RISE;
                // Only the tapped tab gets the highlight color. The other three are reset, so
                // exactly one tab stays highlighted.
                mRiseTv.setTextColor(Color.parseColor("#F74143"));
                mFallTv.setTextColor(Color.parseColor("#666666"));
                mTurnoverTv.setTextColor(Color.parseColor("#666666"));
                mSwingTv.setTextColor(Color.parseColor("#666666"));
                mRateText.setText("涨跌幅");
                // Reports a click event under a fixed page name, with an event name for the chosen
                // ranking.
                ReportEvent event = new ReportEvent();
                event.setPage("行情_科创_科创行情");
                event.setName("涨幅榜");
                EventReporter.report(event);
                // Page 0 holds the type "1" list.
                mKechuangVp.setCurrentItem(0);
            }
        });
        mFallTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TYPE_FALL.equalsIgnoreCase(NOW_TYPE)) {
                    return;
                }
                NOW_TYPE = TYPE_FALL;
                mRiseTv.setTextColor(Color.parseColor("#666666"));
                mFallTv.setTextColor(Color.parseColor("#F74143"));
                mTurnoverTv.setTextColor(Color.parseColor("#666666"));
                mSwingTv.setTextColor(Color.parseColor("#666666"));
                mRateText.setText("涨跌幅");
                ReportEvent event = new ReportEvent();
                event.setPage("行情_科创_科创行情");
                event.setName("跌幅榜");
                EventReporter.report(event);
                // Page 1 holds the type "2" list.
                mKechuangVp.setCurrentItem(1);
            }
        });
        mTurnoverTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TYPE_TURNOVER.equalsIgnoreCase(NOW_TYPE)) {
                    return;
                }
                NOW_TYPE = TYPE_TURNOVER;
                mRiseTv.setTextColor(Color.parseColor("#666666"));
                mFallTv.setTextColor(Color.parseColor("#666666"));
                mTurnoverTv.setTextColor(Color.parseColor("#F74143"));
                mSwingTv.setTextColor(Color.parseColor("#666666"));
                // Turnover is the only tab that uses this label.
                mRateText.setText("换手率");
                ReportEvent event = new ReportEvent();
                event.setPage("行情_科创_科创行情");
                event.setName("换手榜");
                EventReporter.report(event);
                // Page 2 holds the type "4" list.
                mKechuangVp.setCurrentItem(2);
            }
        });
        mSwingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TYPE_SWING.equalsIgnoreCase(NOW_TYPE)) {
                    return;
                }
                NOW_TYPE = TYPE_SWING;
                mRiseTv.setTextColor(Color.parseColor("#666666"));
                mFallTv.setTextColor(Color.parseColor("#666666"));
                mTurnoverTv.setTextColor(Color.parseColor("#666666"));
                mSwingTv.setTextColor(Color.parseColor("#F74143"));
                mRateText.setText("振幅");
                ReportEvent event = new ReportEvent();
                event.setPage("行情_科创_科创行情");
                event.setName("振幅榜");
                EventReporter.report(event);
                // Page 3 holds the type "8" list.
                mKechuangVp.setCurrentItem(3);
            }
        });
    }

    /**
     * Views must be bound first, because initFragment sets the adapter on mKechuangVp right away.
     */
    protected void initData(@NonNull View rootView) {
        mRiseTv = rootView.findViewById(R.id.tv_quotation_kechuang_rise);
        mFallTv = rootView.findViewById(R.id.tv_quotation_kechuang_fall);
        mTurnoverTv = rootView.findViewById(R.id.tv_quotation_kechuang_turnover);
        mSwingTv = rootView.findViewById(R.id.tv_quotation_kechuang_swing);
        mKechuangVp = rootView.findViewById(R.id.kechuang_quota_recycler);
        mRateText = rootView.findViewById(R.id.rate_text);
        initListener();
        initFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and initializes only on the first call. Later calls return the cached view.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.quotation_kechuang_quote_fragment_layout, container, false);
            initData(contentView);
        }
        return contentView;
    }

    /**
     * Each page issues one request of its own, whether or not it is visible. This does not change
     * the page's 5-second timer.
     */
    public void refreshData() {
        for (int i = 0; i < mFragments.size(); i++) {
            QuotationKeChuangQuotaItemFragment quotaItemFragment = (QuotationKeChuangQuotaItemFragment) mFragments.get(i);
            quotaItemFragment.refreshData();
        }
    }

}
