/*
 * Edits the three integer parameters of the index registered as "ENE" in a popup that the base
 * adapter inflates. init binds one minus button, one edit field and one plus button per parameter.
 * It then fills the fields from IndexFactory's config and registers an observer. On confirm, that
 * observer parses the fields into the shared IndexConfig and tells the change listener, and the
 * base adapter then saves the config. The step buttons keep the first parameter within 2..999 and
 * the other two within 2..120. Cancel leaves the config as it was.
 */
package com.nortevio.chart.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.nortevio.chart.R;
import com.nortevio.chart.index.IndexConfig;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.index.IndexSetting;
import com.nortevio.chart.util.MyTextWatcher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import common.android.ui.helper.ViewHelper;

/**
 * 包络 参数设置
 */

public class EneIndexSettingAdapter extends IndexSettingBaseAdapter {

    /**
     * Row 0 widgets. Rows 1 and 2 below follow the same pattern and map to indices 1 and 2 of the
     * IndexSetting array.
     */
    private AppCompatImageView ivMinus0;
    private AppCompatEditText mEtIndexValue0;
    private AppCompatImageView ivPlus0;

    private AppCompatImageView ivMinus1;
    private AppCompatEditText mEtIndexValue1;
    private AppCompatImageView ivPlus1;

    private AppCompatImageView ivMinus2;
    private AppCompatEditText mEtIndexValue2;
    private AppCompatImageView ivPlus2;

    /**
     * Inclusive bounds for each row. The step buttons and text watchers use them, and confirm uses
     * the minimum as the value for an empty field.
     */
    private final int MinValue0 = 2;
    private final int MaxValue0 = 999;
    private final int MinValue1 = 2;
    private final int MaxValue1 = 120;
    private final int MinValue2 = 2;
    private final int MaxValue2 = 120;

    public EneIndexSettingAdapter(Context context) {
        super(context, "ENE");
    }


    /**
     * Each button steps only its own field by one through fixInvalidData. A step that would leave
     * the row's range keeps the value: plus on 120 in row 1 stays 120, and minus on 3 gives 2.
     * While a field is empty its buttons leave it unchanged.
     */
    private void initIndexSetters() {
        ViewHelper.setOnClickListener(ivMinus0, v -> {
            fixInvalidData(mEtIndexValue0, MinValue0, MaxValue0, TYPE_MINUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ViewHelper.setOnClickListener(ivPlus0, v -> {
            fixInvalidData(mEtIndexValue0, MinValue0, MaxValue0, TYPE_PLUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ViewHelper.setOnClickListener(ivMinus1, v -> {
            fixInvalidData(mEtIndexValue1, MinValue1, MaxValue1, TYPE_MINUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ViewHelper.setOnClickListener(ivPlus1, v -> {
            fixInvalidData(mEtIndexValue1, MinValue1, MaxValue1, TYPE_PLUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ViewHelper.setOnClickListener(ivMinus2, v -> {
            fixInvalidData(mEtIndexValue2, MinValue2, MaxValue2, TYPE_MINUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ViewHelper.setOnClickListener(ivPlus2, v -> {
            fixInvalidData(mEtIndexValue2, MinValue2, MaxValue2, TYPE_PLUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Only refills the fields with the config's defaults. The config itself changes only when
     * confirm is pressed.
     */
    @Override
    protected void resetIndexSetting() {
        IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
        updateIndexSettingView(indexConfig.getDefaultIndexValues());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.widget_index_setting_ene;
    }

    /**
     * Called by the base initView after inflation, so indexSettingView is set here, and before the
     * confirm button is wired.
     */
    @Override
    protected void init() {
        ivMinus0 = indexSettingView.findViewById(R.id.iv_minus0);
        mEtIndexValue0 = indexSettingView.findViewById(R.id.et_index_value_0);
        ivPlus0 = indexSettingView.findViewById(R.id.iv_plus0);

        ivMinus1 = indexSettingView.findViewById(R.id.iv_minus1);
        mEtIndexValue1 = indexSettingView.findViewById(R.id.et_index_value_1);
        ivPlus1 = indexSettingView.findViewById(R.id.iv_plus1);

        ivMinus2 = indexSettingView.findViewById(R.id.iv_minus2);
        mEtIndexValue2 = indexSettingView.findViewById(R.id.et_index_value_2);
        ivPlus2 = indexSettingView.findViewById(R.id.iv_plus2);
        //输入框限制
        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(MaxValue0, MinValue0, mEtIndexValue0));
        mEtIndexValue1.addTextChangedListener(new MyTextWatcher(MaxValue1, MinValue1, mEtIndexValue1));
        mEtIndexValue2.addTextChangedListener(new MyTextWatcher(MaxValue2, MinValue2, mEtIndexValue2));
        initIndexSetters();
        registerObserver(new IndexSettingObserver() {
            @Override
            public void onCancelClicked(IndexSettingBaseAdapter adapter) {

            }

            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter adapter) {
                // An empty field is written back as the row's minimum, both in the view and in the
                // value parsed below. Clearing row 2 and confirming therefore stores 2.
                String et0 = mEtIndexValue0.getText().toString();
                String et1 = mEtIndexValue1.getText().toString();
                String et2 = mEtIndexValue2.getText().toString();
                if (TextUtils.isEmpty(et0)) {
                    et0 = String.valueOf(MinValue0);
                    mEtIndexValue0.setText(et0);
                }
                if (TextUtils.isEmpty(et1)) {
                    et1 = String.valueOf(MinValue1);
                    mEtIndexValue1.setText(et1);
                }
                if (TextUtils.isEmpty(et2)) {
                    et2 = String.valueOf(MinValue2);
                    mEtIndexValue2.setText(et2);
                }
                // Replaces the shared config's values in row order. The base adapter's confirm
                // handler saves them to preferences right after all observers return.
                IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
                indexConfig.setIndexValues(new IndexSetting[]{new IndexSetting(Integer.parseInt(et0)),
                        new IndexSetting(Integer.parseInt(et1)),
                        new IndexSetting(Integer.parseInt(et2))});
                if (onIndexSettingChangedListener != null) {
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
                }
            }
        });
        // Must run after the fields are found above. The watchers are already attached, so the
        // values loaded here also pass through them.
        updateIndexValuesFromConfig();
    }

    @Override
    public void updateIndexValuesFromConfig() {
        IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
        updateIndexSettingView(indexConfig.getIndexValues());
    }

    /**
     * Expects at least three entries, and values[i] goes to row i.
     */
    private void updateIndexSettingView(IndexSetting[] values) {
        mEtIndexValue0.setText(String.valueOf(values[0].value));
        mEtIndexValue1.setText(String.valueOf(values[1].value));
        mEtIndexValue2.setText(String.valueOf(values[2].value));
    }
}
