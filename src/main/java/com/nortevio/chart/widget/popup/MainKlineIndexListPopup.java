/*
 * Builds the main-chart K-line index list from IndexFactory, filters it by line type, long/short
 * availability, stock kind and the closed-index list, and shows it as a dropdown over a dimmed
 * background. A tap dismisses the popup and asks the IIndexChangedListener, through
 * onJumpVipIndex, whether the chosen index may be used. The switch is reported only when that call
 * returns true. The dismiss listener restores full background alpha and tells the IIndexListener
 * to show its down arrow, undoing the 0.6 dimming applied in showAtLocation. The context must be
 * an Activity because both alpha calls cast it.
 */
package com.nortevio.chart.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.nortevio.chart.R;
import com.nortevio.chart.adapter.KlineIndexAdapter;
import com.nortevio.chart.config.ChartConstants;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.interfaces.IIndexListener;
import com.nortevio.chart.listener.IIndexChangedListener;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.util.IndexHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import lib.common.util.helper.CollectionUtils;
import common.android.ui.helper.DisplayHelper;

import java.util.List;

public class MainKlineIndexListPopup extends PopupWindow {

    private IIndexListener indexListener;
    private int listViewHeight;
    private final Context context;
    private final KlineIndexAdapter klineIndexAdapter;
    private IIndexChangedListener indexChangedListener = IIndexChangedListener.DEFAULT;

