/*
 * Shows an upsell banner for one main K-line index, made visible by setOnIndexChanged only when
 * that index is selected and the user lacks its permission. On that case setOnIndexChanged stores
 * the index details, inflates the banner, wires its taps to the shared IIndexListener and reports
 * the banner as visible; any other case hides the view. The arrow methods swap the drop-down icon
 * once a banner exists. setComplianceDialogListener takes effect only if called before a banner is
 * built.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.nortevio.chart.R;
import com.nortevio.chart.interfaces.IIndexListener;
import com.nortevio.chart.permission.UserPermissionHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import common.android.ui.helper.ViewHelper;

public class IndexBannerView extends RelativeLayout {

    private final Context context;
    private IIndexListener indexListener = IIndexListener.DEFAULT;
    /**
     * Applied to the dialog icon only when a banner is built, so it must be set before
     * setOnIndexChanged inflates one.
     */
    private View.OnClickListener clickListener;
    private String market;
    private String contractCode;
    private String lineType;
    private String mainKlineIndex;
    private AppCompatImageView ivMainKlineIndex;

    public IndexBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Clickable so that taps on the banner area are consumed by this view.
        setClickable(true);
    }

    /**
     * Called on each qualifying index change; removeAllViews drops the previous banner so only the
     * fresh one remains. Both the banner image and the free-activate button request the same
     * permission with the current lineType and index name.
     */
    private void initGoldBsBanner() {
        View goldBSBanner = LayoutInflater.from(context).inflate(R.layout.widget_banner_gold_bs, null);
        ivMainKlineIndex = goldBSBanner.findViewById(R.id.iv_main_kline_index);
        ViewHelper.setOnClickListener(goldBSBanner.findViewById(R.id.iv_gold_bs_banner), v -> {
            indexListener.onApplyPermission(R.id.index_hjbs, lineType, mainKlineIndex);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ViewHelper.setOnClickListener(goldBSBanner.findViewById(R.id.ll_main_kline_index), v -> {
            indexListener.onShowMainKlineIndexList();
            // The arrow turns up when the list opens; showArrowDown and hideArrow reset it from
            // outside.
            ViewHelper.setImageResource(ivMainKlineIndex, R.drawable.ic_arrow_up);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ViewHelper.setOnClickListener(goldBSBanner.findViewById(R.id.tv_free_activate), v -> {
            indexListener.onApplyPermission(R.id.index_hjbs, lineType, mainKlineIndex);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        if (clickListener != null)
            ViewHelper.setOnClickListener(goldBSBanner.findViewById(R.id.iv_dialog), clickListener);
        removeAllViews();
        addView(goldBSBanner);
    }

    public void hideArrow() {
        // Resource 0 clears the image. ivMainKlineIndex is null until a banner has been built.
        ViewHelper.setImageResource(ivMainKlineIndex, 0);
    }

    public void setComplianceDialogListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setIndexListener(IIndexListener indexListener) {
        if (indexListener != null) this.indexListener = indexListener;
    }

    public void setOnIndexChanged(String indexMarket, String indexCode, String indexLineType, String indexName) {
        // Any empty field hides the banner and leaves the stored index fields unchanged.
        if (TextUtils.isEmpty(indexMarket)
                || TextUtils.isEmpty(indexCode)
                || TextUtils.isEmpty(indexLineType)
                || TextUtils.isEmpty(indexName)) {
            setVisibility(GONE);
            return;
        }

        this.market = indexMarket;
        this.contractCode = indexCode;
        this.lineType = indexLineType;
        this.mainKlineIndex = indexName;

        // Only this index name, without its permission, gets a banner; the listener is told before
        // the view becomes visible.
        if ("黄金BS点".equals(indexName) && !UserPermissionHelper.hasPermission(context, "HZFW.hjbs")) {
            initGoldBsBanner();
            indexListener.onSwitchIndexBannerVisibility(R.id.index_hjbs, true);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void showArrowDown() {
        ViewHelper.setImageResource(ivMainKlineIndex, R.drawable.ic_arrow_down);
    }
}
