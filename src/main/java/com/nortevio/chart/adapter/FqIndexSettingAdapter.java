/*
 * Lets the user pick one of two mutually exclusive options for the index named "复权", stored as a
 * single value: 0 when ivQfq is checked and 1 when ivBfq is. init hides the toolbar's right button
 * and wires the two toggles. It then loads the current config into them and registers an observer
 * that writes the choice to IndexConfig, saves it with PreferencesUtil and notifies the listener.
 * The back button also commits the choice when it differs from the snapshot taken in initView.
 */
package com.nortevio.chart.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.nortevio.chart.R;
import com.nortevio.chart.index.IndexConfig;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.index.IndexSetting;
import com.nortevio.chart.util.PreferencesUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import common.android.ui.helper.ViewHelper;

/**
 * 复权 参数设置
 */

public class FqIndexSettingAdapter extends IndexSettingBaseAdapter {

    private AppCompatImageView ivQfq;
    private AppCompatImageView ivBfq;

    /**
     * State of ivQfq captured in initView. Cancel compares against it to decide whether the choice
     * changed.
     */
    private boolean isQfq;

    public FqIndexSettingAdapter(Context context) {
        super(context, "复权");
    }

    /**
     * Tapping the option that is already checked changes nothing. Tapping the other one swaps both
     * checks, so exactly one ends up checked.
     */
    private void initIndexSetters() {
        ViewHelper.setOnClickListener(ivQfq, v -> {
            if (ViewHelper.isChecked(ivQfq)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ViewHelper.setChecked(ivQfq, true);
            ViewHelper.setChecked(ivBfq, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ViewHelper.setOnClickListener(ivBfq, v -> {
            if (ViewHelper.isChecked(ivBfq)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ViewHelper.setChecked(ivQfq, false);
            ViewHelper.setChecked(ivBfq, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void resetIndexSetting() {
        //do nothing
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.widget_index_setting_fq;
    }

    @Override
    protected void init() {
        ViewHelper.setVisibility(indexSettingView.findViewById(R.id.tv_popup_toolbar_right),
                View.GONE);

        ivQfq = indexSettingView.findViewById(R.id.iv_qfq);
        ivBfq = indexSettingView.findViewById(R.id.iv_bfq);
        initIndexSetters();

        registerObserver(new IndexSettingObserver() {
            @Override
            public void onCancelClicked(IndexSettingBaseAdapter adapter) {
                // Cancel calls this observer's own onConfirmClicked, which bypasses the base
                // adapter's confirm-button handler. That is why onConfirmClicked saves to
                // preferences itself.
                if (ViewHelper.isChecked(ivQfq) == isQfq) {
                    return;
                }
                onConfirmClicked(adapter);
            }

            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter adapter) {
                IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
                // 0: 前复权, 1: 不复权
                IndexSetting[] values = new IndexSetting[]{
                        new IndexSetting(ViewHelper.isChecked(ivQfq) ? 0 : 1)};
                indexConfig.setIndexValues(values);
                PreferencesUtil.saveKlineIndexSetting(context, indexName, values);
                if (onIndexSettingChangedListener != null) {
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
                }
            }
        });
        updateIndexValuesFromConfig();
    }

    /**
     * super.initView returns early after the first call, yet the snapshot is retaken on every
     * call, after init has loaded the config into the toggles.
     */
    @Override
    public void initView() {
        super.initView();
        isQfq = ViewHelper.isChecked(ivQfq);
    }

    @Override
    public void updateIndexValuesFromConfig() {
        IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
        updateIndexSettingView(indexConfig.getIndexValues());
    }

    /**
     * A stored value other than 0 or 1 leaves both options unchecked.
     */
    private void updateIndexSettingView(IndexSetting[] values) {
        ViewHelper.setChecked(ivQfq, values[0].value == 0);
        ViewHelper.setChecked(ivBfq, values[0].value == 1);
    }
}
