/*
 * Feeds an AnimatedExpandableListView with one group per StockRankWrapper and one child row per
 * StockRankBean in that wrapper's list. Group rows show the rank name, an expand arrow and a more
 * link that opens StrongStockRankActivity. Child rows show a stock's name, code, last price and a
 * rank-specific value, and open the stock detail page when tapped. HSRankType.getFromType maps the
 * group position to the child column title, the rate format and the more link's rank type.
 * refreshData sends the redraw through a Handler.
 */
package com.sina.lcs.aquote.quote.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.home.entity.StockRankWrapper;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.aquote.quote.StrongStockRankActivity;
import com.sina.lcs.aquote.quote.enums.HSRankType;
import com.sina.lcs.aquote.quote.widget.AnimatedExpandableListView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.StockRankBean;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.constant.ColorValue;

import java.util.List;

public class StockRankExpandableListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private static final String TAG = "StockRankExpandableListAdapter";
    /**
     * Held by reference from the constructor; changes to it show up after refreshData or another
     * notify call.
     */
    private List<StockRankWrapper> datas;
    private Context mContext;
    private final int MESSAGE_TYPE_REFRESH_DATA = 0;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that created the adapter, and notifyDataSetChanged runs on that thread.
     */
    private Handler mUIHandler;

    /**
     * 构造器
     *
     * @param context 上下文环境
     */
    public StockRankExpandableListAdapter(Context context, List<StockRankWrapper> datas) {
        this.mContext = context;
        this.datas = datas;
        mUIHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_TYPE_REFRESH_DATA:
                        // Holds the lock on the adapter's Class object, not on this instance,
                        // while notifying.
                        synchronized (StockRankExpandableListAdapter.class) {
                            notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 处理最新价及涨跌额
     *
     * @param holder     持有者
     * @param lastPrice  最新价
     * @param change     涨跌额
     */
    private void handlePrice(ChildViewHolder holder, float lastPrice, float change) {
        // The caller computes change as last price minus previous close: 10.5 against 10.0 gives
        // 0.5 and the rise color. Only the sign of change is used; the amount is not shown.
        holder.lsPriTxt.setText(QuoteUtil.format(lastPrice, 2));
        int textColor;
        if (change == 0) {
            textColor = ColorValue.COLOR_EQUAL;
        } else if (change > 0) {
            textColor = ColorValue.COLOR_RISE;
        } else {
            textColor = ColorValue.COLOR_FALL;
        }
        holder.lsPriTxt.setTextColor(textColor);
    }

    /**
     * 处理涨跌幅
     *
     * @param holder 持有者
     * @param rate   涨跌幅
     */
    private void handleRate(ChildViewHolder holder, float rate, HSRankType rankType) {
        int textColor;
        // Going through the float's string form keeps its short decimal value, so 0.1f becomes 0.1
        // instead of the 0.10000000149011612 a widening cast would give. The later multiply by 100
        // and the RATIO comparisons then work on that value.
        Double tempRate = Double.parseDouble(rate + "");
        if (tempRate > 0) {
            textColor = ColorValue.COLOR_RISE;
        } else if (tempRate < 0) {
            textColor = ColorValue.COLOR_FALL;
        } else {
            textColor = ColorValue.COLOR_EQUAL;
        }
        // RISE, FASTRISE and FALL show a percent colored by sign, HANDOFF and SHAKE show an
        // uncolored percent, and RATIO shows a two-decimal ratio colored against 1.
        switch (rankType) {
            case RISE:
            case FASTRISE:
            case FALL:
                holder.rangeTxt.setText(QuoteUtil.formatPercentWithSymbol(tempRate * 100, 2));
                holder.rangeTxt.setTextColor(textColor);
                break;

            case HANDOFF:
            case SHAKE:
                holder.rangeTxt.setText(QuoteUtil.formatPercent(tempRate * 100, 2));
                holder.rangeTxt.setTextColor(ColorValue.COLOR_EQUAL);
                break;

            case RATIO:
                // tempRate is unboxed for each comparison; 1.2 takes the rise color and 0.9 the
                // fall color.
                if (tempRate == 1D) {
                    textColor = ColorValue.COLOR_EQUAL;
                } else if (tempRate > 1D) {
                    textColor = ColorValue.COLOR_RISE;
                } else {
                    textColor = ColorValue.COLOR_FALL;
                }
                holder.rangeTxt.setText(QuoteUtil.format(tempRate.doubleValue(), 2));
                holder.rangeTxt.setTextColor(textColor);
                break;

            default:
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return datas.get(groupPosition).getRankBeanList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child and group ids are plain positions, which fits hasStableIds returning false.
        return childPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public synchronized View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The given convertView is reused, with its GroupViewHolder kept in the view tag.
        GroupViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.quote_list_item_group_stockrank, null);
            viewHolder = new GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        StockRankWrapper wrapper = datas.get(groupPosition);
        // The title comes from the wrapper's own rank type, while the more link below gets its
        // type from the group position.
        String groupName = wrapper.getRankType().getName();
        viewHolder.groupNameTxt.setText(groupName);
        // The arrow points down for an expanded group and right for a collapsed one.
        if (isExpanded) {
            viewHolder.arrowIconImg.setImageResource(R.mipmap.lcs_black_arrow_down);
        } else {
            viewHolder.arrowIconImg.setImageResource(R.mipmap.lcs_black_arrow_right);
        }
        viewHolder.moreTxt.setFocusable(false);
        viewHolder.moreLayout.setClickable(true);
        // A new listener is set on each bind so that it captures the current groupPosition.
        viewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(mContext, StrongStockRankActivity.class);
                // The extra carries the type of whatever HSRankType getFromType returns for this
                // group position.
                intent.putExtra("rank_type", HSRankType.getFromType(groupPosition).getType());
                mContext.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // The real child count for the animated list is the size of the group wrapper's bean list.
        return datas.get(groupPosition).getRankBeanList().size();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Sends a message instead of notifying directly, so the redraw runs on the Handler's
        // thread in message order; each call causes its own redraw.
        Message.obtain(mUIHandler, MESSAGE_TYPE_REFRESH_DATA).sendToTarget();
    }

    /**
     * Caches a group row's views and is stored as the group convertView's tag.
     */
    public static class GroupViewHolder {
        public ImageView arrowIconImg;
        public TextView moreTxt;
        public LinearLayout moreLayout;
        public TextView groupNameTxt;

        GroupViewHolder(View baseView) {
            arrowIconImg = baseView.findViewById(R.id.img_arrow);
            moreTxt = baseView.findViewById(R.id.tv_more);
            groupNameTxt = baseView.findViewById(R.id.tv_group_name);
            moreLayout = baseView.findViewById(R.id.ll_more);
        }
    }

    /**
     * Caches a child row's views and is stored as the child convertView's tag.
     */
    class ChildViewHolder {
        public TextView instTxt;
        public ViewGroup headerTxt;
        public TextView percentTip;
        public TextView chnNameTxt;
        public TextView lsPriTxt;
        public TextView rangeTxt;
        public TextView marginTxt;
        public ViewGroup rootLl;

        ChildViewHolder(View baseView) {
            rootLl = baseView.findViewById(R.id.ll_root);
            percentTip = baseView.findViewById(R.id.percent_tip);
            chnNameTxt = baseView.findViewById(R.id.tv_ch_name);
            instTxt = baseView.findViewById(R.id.tv_inst);
            lsPriTxt = baseView.findViewById(R.id.tv_price);
            rangeTxt = baseView.findViewById(R.id.tv_range);
            marginTxt = baseView.findViewById(R.id.tv_margin);
            headerTxt = baseView.findViewById(R.id.header);
        }
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout parameters of the XML root are not
            // applied at inflation.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.quote_expand_list_item_child_stockrank, null);
            viewHolder = new ChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        // The column title depends only on the group position, through getFromType.
        viewHolder.percentTip.setText(HSRankType.getFromType(groupPosition).getColumnName());
        // Each child is cast to StockRankBean, so the wrapper lists must hold that type.
        final StockRankBean dataTmp = (StockRankBean) datas.get(groupPosition).getRankBeanList().get(childPosition);
        // The click listener is replaced on each bind, so it opens the detail page for the stock
        // this row now shows.
        viewHolder.rootLl.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StockDetailNavHelper.startStockDetailActivity(mContext, dataTmp.getStockId());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (dataTmp != null) {
            viewHolder.chnNameTxt.setText(dataTmp.getStockName());
            // The code shown drops the first two characters of the stock id; an id shorter than
            // two characters throws StringIndexOutOfBoundsException.
            viewHolder.instTxt.setText(dataTmp.getStockId().substring(2));
            //处理最新价及涨跌额
            handlePrice(viewHolder, dataTmp.getLsPri(), dataTmp.getLsPri() - dataTmp.getPreClPri());
            //处理涨跌幅
            handleRate(viewHolder, dataTmp.getRate(), HSRankType.getFromType(groupPosition));
        } else {
            // A null bean shows placeholders; the text colors keep whatever an earlier bind set.
            viewHolder.chnNameTxt.setText("--");
            viewHolder.instTxt.setText("--");
            viewHolder.lsPriTxt.setText("--");
            viewHolder.rangeTxt.setText("--");
        }
        if (childPosition == 0) {
            viewHolder.headerTxt.setVisibility(View.GONE);
        } else {
            viewHolder.headerTxt.setVisibility(View.GONE);
        }
        // marginTxt is shown only under the last child of a group.
        if (isLastChild) {
            viewHolder.marginTxt.setVisibility(View.VISIBLE);
        } else {
            viewHolder.marginTxt.setVisibility(View.GONE);
        }
        return convertView;
    }

}
