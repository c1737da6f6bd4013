/*
 * Pages three MainNetInflowView panels in a ViewPager, one each for industry, concept and region
 * plates, matched to the three titles by index. instantiateItem creates a page's view once, keeps
 * it in viewList at its position, and wires click handlers that report analytics events and open
 * FundsListActivity. setContent replaces the three plate lists in dataList and pushes each list
 * into any view that already exists. Pages built later take their list from dataList in
 * instantiateItem.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.reporter.ReportEvent;
import com.reporter.ClickEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.home.FundsListActivity;
import com.sina.lcs.aquote.home.MainNetInflowView;
import com.sina.lcs.quotation.model.Finance;
import com.sina.lcs.quotation.model.PlateFinanceResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainNetInflowPagerAdapter extends PagerAdapter {

    /**
     * Titles in page order. Index i must match the plate list added at index i in setContent.
     */
    private List<String> titles = Arrays.asList("行业主力净流入（亿）", "概念主力净流入（亿）", "地区主力净流入（亿）");

    /**
     * Filled by setContent in the order industry, concept, region. It stays empty until setContent
     * first runs.
     */
    private List<List<Finance>> dataList;

    /**
     * Cached page views indexed by position, padded with nulls for pages not yet created. Views
     * stay cached after destroyItem detaches them.
     */
    private List<MainNetInflowView> viewList;

    private Context context;

    public MainNetInflowPagerAdapter(Context context) {
        dataList = new ArrayList<>();
        viewList = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getCount() {
        // Fixed at three pages, the number of titles and of plate lists that setContent adds.
        return 3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MainNetInflowView mainNetInflowView = null;
        // Reuses the cached view for this position, so a destroyed and rebuilt page keeps the same
        // view.
        if(position >= 0 && position < viewList.size()) {
            mainNetInflowView = viewList.get(position);
        }
        if(null == mainNetInflowView) {
            mainNetInflowView = new MainNetInflowView(container.getContext());
            // Pads with nulls so set can store at this position. For example, creating page 2
            // first grows the list to [null, null, view].
            while (viewList.size() <= position) {
                viewList.add(null);
            }
            viewList.set(position, mainNetInflowView);
        }
        if(position >= 0 && position < titles.size()) {
            mainNetInflowView.setTitle(titles.get(position), position);
        }
        // The lambda captures position, so each page's more-button reports its own event and
        // passes its plate type as CURRENT_TYPE. Any other position opens the list screen with no
        // extra.
        mainNetInflowView.setClickMoreListener((v) -> {
            Intent intent = new Intent(context, FundsListActivity.class);
            switch (position) {
                case 0:
                    new ClickEvent().setEventName("行情_板块tab_行业主力净流入_更多").report();
                    intent.putExtra("CURRENT_TYPE","行业");
                    break;
                case 1:
                    new ClickEvent().setEventName("行情_板块tab_概念主力净流入_更多").report();
                    intent.putExtra("CURRENT_TYPE","概念");
                    break;
                case 2:
                    new ClickEvent().setEventName("行情_板块tab_地区主力净流入_更多").report();
                    intent.putExtra("CURRENT_TYPE","地区");
                    break;
            }
            context.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Plate clicks inside the view only report an analytics event for this position. Nothing
        // navigates here.
        mainNetInflowView.setOnMainNetFlowClickedListener(() -> {
            ReportEvent event;
            switch (position) {
                case 0:
                    event = new ClickEvent();
                    event.setEventName("行情_板块tab_行业主力净流入_点击板块");
                    event.report();
                    break;
                case 1:
                    event = new ClickEvent();
                    event.setEventName("行情_板块tab_概念主力净流入_点击板块");
                    event.report();
                    break;
                case 2:
                    event = new ClickEvent();
                    event.setEventName("行情_板块tab_地区主力净流入_点击板块");
                    event.report();
                    break;
            }
        });
        // setContent pairs viewList entry i with page i, since each view is stored at its position.
        if(position < dataList.size()) {
            // Skipped before setContent has run. The view then waits for setContent to push data
            // into it.
            mainNetInflowView.setData(dataList.get(position));
        }
        // The view is attached here and detached in destroyItem. The cached instance is attached
        // again on the next instantiateItem for this position.
        container.addView(mainNetInflowView);
        return mainNetInflowView;
    }

    /**
     * Clears and refills dataList in title order, so repeated calls replace the data rather than
     * append to it. data must be non-null, since its getters are called directly.
     */
    public void setContent(PlateFinanceResult data) {
        dataList.clear();
        dataList.add(data.getIndustryPlate());
        dataList.add(data.getConceptPlate());
        dataList.add(data.getRegionPlate());

        for (int i = 0; i < getCount(); i++) {
            // Only views already created receive the data now. Views created later read dataList
            // themselves.
            if(i < viewList.size() && viewList.get(i) != null) {
                if(viewList.get(i) instanceof  MainNetInflowView) {
                    viewList.get(i).setData(dataList.get(i));
                }
            }
        }
    }
}
