/*
 * Edits the three integer parameters of the index registered as "KDJ", all bounded to 2..999. init
 * binds a minus button, an edit field and a plus button for each parameter, and attaches a
 * MyTextWatcher with the shared bounds to each field. It then fills the fields from IndexConfig
 * and registers an observer. On confirm the observer parses the fields into that config and
 * notifies the change listener, and the base adapter then saves the config. Cancel leaves the
 * config as it was, so edits made before backing out are not stored.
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
 * KDJ 参数设置
 */

public class KDJIndexSettingAdapter extends IndexSettingBaseAdapter {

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
     * One inclusive range shared by all three rows. The step buttons and the watchers use it, and
     * confirm uses the minimum as the value for an empty field.
     */
    private final int MinValue = 2;
    private final int MaxValue = 999;

    public KDJIndexSettingAdapter(Context context) {
        super(context, "KDJ");
    }

    /**
     * Row i's buttons step only field i through fixInvalidData. For example, plus on 999 stays 999
     * and minus on 3 gives 2. An empty field stays empty.
     */
    private void initIndexSetters() {
        ViewHelper.setOnClickListener(ivMinus0, v -> {
            fixInvalidData(mEtIndexValue0, MinValue, MaxValue, TYPE_MINUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ViewHelper.setOnClickListener(ivPlus0, v -> {
            fixInvalidData(mEtIndexValue0, MinValue, MaxValue, TYPE_PLUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ViewHelper.setOnClickListener(ivMinus1, v -> {
            fixInvalidData(mEtIndexValue1, MinValue, MaxValue, TYPE_MINUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ViewHelper.setOnClickListener(ivPlus1, v -> {
            fixInvalidData(mEtIndexValue1, MinValue, MaxValue, TYPE_PLUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ViewHelper.setOnClickListener(ivMinus2, v -> {
            fixInvalidData(mEtIndexValue2, MinValue, MaxValue, TYPE_MINUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ViewHelper.setOnClickListener(ivPlus2, v -> {
            fixInvalidData(mEtIndexValue2, MinValue, MaxValue, TYPE_PLUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Only shows the defaults in the fields. The config is updated only by a later confirm.
     */
    @Override
    protected void resetIndexSetting() {
        IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
        updateIndexSettingView(indexConfig.getDefaultIndexValues());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.widget_index_setting_kdj;
    }

    /**
     * Runs inside the base initView after inflation, so indexSettingView is available, and before
     * the confirm button is wired.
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
        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(MaxValue, MinValue, mEtIndexValue0));
        mEtIndexValue1.addTextChangedListener(new MyTextWatcher(MaxValue, MinValue, mEtIndexValue1));
        mEtIndexValue2.addTextChangedListener(new MyTextWatcher(MaxValue, MinValue, mEtIndexValue2));

        initIndexSetters();

        registerObserver(new IndexSettingObserver() {
            @Override
            public void onCancelClicked(IndexSettingBaseAdapter adapter) {

            }

            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter adapter) {
                // Each empty field becomes MinValue in both the view and the parsed value, so
                // clearing row 0 and confirming stores 2.
                String et0 = mEtIndexValue0.getText().toString();
                String et1 = mEtIndexValue1.getText().toString();
                String et2 = mEtIndexValue2.getText().toString();
                if (TextUtils.isEmpty(et0)) {
                    et0 = String.valueOf(MinValue);
                    mEtIndexValue0.setText(et0);
                }
                if (TextUtils.isEmpty(et1)) {
                    et1 = String.valueOf(MinValue);
                    mEtIndexValue1.setText(et1);
                }
                if (TextUtils.isEmpty(et2)) {
                    et2 = String.valueOf(MinValue);
                    mEtIndexValue2.setText(et2);
                }
                // Array order matches rows 0 to 2, the same order in which updateIndexSettingView
                // reads the values back. The base adapter saves this config to preferences once
                // the observers return.
                IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
                indexConfig.setIndexValues(new IndexSetting[]{new IndexSetting(Integer.parseInt(et0)),
                        new IndexSetting(Integer.parseInt(et1)),
                        new IndexSetting(Integer.parseInt(et2))});
                if (onIndexSettingChangedListener != null) {
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
                }
            }
        });
        // Must come after the fields are found. The watchers above are already attached, so the
        // loaded values also pass through them.
        updateIndexValuesFromConfig();
    }

    @Override
    public void updateIndexValuesFromConfig() {
        IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
        updateIndexSettingView(indexConfig.getIndexValues());
    }

    /**
     * Needs at least three entries in values, and row i shows values[i].
     */
    private void updateIndexSettingView(IndexSetting[] values) {
        mEtIndexValue0.setText(String.valueOf(values[0].value));
        mEtIndexValue1.setText(String.valueOf(values[1].value));
        mEtIndexValue2.setText(String.valueOf(values[2].value));
    }
}