    public MainKlineIndexListPopup(Context context, boolean isCommonStock, boolean isLong, boolean isLowLiquidity, LineType lineType, boolean showCloseIndex) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_kline_index_list, null);

        // The filters below edit this list in place, in order. Removing a name that is not present
        // changes nothing.
        final List<String> klineIndexName = IndexFactory.getMainKlineIndex(context);
        // dkk1d drops "MA" and "BOLL". Every other line type drops "蓝粉彩带", so that entry survives
        // only for dkk1d.
        if (lineType == LineType.dkk1d) {
            //日K线（多空方持仓）不显示MA，BOLL
            klineIndexName.remove("MA");
            klineIndexName.remove("BOLL");
        } else {
            klineIndexName.remove("蓝粉彩带");
        }
        // "多空" is removed and then re-added at position 0 only for k1d on a long, not
        // low-liquidity stock. When it is present it is therefore first in the list.
        klineIndexName.remove("多空");
        if (lineType == LineType.k1d && isLong && !isLowLiquidity) {
            klineIndexName.add(0, "多空");
        }

        // This repeats the "多空" condition. When it is false, both "黄金通道" entries are removed.
        boolean hasLongShort = lineType == LineType.k1d && isLong && !isLowLiquidity;
        if (!hasLongShort) {
            klineIndexName.remove("黄金通道-趋势版");
            klineIndexName.remove("黄金通道-加速版");
        }
        // 如果不是普通股票，移除普通股票专属指标
        if (!isCommonStock) {
            klineIndexName.removeAll(ChartConstants.ONLY_COMMON_STOCK_HAVE);
        }
        // Closed indexes are filtered last, so they are removed even if an earlier step re-added
        // them, for example "多空".
        if (!CollectionUtils.isEmpty(klineIndexName)) {
            List<String> closeKlineIndex = IndexFactory.getCloseKlineIndex(context);
            if (!CollectionUtils.isEmpty(closeKlineIndex)) {
                klineIndexName.removeAll(closeKlineIndex);
            }
        }
        klineIndexAdapter = new KlineIndexAdapter(context, klineIndexName);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_kline_index);
        listView.setAdapter(klineIndexAdapter);

        // The popup closes before any callback runs. indexChangedListener starts as DEFAULT, but
        // the setter accepts any value; if it is null, only tracking runs.
        listView.setOnItemClickListener((adapterView, view, position, id) -> {
            dismiss();
            if (indexChangedListener == null) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                return;
            }

            // The position indexes the filtered klineIndexName, which is the same list given to
            // the adapter.
            String indexName = klineIndexName.get(position);
            // onJumpVipIndex receives the index id, name and function name. If it returns false,
            // the handler stops here without reporting a switch.
            if (!indexChangedListener.onJumpVipIndex(IndexHelper.getAllIndexIdByIndexName(indexName), indexName, IndexHelper.getFuncNameByIndexName(indexName))) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                return;
            }
            // The first argument is the name the adapter currently holds; the second is the tapped
            // name.
            indexChangedListener.onIndexSwitched(klineIndexAdapter.getKlineIndexName(), indexName);
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
        });
        setListViewHeight(listView);

        //设置PopupWindow的View
        this.setContentView(contentView);
        //设置PopupWindow弹出窗体的宽
        this.setWidth((int) DisplayHelper.dp2px(context, 112));
        //设置PopupWindow弹出窗体可点击
        this.setOutsideTouchable(true);
        this.setFocusable(true);

        /**
         * 当popwindow消失的时候，改变背景的亮度
         */
        this.setOnDismissListener(() -> {
            DisplayHelper.setBackgroundAlpha((Activity) context, 1f);
            if (indexListener != null) {
                indexListener.onShowArrowDown();
            }
        });
    }

    /**
     * Sizes the list to show every row, using the first row's measured height times the row count
     * plus the dividers between rows. For example, 6 rows of 44px with 2px dividers give 6*44 +
     * 5*2 = 274px. listViewHeight feeds the upward placement in showAtLocation.
     */
    private void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        View itemView = listAdapter.getView(0, null, listView);
        itemView.measure(0, 0);

        int dividerHeight = listView.getDividerHeight();
        int itemHeight = itemView.getMeasuredHeight();
        int itemCount = listAdapter.getCount();
        listViewHeight = itemHeight * itemCount + (itemCount - 1) * dividerHeight;

        ViewGroup.LayoutParams param_listView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listViewHeight);
        listView.setLayoutParams(param_listView);
    }

    public void setIndexListener(IIndexListener indexListener) {
        this.indexListener = indexListener;
    }

    /**
     * Marks the given name as selected in the adapter, so calling this before showing highlights
     * the current index.
     */
    public void setIndexName(String klineIndexName) {
        if (klineIndexAdapter != null) {
            klineIndexAdapter.setSelectIndexName(klineIndexName);
        }
    }

    public void setOnIndexChangedListener(IIndexChangedListener listener) {
        this.indexChangedListener = listener;
    }

    public void showAtLocation(View anchor) {
        // A null anchor shows nothing and leaves the background undimmed.
        if (anchor == null) {
            return;
        }

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Drawable bgDrawable;
        int yPlusPadding;
        // An anchor in the lower half of the screen opens the popup upward, with the list ending
        // one anchor height above the anchor's top. For example, on a 2000px screen, an anchor at
        // 1500 that is 40px high with a 274px list gives y = 1500 - 274 - 40 = 1186. In the upper
        // half, the popup starts 1.5 anchor heights below the anchor's top.
        if (location[1] > DisplayHelper.getScreenHeight(context) / 2) {
            bgDrawable = ContextCompat.getDrawable(context, R.drawable.bg_popup_kline_index_down);
            yPlusPadding = location[1] - listViewHeight - anchor.getHeight();
        } else {
            bgDrawable = ContextCompat.getDrawable(context, R.drawable.bg_popup_kline_index_up);
            yPlusPadding = (int) (location[1] + anchor.getHeight() * 1.5);
        }
        setBackgroundDrawable(bgDrawable);
        // The popup is shifted 5dp right of the anchor's left edge. The background is dimmed after
        // the popup appears and restored by the dismiss listener.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + (int) DisplayHelper.dp2px(context, 5), yPlusPadding);
        DisplayHelper.setBackgroundAlpha((Activity) context, 0.60f);
    }

}
