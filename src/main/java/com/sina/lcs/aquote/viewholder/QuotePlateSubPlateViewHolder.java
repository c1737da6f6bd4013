/*
 * Builds one card of the sector quote page for a category fixed at construction (industry, concept
 * or area), held in curType. The constructor inflates the card, then sets its title and its "more"
 * button by branching on curType. Callers push rows through setContentData and build the tree map
 * through addMapView, which gets a TreeModel from getTreeModel. Each tile's area is its share of
 * total market value, and its color and label come from the price change. Both click paths report
 * an event named for the category before opening another screen.
 */
package com.sina.lcs.aquote.viewholder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.data.quote.PlateComData;
import com.reporter.ClickEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.home.PlateRankActivity;
import com.sina.lcs.aquote.home.StockCloudPlateActivity;
import com.sina.lcs.aquote.quote.enums.PlateRankType;
import com.sina.lcs.aquote.quote.widget.NewPlateContentLayout;
import com.sina.lcs.aquote.utils.TreeMapColorUtil;
import com.sina.lcs.aquote.widgets.MapLayoutView;
import com.sina.lcs.aquote.widgets.TreeMapItem;
import com.sina.lcs.aquote.widgets.treemap.TreeModel;
import com.sina.lcs.quotation.R;
import com.sina.licaishi.commonuilib.utils.ViewUtils;

import java.util.List;

public class QuotePlateSubPlateViewHolder extends RecyclerView.ViewHolder {
    public static final int TYPE_PLATE_RANK_INDUSTRY = 1;
    public static final int TYPE_PLATE_RANK_CONCEPT = 2;
    public static final int TYPE_PLATE_RANK_DQ = 3;
    private NewPlateContentLayout plateContentLayout;
    private FrameLayout treeMapLayout;
    private int curType;
    /**
     * Color bounds of the last model built: index 0 is the largest non-negative value and index 1
     * the most negative. getTreeModel replaces the array on every call.
     */
    private double[] boundary = new double[2];

    public QuotePlateSubPlateViewHolder(View containerView, int type) {
        // Inflating with a null parent drops the XML root's layout params, so the next lines set
        // them explicitly to keep the card full width and content height.
        super(LayoutInflater.from(containerView.getContext()).inflate(R.layout.item_plate_sub_plate_layout, null, false));
        curType = type;
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        plateContentLayout = itemView.findViewById(R.id.plate_content_layout);
        // The content layout gets the same 1/2/3 category code in the constructor, before
        // setContentData can deliver any rows.
        plateContentLayout.setPlateType(curType);
        treeMapLayout = itemView.findViewById(R.id.tree_map_container);
        initTitle();
        initListener();
    }

    public void onBind() {
    }

    /**
     * Returns true only when the container exists and holds no child yet, that is, before
     * addMapView has placed a map.
     */
    private boolean canLoadTreeMapData() {
        if (treeMapLayout != null) {
            return treeMapLayout.getChildCount() <= 0;
        }
        return false;
    }

    private MapLayoutView generatorTreeMapView(List<PlateComData.ItemsBean> items) {
        MapLayoutView mapLayoutView = new MapLayoutView(itemView.getContext(), getTreeModel(0, items));
        mapLayoutView.setOnItemClickListener(getOnTreeMapItemClickListener());
        return mapLayoutView;
    }

