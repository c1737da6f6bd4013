/*
 * Builds the BOLL settings panel, with two numeric fields that have different bounds: 2..999 for
 * the first and 1..100 for the second. init binds the views, adds per-field watchers and button
 * handlers, registers a confirm handler, and then loads the saved values. On confirm, the two
 * texts are parsed into IndexSetting values in field order and stored in the BOLL config, and the
 * change listener, if set, is notified with the index name.
 */
package com.nortevio.chart.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.nortevio.chart.R;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.index.IndexSetting;
import com.nortevio.chart.util.MyTextWatcher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import common.android.ui.helper.ViewHelper;

public class BollIndexSettingAdapter extends IndexSettingBaseAdapter {

    /**
     * Each min/max pair belongs to one field and is used by that field's watcher, its buttons and
     * its empty-field fallback, so changing a range means changing it here only.
     */
    private final int MinValue0 = 2;
    private final int MaxValue0 = 999;
    private final int MinValue1 = 1;
    private final int MaxValue1 = 100;
    private AppCompatEditText mEtIndexValue0;
    private AppCompatEditText mEtIndexValue1;

    private AppCompatImageView ivMinus0;
    private AppCompatImageView ivPlus0;

    private AppCompatImageView ivMinus1;
    private AppCompatImageView ivPlus1;


    public BollIndexSettingAdapter(Context context) {
        super(context, "BOLL");
    }

    private void initIndexSetters() {
        ViewHelper.setOnClick(ivMinus0, v -> {
            fixInvalidData(mEtIndexValue0, MinValue0, MaxValue0, TYPE_MINUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ViewHelper.setOnClick(ivPlus0, v -> {
            fixInvalidData(mEtIndexValue0, MinValue0, MaxValue0, TYPE_PLUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ViewHelper.setOnClick(ivMinus1, v -> {
            fixInvalidData(mEtIndexValue1, MinValue1, MaxValue1, TYPE_MINUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ViewHelper.setOnClick(ivPlus1, v -> {
            fixInvalidData(mEtIndexValue1, MinValue1, MaxValue1, TYPE_PLUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Reads elements 0 and 1 only, so the array must hold at least two settings; any extra
     * elements are ignored.
     */
    private void updateIndexSettingView(IndexSetting[] indexSettings) {
        mEtIndexValue0.setText(String.valueOf(indexSettings[0].value));
        mEtIndexValue1.setText(String.valueOf(indexSettings[1].value));
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.widget_index_setting_boll;
    }


    @Override
    protected void init() {

        ivMinus0 = indexSettingView.findViewById(R.id.iv_minus0);
        mEtIndexValue0 = indexSettingView.findViewById(R.id.et_index_value_0);
        ivPlus0 = indexSettingView.findViewById(R.id.iv_plus0);

        ivMinus1 = indexSettingView.findViewById(R.id.iv_minus1);
        mEtIndexValue1 = indexSettingView.findViewById(R.id.et_index_value_1);
        ivPlus1 = indexSettingView.findViewById(R.id.iv_plus1);

        // Each watcher gets its own field's bounds, max first and min second, so field 1 is held
        // to 1..100 rather than the wider range of field 0.
        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(MaxValue0, MinValue0, mEtIndexValue0));
        mEtIndexValue1.addTextChangedListener(new MyTextWatcher(MaxValue1, MinValue1, mEtIndexValue1));
        initIndexSetters();
        registerObserver(new IndexSettingObserver() {
            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter adapter) {
                String index0 = mEtIndexValue0.getText().toString();
                String index1 = mEtIndexValue1.getText().toString();
                // Each empty field falls back to its own minimum; for example, a blank second
                // field is stored and shown as 1, while a blank first field becomes 2.
                if (TextUtils.isEmpty(index0)) {
                    index0 = String.valueOf(MinValue0);
                    mEtIndexValue0.setText(index0);
                }
                if (TextUtils.isEmpty(index1)) {
                    index1 = String.valueOf(MinValue1);
                    mEtIndexValue1.setText(index1);
                }

                // Element 0 comes from the first field and element 1 from the second, matching the
                // order that updateIndexSettingView reads back.
                IndexFactory.getIndexConfig(indexName).setIndexValues(new IndexSetting[]{
                        new IndexSetting(Integer.parseInt(index0)), new IndexSetting(Integer.parseInt(index1))});
                if (onIndexSettingChangedListener != null) {
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
                }
            }

            @Override
            public void onCancelClicked(IndexSettingBaseAdapter adapter) {

            }
        });

        // Called after the watchers are attached, so the loaded texts pass through them.
        updateIndexValuesFromConfig();
    }

    @Override
    protected void resetIndexSetting() {
        // Refreshes only the field texts from the defaults; the config keeps its values until
        // confirm is pressed.
        updateIndexSettingView(IndexFactory.getIndexConfig(indexName).getDefaultIndexValues());
    }

    @Override
    public void updateIndexValuesFromConfig() {
        updateIndexSettingView(IndexFactory.getIndexConfig(indexName).getIndexValues());
    }

}
