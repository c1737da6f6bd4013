/*
 * Shows the sub-chart K-line indexes from IndexFactory, minus the closed ones, as a dropdown over
 * a dimmed background. It is tied to an arrow ImageView that points up while the popup is open and
 * down after it closes. A tap dismisses the popup and reports a switch to the
 * IIndexChangedListener, from the adapter's current name to the tapped one. Placement depends on
 * which half of the screen holds the anchor. The list's height is capped at seven rows. The
 * context must be an Activity because of the alpha casts.
 */
package com.nortevio.chart.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.nortevio.chart.R;
import com.nortevio.chart.adapter.KlineIndexAdapter;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.listener.IIndexChangedListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import lib.common.util.helper.CollectionUtils;
import common.android.ui.helper.DisplayHelper;
import common.android.ui.helper.ViewHelper;

import java.util.List;

public class SubKlineIndexListPopup extends PopupWindow {

    private int listViewHeight;
    private final Context context;
    private final ImageView arrowImageview;
    private IIndexChangedListener listener = IIndexChangedListener.DEFAULT;
    private final KlineIndexAdapter klineIndexAdapter;

    public SubKlineIndexListPopup(final Context context, final ImageView ivArrow) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        arrowImageview = ivArrow;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_kline_index_list, null);
        // The closed-index filter edits this list in place. The click handler reads from the same
        // list, so its positions match the adapter rows.
        final List<String> subKlineIndex = IndexFactory.getSubKlineIndex(context);

        if (!CollectionUtils.isEmpty(subKlineIndex)) {
            List<String> closeKlineIndex = IndexFactory.getCloseKlineIndex(context);
            if (!CollectionUtils.isEmpty(closeKlineIndex)) {
                subKlineIndex.removeAll(closeKlineIndex);
            }
        }
        klineIndexAdapter = new KlineIndexAdapter(context, subKlineIndex);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_kline_index);
        listView.setAdapter(klineIndexAdapter);
        // With a null listener, which the setter allows, the popup stays open and only the tap is
        // tracked.
        listView.setOnItemClickListener((adapterView, view, position, id) -> {
            if (listener != null) {
                dismiss();
                listener.onIndexSwitched(klineIndexAdapter.getKlineIndexName(), subKlineIndex.get(position));
            }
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
            ViewHelper.setImageResource(arrowImageview, R.drawable.ic_arrow_down);
        });
    }

    /**
     * Measures only the first row and caps the visible rows at 7. For example, 10 rows of 44px
     * with 2px dividers give 7*44 + 6*2 = 320px, and the rest scroll. With 3 rows the height is
     * 3*44 + 2*2 = 136px.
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
        int countShow = Math.min(itemCount, 7);
        listViewHeight = itemHeight * countShow + (countShow - 1) * dividerHeight;

        ViewGroup.LayoutParams param_listView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listViewHeight);
        listView.setLayoutParams(param_listView);
    }

    /**
     * Highlights the given name in the adapter so the current sub index shows as selected.
     */
    public void setIndexName(String klineIndexName) {
        if (klineIndexAdapter != null) {
            klineIndexAdapter.setSelectIndexName(klineIndexName);
        }
    }

    public void setOnIndexChangedListener(IIndexChangedListener listener) {
        this.listener = listener;
    }

    public void showAtLocation(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        Drawable bgDrawable;
        int yPlusPadding;

        // An anchor in the lower half of the screen opens the popup upward, ending one anchor
        // height above the anchor's top. An anchor in the upper half opens it downward. For
        // example, an anchor at 300 that is 40px high on a 2000px screen gives y = 300 + 60 = 360.
        if (location[1] > DisplayHelper.getScreenHeight(context) / 2) {
            bgDrawable = ContextCompat.getDrawable(context, R.drawable.bg_popup_kline_index_down);
            yPlusPadding = location[1] - listViewHeight - anchor.getHeight();
        } else {
            bgDrawable = ContextCompat.getDrawable(context, R.drawable.bg_popup_kline_index_up);
            yPlusPadding = (int) (location[1] + anchor.getHeight() * 1.5);
        }
        setBackgroundDrawable(bgDrawable);
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + (int) DisplayHelper.dp2px(context, 5), yPlusPadding);
        // The arrow flips up and the background dims only after the popup is shown. The dismiss
        // listener reverses both.
        ViewHelper.setImageResource(arrowImageview, R.drawable.ic_arrow_up);
        DisplayHelper.setBackgroundAlpha((Activity) context, 0.60f);
    }
}
