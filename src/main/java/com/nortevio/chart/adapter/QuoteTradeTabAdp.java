/*
 * Feeds a state pager with two tabs, trade details and trade statistics. Each tab's fragment
 * receives the same market and code under the keys CONTRACT_MARKET and CONTRACT_CODE. The titles
 * and fragments fields of the base class are filled in matching order.
 */
package com.nortevio.chart.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nortevio.base.adpater.AbsStatePagerAdp;
import com.nortevio.base.base.FragmentLauncher;
import com.nortevio.chart.fragment.QuoteTradeDetailFrag;
import com.nortevio.chart.fragment.QuoteTradeStatisticsFrag;
import com.google.common.collect.Lists;

public class QuoteTradeTabAdp extends AbsStatePagerAdp {

    public QuoteTradeTabAdp(FragmentManager fm, Context context, String market, String code) {
        super(fm, context);
        // Titles are matched to fragments by index, so the first title belongs to the detail
        // fragment and the second to the statistics fragment.
        titles = new String[]{"成交明细", "成交统计"};
        Fragment detailFragment = new QuoteTradeDetailFrag();
        detailFragment.setArguments(FragmentLauncher.buildFragmentArgs("", "CONTRACT_MARKET", market, "CONTRACT_CODE", code));
        Fragment statisticsFragment = new QuoteTradeStatisticsFrag();
        statisticsFragment.setArguments(FragmentLauncher.buildFragmentArgs("", "CONTRACT_MARKET", market, "CONTRACT_CODE", code));
        fragments = Lists.newArrayList(detailFragment, statisticsFragment);
    }
}
