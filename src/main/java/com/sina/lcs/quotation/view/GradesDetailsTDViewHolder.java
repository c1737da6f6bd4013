/*
 * Builds a two-page quote panel, with a five-level bid/ask page and a trade-detail page, switched
 * from a tab strip bound to a ViewPager. The constructor inflates the holder layout into the
 * parent and creates both pages in code. It hands the pages to a pager adapter over a fixed list.
 * The setter overrides pass incoming quote data straight to the matching page, and statistics
 * pushes are accepted without being shown.
 */
package com.sina.lcs.quotation.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sina.lcs.aquote.bean.VMStatistics;
import com.sina.lcs.aquote.bean.VMTick;
import com.sina.lcs.quotation.R;
import com.sina.licaishi.commonuilib.view.IndicatorLineTabLayout;

import java.util.ArrayList;
import java.util.List;

public class GradesDetailsTDViewHolder extends BaseGradeDetailsStatisticViewHolder {
    private GradesTDLinearLayout gradesTDLinearLayout;
    private MarketDetailsTDLinearLayout marketDetailsTDLinearLayout;

    public GradesDetailsTDViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_td_grades_details, parent, true));

        ViewPager vp = view.findViewById(R.id.vp);
        IndicatorLineTabLayout tabLayout = view.findViewById(R.id.tab_layout);
        // The built-in indicator is hidden and the ripple made transparent, so a tap shows no
        // ripple and only this tab layout's own drawing marks the selection.
        tabLayout.hideNativeIndicator();
        tabLayout.setTabRippleColorResource(android.R.color.transparent);
        // These tabs are replaced when setupWithViewPager runs below, because it rebuilds the
        // strip from the adapter's getPageTitle, so the titles there must stay in step with these.
        tabLayout.addTab(tabLayout.newTab().setText("五档"));
        tabLayout.addTab(tabLayout.newTab().setText("明细"));

        gradesTDLinearLayout = new GradesTDLinearLayout(parent.getContext());
        gradesTDLinearLayout.setLayoutParams(new ViewPager.LayoutParams());
        gradesTDLinearLayout.setHKorUS(false);

        marketDetailsTDLinearLayout = new MarketDetailsTDLinearLayout(parent.getContext());
        marketDetailsTDLinearLayout.setHKUS(true);
        marketDetailsTDLinearLayout.setLayoutParams(new ViewPager.LayoutParams());

        // List order fixes the pager positions: 0 is the bid/ask page and 1 is the detail page,
        // and getPageTitle relies on that order.
        ArrayList<View> views = new ArrayList<>();
        views.add(gradesTDLinearLayout);
        views.add(marketDetailsTDLinearLayout);
        vp.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages live in the list for the holder's lifetime and are only detached here, so
                // instantiateItem re-adds the same instance when the page comes back.
                container.removeView(views.get(position));
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View v = views.get(position);
                container.addView(v);
                return v;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "五档" : "明细";
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }
        });
        tabLayout.setupWithViewPager(vp);
    }

    @Override
    public void setDetails(@NonNull String marketCode, @NonNull String instrumentCode, @NonNull List<VMTick> tick) {

        marketDetailsTDLinearLayout.setData(marketCode, instrumentCode, tick);
    }

    @Override
    public void setGrades(@NonNull String marketCode, @NonNull String instrumentCode,
                          @NonNull List<Double> bidPrice,
                          @NonNull List<Double> askPrice,
                          @NonNull List<Long> bidVolume,
                          @NonNull List<Long> askVolume) {
        gradesTDLinearLayout.setData(marketCode, instrumentCode, bidPrice, askPrice, bidVolume, askVolume);
    }

    @Override
    public void setStatistics(@NonNull String marketCode, @NonNull String instrumentCode, VMStatistics statistics) {

    }
}