    /**
     * 初始点击事件
     */
    private void initListener() {
        // Each known category reports its own event and opens the rank screen with the matching
        // PlateRankType. Any other curType only reaches the click tracking at the end.
        itemView.findViewById(R.id.tv_more).setOnClickListener(v -> {
            if (curType == TYPE_PLATE_RANK_INDUSTRY) {
                new ClickEvent().eventName("行情_板块tab_行业板块_更多").report();
                Intent dialogIntent = new Intent(itemView.getContext(), PlateRankActivity.class);
                dialogIntent.putExtra("plate_type", PlateRankType.INDUSTRY.getType());
                itemView.getContext().startActivity(dialogIntent);
            } else if (curType == TYPE_PLATE_RANK_CONCEPT) {
                new ClickEvent().eventName("行情_板块tab_概念板块_更多").report();
                Intent dialogIntent = new Intent(itemView.getContext(), PlateRankActivity.class);
                dialogIntent.putExtra("plate_type", PlateRankType.CONCEPT.getType());
                itemView.getContext().startActivity(dialogIntent);
            } else if (curType == TYPE_PLATE_RANK_DQ) {
                new ClickEvent().eventName("行情_板块tab_地区板块_更多").report();
                Intent dialogIntent = new Intent(itemView.getContext(), PlateRankActivity.class);
                dialogIntent.putExtra("plate_type", PlateRankType.AREA.getType());
                itemView.getContext().startActivity(dialogIntent);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    private void initTitle() {
        // A curType outside 1–3 leaves the title text from the layout unchanged.
        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        if (curType == TYPE_PLATE_RANK_INDUSTRY) {
            tvTitle.setText("行业板块");
        } else if (curType == TYPE_PLATE_RANK_CONCEPT) {
            tvTitle.setText("概念板块");
        } else if (curType == TYPE_PLATE_RANK_DQ) {
            tvTitle.setText("地区板块");
        }
    }

    /**
     * 设置内容
     *
     * @param data
     */
    public void setContentData(List<PlateComData.ItemsBean> data) {
        if (plateContentLayout != null) {
            plateContentLayout.setContentData(data);
        }
    }

    /**
     * 展示treeView
     *
     * @param items 数据
     */
    public void addMapView(List<PlateComData.ItemsBean> items) {
        // Clearing first makes repeated calls replace the map instead of stacking maps in the
        // container.
        treeMapLayout.removeAllViews();
        treeMapLayout.addView(generatorTreeMapView(items));
    }

    protected MapLayoutView.OnTreeMapItemClickListener getOnTreeMapItemClickListener() {
        return new MapLayoutView.OnTreeMapItemClickListener<PlateComData.ItemsBean>() {
            @Override
            public void onClick(PlateComData.ItemsBean bean) {
                if (curType == TYPE_PLATE_RANK_INDUSTRY) {
                    new ClickEvent().eventName("行情_板块tab_行业板块_大盘云图").report();
                } else if (curType == TYPE_PLATE_RANK_CONCEPT) {
                    new ClickEvent().eventName("行情_板块tab_概念板块_大盘云图").report();
                } else if (curType == TYPE_PLATE_RANK_DQ) {
                    new ClickEvent().eventName("行情_板块tab_地区板块_大盘云图").report();
                }
                // Maps the 1-based category codes to 0-based indexes (industry 0, concept 1, area
                // 2). The tapped bean itself is not passed on.
                StockCloudPlateActivity.startAction(itemView.getContext(), curType - 1, 0);
            }
        };
    }

    /**
     * 切换数据
     *
     * @param type 0涨幅，1主力净流入
     */
    protected TreeModel getTreeModel(int type, List<PlateComData.ItemsBean> data) {
        // A fresh array on each call keeps bounds from an earlier data set or the other type out
        // of this one.
        boundary = new double[2];
        TreeModel treeMapData = new TreeModel();
        // The total is summed over all items first so each tile can be sized by its share. A zero
        // total makes those shares NaN or infinite.
        double totalValue = 0d;//总市值

        if (data != null) {
            for (PlateComData.ItemsBean bean : data) {
                totalValue += bean.getMarketValue();
            }
        }
        if (data != null && data.size() > 0) {
            for (PlateComData.ItemsBean bean : data) {
                double value;
                if (type == 0) {
                    // getUpDown is scaled by 100 for percent display, e.g. 0.0123 becomes 1.23.
                    value = bean.getUpDown() * 100;
                } else {
                    value = bean.getCapitalInflow();
                }

                // Both bounds start at 0, so with all-positive data boundary[1] stays 0.
                if (value >= 0) {
                    if (value > boundary[0]) {
                        boundary[0] = value;
                    }
                } else {
                    if (value < boundary[1]) {
                        boundary[1] = value;
                    }
                }
            }
            //上下限对称
            if (type == 0) {
                // For price change the range is made symmetric by mirroring the larger magnitude.
                // E.g. values 3.2, -1.5 and 0.8 give bounds 3.2 and -1.5, which become 3.2 and
                // -3.2. Inflow bounds stay as found.
                if (Math.abs(boundary[0]) > Math.abs(boundary[1])) {
                    boundary[1] = -boundary[0];
                } else {
                    boundary[0] = Math.abs(boundary[1]);
                }

            }
            // This flag is 1 only for the first item, so only the first tile gets the prefix
            // naming the measure shown.
            int i = 1;
            for (PlateComData.ItemsBean bean : data) {
                String desc;
                String color;
                if (type == 0) {
                    double value = bean.getUpDown() * 100;//涨幅
                    color = TreeMapColorUtil.getTargetColor(value, boundary[0], boundary[1]);
                    desc = value == 0 ? "0.00%" : ViewUtils.formatDouble(value) + "%";
                    if (i == 1) desc = "涨跌幅：" + desc;
                } else {
                    double value = bean.getCapitalInflow();
                    desc = ViewUtils.formatData(value);
                    color = TreeMapColorUtil.getTargetColor(value, boundary[0], boundary[1]);
                    if (i == 1) desc = "净流入：" + desc;
                }
                // Tile weight is market value over the total, e.g. 30 of 120 gives 0.25. The bean
                // is kept on the item so the click listener receives it.
                treeMapData.addChild(new TreeModel(new TreeMapItem((bean.getMarketValue() / totalValue), desc, color, bean.getName(), bean)));
                i = 0;
            }
        }
        // With null or empty data the model has no children and both bounds are 0.
        treeMapData.setBoundary(boundary);
        return treeMapData;
    }

}
