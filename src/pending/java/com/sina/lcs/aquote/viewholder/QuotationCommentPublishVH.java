/*
 * Shows a three-tab market card whose pages (north-bound capital, rise/fall distribution and
 * market net inflow) are fragments inside a pager driven by the supplied FragmentManager. Header
 * taps call setCurSelectedPage, which restyles the headers and switches the pager, and they send a
 * report for the chosen tab. onBind hands each model section to its fragment together with
 * valueChangeListener. Fragments call that listener to fill the header numbers, which reapplies
 * the selection and recolors the headers. The two-argument constructor is the one that builds
 * everything.
 */
package com.sina.lcs.aquote.viewholder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reporter.DefaultReportEvent;
import com.reporter.ReportEvent;
import com.reporter.ReportManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.home.fragment.BeiXiangFragment;
import com.sina.lcs.aquote.home.fragment.OutInFragment;
import com.sina.lcs.aquote.home.fragment.UpDownFragment;
import com.sina.lcs.aquote.widgets.NoScrollViewPager;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.MarketContentModel;
import com.sina.lcs.quotation.view.NumberTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 盘口发布
 */
@NBSInstrumented
public class QuotationCommentPublishVH extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Index of the selected tab, 0 to 2, in the order of the fragments list.
     */
    private int curSelectedPosition = 0;

    /**
     * Once this is true, a later model without north-bound data no longer resets that fragment;
     * the other two flags do the same for their sections.
     */
    private boolean hasBeixiang = false;    //数据是否已加载
    private boolean hasRiseFail = false;    //数据是否已加载
    private boolean hasInOut = false;   //数据是否已加载

    /**
     * Manager that owns the pager fragments; the adapter is created with it.
     */
    private FragmentManager childFragmentManager;

    /**
     * 频道1
     */
    private View rlTabOne;
    private ImageView ivTabBgOne;
    private NumberTextView dataView11;
    private TextView unitView1;
    private ImageView ivTriangle1;
    private TextView tvTabTitle1;

    /**
     * 频道2
     */
    private View rlTabTwo;
    private ImageView ivTabBgTwo;
    private NumberTextView dataView21;
    private NumberTextView dataView22;
    private ImageView ivTriangle2;
    private TextView tvTabTitle2;
    private TextView tvVs;

    /**
     * 频道3
     */
    private View rlTabThree;
    private ImageView ivTabBgThree;
    private NumberTextView dataView31;
    private TextView unitView3;
    private ImageView ivTriangle3;
    private TextView tvTabTitle3;

    /**
     * viewPager承载fragment
     */
    private NoScrollViewPager noScrollViewPager;
    private List<Fragment> fragments;

    /**
     * 北向资金
     */
    private BeiXiangFragment beiXiangFragment;

    /**
     * 涨跌分布
     */
    private UpDownFragment upDownFragment;
    /**
     * 大盘净流入
     */
    private OutInFragment outInFragment;

    /**
     * tab数值设置监听
     */
    private OnTabValueChangeListener valueChangeListener;

    public QuotationCommentPublishVH(ViewGroup parent, FragmentManager fragmentManager) {
        // Delegates to the single-view constructor for the super call and then does all the
        // lookups. A holder built with only a view keeps every field null, and calling
        // setCurSelectedPage on it throws a NullPointerException on the fragments list.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quotation_comment_publish, parent, false));
        childFragmentManager = fragmentManager;
        rlTabOne = itemView.findViewById(R.id.rl_tab_one);
        ivTabBgOne = itemView.findViewById(R.id.iv_tab_bg_one);
        dataView11 = itemView.findViewById(R.id.nt_data_one_one);
        unitView1 = itemView.findViewById(R.id.tv_unit_one);
        ivTriangle1 = itemView.findViewById(R.id.iv_triangle_one);
        tvTabTitle1 = itemView.findViewById(R.id.tv_tab_title_one);

        rlTabTwo = itemView.findViewById(R.id.rl_tab_two);
        ivTabBgTwo = itemView.findViewById(R.id.iv_tab_bg_two);
        dataView21 = itemView.findViewById(R.id.nt_data_two_one);
        dataView22 = itemView.findViewById(R.id.nt_data_two_two);
        ivTriangle2 = itemView.findViewById(R.id.iv_triangle_two);
        tvTabTitle2 = itemView.findViewById(R.id.tv_tab_title_two);
        tvVs = itemView.findViewById(R.id.tv_vs);

        rlTabThree = itemView.findViewById(R.id.rl_tab_three);
        ivTabBgThree = itemView.findViewById(R.id.iv_tab_bg_three);
        dataView31 = itemView.findViewById(R.id.nt_data_three_one);
        unitView3 = itemView.findViewById(R.id.tv_unit_three);
        ivTriangle3 = itemView.findViewById(R.id.iv_triangle_three);
        tvTabTitle3 = itemView.findViewById(R.id.tv_tab_title_three);

        rlTabOne.setOnClickListener(this);
        rlTabTwo.setOnClickListener(this);
        rlTabThree.setOnClickListener(this);
        noScrollViewPager = itemView.findViewById(R.id.sp_quotation);
        noScrollViewPager.setCanSroll(false);

        // List order fixes tab indices 0, 1 and 2, which the header clicks, the color logic and
        // the report labels use.
        fragments = new ArrayList<>();
        beiXiangFragment = new BeiXiangFragment();
        fragments.add(beiXiangFragment);
        upDownFragment = new UpDownFragment();
        fragments.add(upDownFragment);
        outInFragment = new OutInFragment();
        fragments.add(outInFragment);

        // Returns the stored fragment instances, so onBind updates the same objects the pager
        // shows.
        noScrollViewPager.setAdapter(new FragmentStatePagerAdapter(childFragmentManager) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }
        });
        // The limit equals the page count, so all three fragments are kept rather than destroyed
        // when off screen.
        noScrollViewPager.setOffscreenPageLimit(fragments.size());
        noScrollViewPager.setCurrentItem(curSelectedPosition, false);
        // Starts on tab 0. Because updateTabUIStatus calls reportEvent, a tab report is built
        // during construction.
        setCurSelectedPage(0);

        // Tabs 0 and 2 round adapterValue to two decimals; for example, "0.5" becomes "0.50". Tab
        // 1 shows both strings unchanged. A parse failure shows "--" on that tab.
        valueChangeListener = (position, adapterValue, value) -> {
            try {
                DecimalFormat decimalFormat = new DecimalFormat("####0.00");
                if (position == 0) {
                    dataView11.setText(decimalFormat.format(Float.parseFloat(adapterValue)));
                } else if (position == 1) {
                    dataView21.setText(adapterValue);
                    dataView22.setText(value);
                } else if (position == 2) {
                    dataView31.setText(decimalFormat.format(Float.parseFloat(adapterValue)));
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
            // Reselecting the current tab recolors the headers for the new numbers; the pager item
            // is set again but does not change.
            setCurSelectedPage(curSelectedPosition);
        };
    }

    public QuotationCommentPublishVH(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Each fragment receives its own section. A present section marks the tab as live. An absent
     * section is forwarded only while the tab has never had live data, so a missing section does
     * not wipe data already shown.
     */
    public void onBind(MarketContentModel marketContentModel) {
        if (marketContentModel == null) {
            return;
        }
        if (beiXiangFragment != null) {
            if (marketContentModel.getNorth_capital_flow() != null) {
                hasBeixiang = true;
                beiXiangFragment.updateData(marketContentModel.getNorth_capital_flow(), valueChangeListener);
            } else {
                if (!hasBeixiang) {
                    beiXiangFragment.updateData(marketContentModel.getNorth_capital_flow(), valueChangeListener);
                }
            }
        }

        if (upDownFragment != null) {
            if (marketContentModel.getLimit_move_detail() != null) {
                hasRiseFail = true;
                upDownFragment.updateData(marketContentModel.getLimit_move_detail(), valueChangeListener);
            } else {
                if (!hasRiseFail) {
                    upDownFragment.updateData(marketContentModel.getLimit_move_detail(), valueChangeListener);
                }
            }
        }

        if (outInFragment != null) {
            if (marketContentModel.getStock_market_in_out() != null) {
                hasInOut = true;
                outInFragment.updateData(marketContentModel.getStock_market_in_out(), valueChangeListener);
            } else {
                if (!hasInOut) {
                    outInFragment.updateData(marketContentModel.getStock_market_in_out(), valueChangeListener);
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each branch selects its tab and reports the "行情_沪深_资金tab" page with the tab name as the
        // event; new branches belong between the network-agent enter/exit calls.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.rl_tab_one) {
            setCurSelectedPage(0);
            ReportEvent event = new DefaultReportEvent();
            event.setPage("行情_沪深_资金tab");
            event.setEvent("北向资金");
            ReportManager.report(event);
        } else if (v.getId() == R.id.rl_tab_two) {
            setCurSelectedPage(1);
            ReportEvent event = new DefaultReportEvent();
            event.setPage("行情_沪深_资金tab");
            event.setEvent("涨跌分布");
            ReportManager.report(event);
        } else if (v.getId() == R.id.rl_tab_three) {
            setCurSelectedPage(2);
            ReportEvent event = new DefaultReportEvent();
            event.setPage("行情_沪深_资金tab");
            event.setEvent("大盘净流入");
            ReportManager.report(event);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置当前选中页及交互
     */
    public void setCurSelectedPage(int position) {
        // Negative and out-of-range positions are ignored, leaving the current tab unchanged.
        if (position < 0) {
            return;
        }
        if (fragments.size() <= position) {
            return;
        }
        curSelectedPosition = position;
        //设置选中状态
        updateTabUIStatus(curSelectedPosition);
        //设置fragment
        noScrollViewPager.setCurrentItem(curSelectedPosition, false);
    }

    /**
     * Maps index 1 and 2 to their labels and anything else, including 0, to the north-bound label.
     * Every header restyle calls it, so each value change also passes through here.
     */
    private void reportEvent(int position) {
        String position_des = "";
        if (position == 1) {
            position_des = "行情_涨跌分布tab";
        } else if (position == 2) {
            position_des = "行情_大盘净流入tab";
        } else {
            position_des = "行情_北向资金tab";
        }
        ReportEvent event = new DefaultReportEvent();
        event.setPage(position_des);
        event.setEvent();
    }

    /**
     * 更新tab状态
     */
    private void updateTabUIStatus(int position) {
        // The selected tab's background and triangle are on and its texts use selectColor;
        // unselected tabs color their numbers by sign.
        ivTabBgOne.setSelected(position == 0);
        ivTabBgTwo.setSelected(position == 1);
        ivTabBgThree.setSelected(position == 2);

        ivTriangle1.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        ivTriangle2.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        ivTriangle3.setVisibility(position == 2 ? View.VISIBLE : View.GONE);

        int selectColor = Color.parseColor("#FFFFFF");
        int unSelectColor = Color.parseColor("#8D8F97");
        int riseColor = Color.parseColor("#FF2319");
        int fallColor = Color.parseColor("#19BD7A");

        // A negative number uses fallColor, zero unSelectColor and positive riseColor; for
        // example, "1.25" on an unselected tab 0 gets riseColor. "--", or text that is not a plain
        // String, lands in the catch and uses unSelectColor.
        try {
            float oneNum = Float.parseFloat((String) dataView11.getText());
            if (oneNum < 0) {
                dataView11.setTextColor(position == 0 ? selectColor : fallColor);
                unitView1.setTextColor(position == 0 ? selectColor : fallColor);
            } else if (oneNum == 0) {
                dataView11.setTextColor(position == 0 ? selectColor : unSelectColor);
                unitView1.setTextColor(position == 0 ? selectColor : unSelectColor);
            } else {
                dataView11.setTextColor(position == 0 ? selectColor : riseColor);
                unitView1.setTextColor(position == 0 ? selectColor : riseColor);
            }
        } catch (Exception e) {
            dataView11.setTextColor(position == 0 ? selectColor : unSelectColor);
            unitView1.setTextColor(position == 0 ? selectColor : unSelectColor);
        }
        tvTabTitle1.setTextColor(position == 0 ? selectColor : unSelectColor);

        // When unselected, tab 1's pair is fixed: the first number uses riseColor and the second
        // fallColor.
        dataView21.setTextColor(position == 1 ? selectColor : riseColor);
        dataView22.setTextColor(position == 1 ? selectColor : fallColor);
        tvTabTitle2.setTextColor(position == 1 ? selectColor : unSelectColor);
        tvVs.setTextColor(position == 1 ? selectColor : unSelectColor);

        try {
            float threeNum = Float.parseFloat((String) dataView31.getText());
            if (threeNum < 0) {
                dataView31.setTextColor(position == 2 ? selectColor : fallColor);
                unitView3.setTextColor(position == 2 ? selectColor : fallColor);
            } else if (threeNum == 0) {
                dataView31.setTextColor(position == 2 ? selectColor : unSelectColor);
                unitView3.setTextColor(position == 2 ? selectColor : unSelectColor);
            } else {
                dataView31.setTextColor(position == 2 ? selectColor : riseColor);
                unitView3.setTextColor(position == 2 ? selectColor : riseColor);
            }
        } catch (Exception e) {
            dataView31.setTextColor(position == 2 ? selectColor : unSelectColor);
            unitView3.setTextColor(position == 2 ? selectColor : unSelectColor);
        }
        tvTabTitle3.setTextColor(position == 2 ? selectColor : unSelectColor);

        reportEvent(position);
    }

    /**
     * Callback from a fragment: tabPosition is 0 to 2, and value is read only for tab 1.
     */
    public interface OnTabValueChangeListener {
        void onTabValueChange(int tabPosition, String adapterValue, String value);
    }
}
