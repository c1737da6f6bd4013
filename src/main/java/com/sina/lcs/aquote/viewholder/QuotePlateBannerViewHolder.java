/*
 * Provides a 150dp list row holding an IndicatorPageView that pages through content from a
 * MainNetInflowPagerAdapter. The view passed in only supplies the context, and a new
 * IndicatorPageView becomes the row's item view. When that view contains a ViewPager with the
 * expected id, each page change reports a slide event named for page 0, 1 or 2. setContentData
 * forwards new data to the adapter.
 */
package com.sina.lcs.aquote.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ReportEvent;
import com.reporter.SlideEvent;
import com.sina.lcs.aquote.home.adapter.MainNetInflowPagerAdapter;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.PlateFinanceResult;
import com.sina.licaishi.commonuilib.view.IndicatorPageView;
import com.pelrezo.framework.util.ScreenUtil;

public class QuotePlateBannerViewHolder extends RecyclerView.ViewHolder {

    public static final int TYPE_PLATE_RANK_INDEX = 0;

    private MainNetInflowPagerAdapter mainNetInflowPagerAdapter;


    public QuotePlateBannerViewHolder(View itemView) {
        super(new IndicatorPageView(itemView.getContext()));

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ScreenUtil.dp2px(itemView.getContext(), 150));
        this.itemView.setLayoutParams(layoutParams);
        mainNetInflowPagerAdapter = new MainNetInflowPagerAdapter(itemView.getContext());
        ((IndicatorPageView) this.itemView).setAdapter(mainNetInflowPagerAdapter);

        // The pager is looked up inside the IndicatorPageView; if no view has this id, no slide
        // events are reported.
        ViewPager viewPager = this.itemView.findViewById(R.id.vp_quote_choose);
        if (viewPager != null){
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The enter and exit calls bracket the handler and must stay paired.
                    NBSActionInstrumentation.onPageSelectedEnter(position, this);
                    // Positions beyond 2 match no case and report nothing; each report uses a
                    // fresh SlideEvent.
                    switch (position){
                        case 0://行业主力净流入
                            ReportEvent slideEvent0 = new SlideEvent();
                            slideEvent0.setEventName("行情_板块tab_行业主力净流入-滑动切换模块内容");
                            slideEvent0.report();
                            break;
                        case 1://概念主力净流入
                            ReportEvent slideEvent1 = new SlideEvent();
                            slideEvent1.setEventName("行情_板块tab_概念主力净流入-滑动切换模块内容");
                            slideEvent1.report();
                            break;
                        case 2://地区主力净流入
                            ReportEvent slideEvent2 = new SlideEvent();
                            slideEvent2.setEventName("行情_板块tab_地区主力净流入-滑动切换模块内容");
                            slideEvent2.report();
                            break;
                    }
                    NBSActionInstrumentation.onPageSelectedExit();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

    }

    public void setContentData(PlateFinanceResult result) {
        // Passes the result to the pager adapter created in the constructor.
        if (mainNetInflowPagerAdapter != null){
            mainNetInflowPagerAdapter.setContent(result);
        }
    }
}
