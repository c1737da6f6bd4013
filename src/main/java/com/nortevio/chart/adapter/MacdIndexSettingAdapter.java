/*
 * Builds the MACD settings panel: three period fields, each between minus and plus buttons and
 * with no toggle, for the index whose name, "MACD", is handed to the base class. init finds the
 * views in indexSettingView, attaches bounded watchers and click handlers, registers a confirm
 * observer and, last, refills the fields from the config that IndexFactory returns. Confirm turns
 * the three fields into value-only IndexSettings and replaces the config's values. Reset just
 * shows the default values.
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

public class MacdIndexSettingAdapter extends IndexSettingBaseAdapter {

    /**
     * The lowest accepted value, 2, is also the fallback written into an empty field on confirm.
     * It goes to both the watchers and fixInvalidData.
     */
    private final int MinValue = 2;//允许最小数值
    private final int MaxValue = 999;//允许最大数值

    /**
     * Field n maps to slot n of the config's settings array, for n from 0 to 2.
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

    public MacdIndexSettingAdapter(Context context) {
        super(context, "MACD");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.widget_index_setting_macd;
    }

    /**
     * The views are found first, then the watchers and click handlers are attached, then the
     * refill runs. Because of this order, the refill's setText calls already pass through the
     * watchers.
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

        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(MaxValue, MinValue, mEtIndexValue0));
        mEtIndexValue1.addTextChangedListener(new MyTextWatcher(MaxValue, MinValue, mEtIndexValue1));
        mEtIndexValue2.addTextChangedListener(new MyTextWatcher(MaxValue, MinValue, mEtIndexValue2));

        initIndexSetters();


        // Cancel does nothing here, so the config stays at its last confirmed values.
        registerObserver(new IndexSettingObserver() {
            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter adapter) {
                String newValue0 = mEtIndexValue0.getText().toString();
                String newValue1 = mEtIndexValue1.getText().toString();
                String newValue2 = mEtIndexValue2.getText().toString();

                // An empty field becomes 2 both in the view and in what is stored. For example, an
                // empty field 1 is shown and saved as 2.
                if (TextUtils.isEmpty(newValue0)){
                    newValue0 = String.valueOf(2);
                    mEtIndexValue0.setText(newValue0);
                }
                if (TextUtils.isEmpty(newValue1)){
                    newValue1 = String.valueOf(2);
                    mEtIndexValue1.setText(newValue1);
                }
                if (TextUtils.isEmpty(newValue2)){
                    newValue2 = String.valueOf(2);
                    mEtIndexValue2.setText(newValue2);
                }
                // The single-argument IndexSetting carries only the value. Each field's text must
                // parse as an integer, or Integer.parseInt throws before the config changes.
                IndexFactory.getIndexConfig(indexName).setIndexValues(new IndexSetting[]{
                        new IndexSetting(Integer.parseInt(newValue0)),
                        new IndexSetting(Integer.parseInt(newValue1)),
                        new IndexSetting(Integer.parseInt(newValue2))
                });
                // The listener is optional and is notified only after the new values are set.
                if (onIndexSettingChangedListener != null) {
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
                }
            }

            @Override
            public void onCancelClicked(IndexSettingBaseAdapter adapter) {

            }
        });

        updateIndexValuesFromConfig();
    }

    /**
     * Each button acts only on its own field, with the same bounds the watchers use.
     */
    private void initIndexSetters() {
        // Minus buttons pass TYPE_MINUS and plus buttons pass TYPE_PLUS, with an analytics report
        // after each adjustment.
        ViewHelper.setOnClickListener(ivMinus0, view -> {
            fixInvalidData(mEtIndexValue0, MinValue, MaxValue, TYPE_MINUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        ViewHelper.setOnClickListener(ivPlus0, view -> {
            fixInvalidData(mEtIndexValue0, MinValue, MaxValue, TYPE_PLUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        ViewHelper.setOnClickListener(ivMinus1, view -> {
            fixInvalidData(mEtIndexValue1, MinValue, MaxValue, TYPE_MINUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        ViewHelper.setOnClickListener(ivPlus1, view -> {
            fixInvalidData(mEtIndexValue1, MinValue, MaxValue, TYPE_PLUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        ViewHelper.setOnClickListener(ivMinus2, view -> {
            fixInvalidData(mEtIndexValue2, MinValue, MaxValue, TYPE_MINUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        ViewHelper.setOnClickListener(ivPlus2, view -> {
            fixInvalidData(mEtIndexValue2, MinValue, MaxValue, TYPE_PLUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * The defaults reach the views only. Confirm is what stores them.
     */
    @Override
    protected void resetIndexSetting() {
        updateIndexSettingView(IndexFactory.getIndexConfig(indexName).getDefaultIndexValues());
    }

    @Override
    public void updateIndexValuesFromConfig() {
        updateIndexSettingView(IndexFactory.getIndexConfig(indexName).getIndexValues());
    }

    /**
     * Reads indexes 0 to 2, so the array needs at least three settings.
     */
    private void updateIndexSettingView(IndexSetting[] settings) {
        mEtIndexValue0.setText(String.valueOf(settings[0].value));
        mEtIndexValue1.setText(String.valueOf(settings[1].value));
        mEtIndexValue2.setText(String.valueOf(settings[2].value));
    }
}
