/*
 * Header-plus-pager card with three market tabs (north-bound capital, rise/fall distribution and
 * market net inflow) above a pager that holds one custom view per tab. Tapping a header selects
 * the tab, restyles all three headers, reports a click event and switches the pager without
 * animation. Data arrives through the two onBind overloads, which forward it to the tab views.
 * Those views call back through valueChangeListener to write the header numbers, and each callback
 * recolors the headers. On creation the holder also replays a MarketContentModel cached in
 * preferences.
 */
package com.sina.lcs.aquote.viewholder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSON;
import com.nortevio.data.quote.DistributionComData;
import com.reporter.ClickEvent;
import com.reporter.ReportEvent;
import com.sina.lcs.aquote.home.view.BeiXiangView;
import com.sina.lcs.aquote.home.view.OutInView;
import com.sina.lcs.aquote.home.view.UpDownView;
import com.sina.lcs.aquote.widgets.NoScrollViewPager;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.MarketContentModel;
import com.sina.lcs.quotation.view.NumberTextView;
import com.pelrezo.framework.util.PrefUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class QuotationCommentPublishVH extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Index of the selected tab, 0 to 2, matching the order of quotationViews.
     */
    private int curSelectedPosition = 0;
    private View rlTabOne;
    private ImageView ivTabBgOne;
    private NumberTextView dataView11;
    private TextView unitView1;
    private ImageView ivTriangle1;
    private TextView tvTabTitle1;
    private View rlTabTwo;
    private ImageView ivTabBgTwo;
    private NumberTextView dataView21;
    private NumberTextView dataView22;
    private ImageView ivTriangle2;
    private TextView tvTabTitle2;
    private TextView tvVs;
    private View rlTabThree;
    private ImageView ivTabBgThree;
    private NumberTextView dataView31;
    private TextView unitView3;
    private ImageView ivTriangle3;
    private TextView tvTabTitle3;
    /**
     * Each flag becomes true once live data for that section has been bound. After that, a model
     * lacking the section, such as the preference cache, no longer overwrites the view.
     */
    private boolean hasBeixiang = false, hasRiseFail = false, hasInOut = false;


    /**
     * Passed to the tab views so they can push numbers into the header; it is assigned at the end
     * of the constructor.
     */
    private OnTabValueChangeListener valueChangeListener;

    private NoScrollViewPager noScrollViewPager;
    private List<View> quotationViews;
    private BeiXiangView beiXiangView;
    private UpDownView upDownView;
    private OutInView outInView;
    /**
     * Preference key holding a JSON MarketContentModel used to prefill the card.
     */
    public static final String BXZJ_CACHE_DATA = "bxzj_cache_data";

    public QuotationCommentPublishVH(ViewGroup parent) {
        // Inflated against the parent without attaching it, as RecyclerView items must be.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quotation_comment_publish, parent, false));
        rlTabOne = itemView.findViewById(R.id.rl_tab_one);
        rlTabTwo = itemView.findViewById(R.id.rl_tab_two);
        rlTabThree = itemView.findViewById(R.id.rl_tab_three);
        rlTabOne.setOnClickListener(this);
        rlTabTwo.setOnClickListener(this);
        rlTabThree.setOnClickListener(this);

        ivTabBgOne = itemView.findViewById(R.id.iv_tab_bg_one);
        dataView11 = itemView.findViewById(R.id.nt_data_one_one);
        unitView1 = itemView.findViewById(R.id.tv_unit_one);
        ivTriangle1 = itemView.findViewById(R.id.iv_triangle_one);
        tvTabTitle1 = itemView.findViewById(R.id.tv_tab_title_one);

        ivTabBgTwo = itemView.findViewById(R.id.iv_tab_bg_two);
        dataView21 = itemView.findViewById(R.id.nt_data_two_one);
        dataView22 = itemView.findViewById(R.id.nt_data_two_two);
        ivTriangle2 = itemView.findViewById(R.id.iv_triangle_two);
        tvTabTitle2 = itemView.findViewById(R.id.tv_tab_title_two);
        tvVs = itemView.findViewById(R.id.tv_vs);

        ivTabBgThree = itemView.findViewById(R.id.iv_tab_bg_three);
        dataView31 = itemView.findViewById(R.id.nt_data_three_one);
        unitView3 = itemView.findViewById(R.id.tv_unit_three);
        ivTriangle3 = itemView.findViewById(R.id.iv_triangle_three);
        tvTabTitle3 = itemView.findViewById(R.id.tv_tab_title_three);


        noScrollViewPager = itemView.findViewById(R.id.sp_quotation);
        noScrollViewPager.setCanSroll(false);
        // The order here fixes the tab indices: 0 north-bound, 1 rise/fall, 2 net inflow. The
        // header click ids, the color logic and the report labels rely on it.
        quotationViews = new ArrayList<>();
        beiXiangView = new BeiXiangView(itemView.getContext());
        quotationViews.add(beiXiangView);
        upDownView = new UpDownView(itemView.getContext());
        quotationViews.add(upDownView);
        outInView = new OutInView(itemView.getContext());
        quotationViews.add(outInView);
        // The adapter serves the same three view instances every time. instantiateItem adds the
        // stored view to the pager and destroyItem removes it. isViewFromObject compares by
        // identity because the view itself is the page key.
        noScrollViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return quotationViews.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = quotationViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(quotationViews.get(position));
            }
        });
        // Page 0 is set first, but setCurSelectedPage(1) right after makes the rise/fall tab the
        // initial selection; this also runs reportEvent during construction.
        noScrollViewPager.setCurrentItem(curSelectedPosition, false);
        setCurSelectedPage(1);

        // Posting defers the cache load until after the constructor has returned, so
        // valueChangeListener is already assigned when onBind passes it to the views. A missing
        // preference yields "{}", a null parse result becomes an empty model, and any failure is
        // ignored.
        noScrollViewPager.post(() -> {
            //加载本地缓存数据
            try {
                String cacheStr = (String) PrefUtil.get(itemView.getContext(), BXZJ_CACHE_DATA, "{}");
                MarketContentModel cacheModel = JSON.parseObject(cacheStr, MarketContentModel.class);
                if (cacheModel == null) {
                    cacheModel = new MarketContentModel();
                }
                onBind(cacheModel);
            } catch (Exception e) {
            }
        });


        // Tabs 0 and 2 show data1 rounded to two decimals; for example, "12.3456" becomes "12.35".
        // Tab 1 shows data1 and data2 unchanged. If parsing fails, the affected header shows "--".
        valueChangeListener = (position, data1, data2) -> {//更新tab数值
            try {
                DecimalFormat format = new DecimalFormat("####0.00");
                if (position == 0) {
                    dataView11.setText(format.format(Float.parseFloat(data1)));
                } else if (position == 1) {
                    dataView21.setText(data1);
                    dataView22.setText(data2);
                } else if (position == 2) {
                    dataView31.setText(format.format(Float.parseFloat(data1)));
                }
            } catch (Exception e) {
                if (position == 0) {
                    dataView11.setText("--");
                } else if (position == 1) {
                    dataView21.setText("--");
                    dataView22.setText("--");
                } else if (position == 2) {
                    dataView31.setText("--");
                }
            }
            // Header colours depend on the new numbers, so they are reapplied.
            updateTabUIStatus(curSelectedPosition);
        };
    }

    /**
     * Maps the tab index to a page label, with index 0 and any other value falling back to the
     * north-bound label, and sends it as a click event.
     */
    private void reportEvent(int position) {
        String currentPage = "行情_北向资金tab";
        if (position == 1) {
            currentPage = "行情_涨跌分布tab";
        } else if (position == 2) {
            currentPage = "行情_大盘净流入tab";
        }
        ReportEvent event = new ClickEvent();
        event.setPage(currentPage);
        event.report();
    }

    public void setCurSelectedPage(int index) {
        // Out-of-range indices are ignored, leaving the current tab unchanged.
        if (index < 0 || quotationViews.size() <= index) {
            return;
        }
        curSelectedPosition = index;
        updateTabUIStatus(curSelectedPosition);
        //上报行情tab页埋点
        reportEvent(curSelectedPosition);
        noScrollViewPager.setCurrentItem(curSelectedPosition, false);
    }

    /**
     * The selected tab's background and triangle are turned on and its texts turn white;
     * unselected tabs color their numbers by sign.
     */
    private void updateTabUIStatus(int index) {
        ivTabBgOne.setSelected(index == 0);
        ivTabBgTwo.setSelected(index == 1);
        ivTabBgThree.setSelected(index == 2);

        ivTriangle1.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        ivTriangle2.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        ivTriangle3.setVisibility(index == 2 ? View.VISIBLE : View.GONE);

        final int txtColorUp = Color.parseColor("#FFFFFF");
        final int txtColorEqual = Color.parseColor("#8D8F97");
        final int txtColorDown = Color.parseColor("#FF2319");
        final int txtColorUp2 = Color.parseColor("#19BD7A");

        // The header number is read back as text. A negative value uses #19BD7A, zero the gray and
        // positive #FF2319; for example, "-3.20" gets #19BD7A when tab 0 is not selected. Text
        // such as "--" fails to parse and, like text that is not a plain String, falls into the
        // gray branch.
        try {
            float value11 = Float.parseFloat((String) dataView11.getText());
            if (value11 < 0) {
                dataView11.setTextColor(index == 0 ? txtColorUp : txtColorUp2);
                unitView1.setTextColor(index == 0 ? txtColorUp : txtColorUp2);
            } else if (value11 == 0) {
                dataView11.setTextColor(index == 0 ? txtColorUp : txtColorEqual);
                unitView1.setTextColor(index == 0 ? txtColorUp : txtColorEqual);
            } else {
                dataView11.setTextColor(index == 0 ? txtColorUp : txtColorDown);
                unitView1.setTextColor(index == 0 ? txtColorUp : txtColorDown);
            }
        } catch (Exception e) {
            dataView11.setTextColor(index == 0 ? txtColorUp : txtColorEqual);
            unitView1.setTextColor(index == 0 ? txtColorUp : txtColorEqual);
        }
        tvTabTitle1.setTextColor(index == 0 ? txtColorUp : txtColorEqual);

        // When unselected, the tab 1 pair has fixed colors regardless of value: the first number
        // is red and the second green.
        dataView21.setTextColor(index == 1 ? txtColorUp : txtColorDown);
        dataView22.setTextColor(index == 1 ? txtColorUp : txtColorUp2);
        tvTabTitle2.setTextColor(index == 1 ? txtColorUp : txtColorEqual);
        tvVs.setTextColor(index == 1 ? txtColorUp : txtColorEqual);

        try {
            float value31 = Float.parseFloat((String) dataView31.getText());
            if (value31 < 0) {
                dataView31.setTextColor(index == 2 ? txtColorUp : txtColorUp2);
                unitView3.setTextColor(index == 2 ? txtColorUp : txtColorUp2);
            } else if (value31 == 0) {
                dataView31.setTextColor(index == 2 ? txtColorUp : txtColorEqual);
                unitView3.setTextColor(index == 2 ? txtColorUp : txtColorEqual);
            } else {
                dataView31.setTextColor(index == 2 ? txtColorUp : txtColorDown);
                unitView3.setTextColor(index == 2 ? txtColorUp : txtColorDown);
            }
        } catch (Exception e) {
            dataView31.setTextColor(index == 2 ? txtColorUp : txtColorEqual);
            unitView3.setTextColor(index == 2 ? txtColorUp : txtColorEqual);
        }
        tvTabTitle3.setTextColor(index == 2 ? txtColorUp : txtColorEqual);
    }

    /**
     * Each header maps to its tab index; other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_tab_one) {
            setCurSelectedPage(0);
        } else if (v.getId() == R.id.rl_tab_two) {
            setCurSelectedPage(1);
        } else if (v.getId() == R.id.rl_tab_three) {
            setCurSelectedPage(2);
        }
    }

    /**
     * For each section present in the model, the matching view is updated and its flag set. An
     * absent section still updates the view until live data has arrived once, so the cached or
     * empty model can fill the views at first. The rise/fall view is updated from the trade info,
     * while the limit-move detail decides whether the data counts as live.
     */
    public void onBind(MarketContentModel marketContentModel) {
        if (marketContentModel == null) {
            return;
        }
        if (beiXiangView != null) {
            if (marketContentModel.getNorth_capital_flow() != null) {
                hasBeixiang = true;
                beiXiangView.updateData(marketContentModel.getNorth_capital_flow(), marketContentModel.getTrade_info(), valueChangeListener);
            } else if (!hasBeixiang) {
                beiXiangView.updateData(marketContentModel.getNorth_capital_flow(), marketContentModel.getTrade_info(), valueChangeListener);
            }
        }
        if (upDownView != null) {
            if (marketContentModel.getLimit_move_detail() != null) {
                hasRiseFail = true;
                upDownView.updateData(marketContentModel.getTrade_info());
            } else if (!hasRiseFail) {//本地缓存数据跳过已经调用接口读取数据
                upDownView.updateData(marketContentModel.getTrade_info());
            }
        }

        if (outInView != null) {
            if (marketContentModel.getStock_market_in_out() != null) {
                hasInOut = true;
                outInView.updateData(marketContentModel.getStock_market_in_out(), marketContentModel.getTrade_info(), valueChangeListener);
            } else if (!hasInOut) {//本地缓存数据跳过
                outInView.updateData(marketContentModel.getStock_market_in_out(), marketContentModel.getTrade_info(), valueChangeListener);
            }
        }
    }

    /**
     * Distribution data for the rise/fall tab. Any non-null value marks the section as live and is
     * forwarded with the listener, so the view can update the header.
     */
    public void onBind(DistributionComData distributionComData) {
        if (distributionComData == null) {
            return;
        }
        if (upDownView != null) {
            if (distributionComData != null) {
                hasRiseFail = true;
                upDownView.updateData(distributionComData, valueChangeListener);
            } else if (!hasRiseFail) {
                upDownView.updateData(distributionComData, valueChangeListener);
            }
        }
    }

    /**
     * Callback from a tab view: position is the tab index 0 to 2, and data2 is used only for tab
     * 1.
     */
    public interface OnTabValueChangeListener {
        void onTabValueChange(int position, String data1, String data2);
    }
}
