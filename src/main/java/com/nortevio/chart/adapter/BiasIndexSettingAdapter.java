/*
 * Builds the BIAS settings panel, with three numeric fields that each have a minus and a plus
 * button, all bounded to 2..999. init binds the views from the inflated layout, adds range
 * watchers and button handlers, registers a confirm handler, and then fills the fields from the
 * saved config. On confirm, the field texts are parsed into three IndexSetting values in field
 * order and written to the BIAS config. After that, the change listener, if one is set, is given
 * the index name.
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

public class BiasIndexSettingAdapter extends IndexSettingBaseAdapter {

    /**
     * Lower and upper bound shared by all three fields and their buttons; on confirm, an empty
     * field is replaced by MinValue.
     */
    private final int MinValue = 2;
    private final int MaxValue = 999;
    private AppCompatEditText mEtIndexValue0;
    private AppCompatEditText mEtIndexValue1;
    private AppCompatEditText mEtIndexValue2;

    private AppCompatImageView ivMinus0;
    private AppCompatImageView ivPlus0;

    private AppCompatImageView ivMinus1;
    private AppCompatImageView ivPlus1;

    private AppCompatImageView ivMinus2;
    private AppCompatImageView ivPlus2;

    /**
     * The name passed up becomes indexName, which every config lookup in this class passes to
     * IndexFactory.getIndexConfig.
     */
    public BiasIndexSettingAdapter(Context context) {
        super(context, "BIAS");
    }

    /**
     * Wires the minus and plus buttons of each field. Minus passes TYPE_MINUS and plus passes
     * TYPE_PLUS to fixInvalidData, and all three fields use the same 2..999 bounds.
     */
    private void initIndexSetters() {
        ViewHelper.setOnClick(ivMinus0, v -> {
            fixInvalidData(mEtIndexValue0, MinValue, MaxValue, TYPE_MINUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ViewHelper.setOnClick(ivPlus0, v -> {
            fixInvalidData(mEtIndexValue0, MinValue, MaxValue, TYPE_PLUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ViewHelper.setOnClick(ivMinus1, v -> {
            fixInvalidData(mEtIndexValue1, MinValue, MaxValue, TYPE_MINUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ViewHelper.setOnClick(ivPlus1, v -> {
            fixInvalidData(mEtIndexValue1, MinValue, MaxValue, TYPE_PLUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ViewHelper.setOnClick(ivMinus2, v -> {
            fixInvalidData(mEtIndexValue2, MinValue, MaxValue, TYPE_MINUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ViewHelper.setOnClick(ivPlus2, v -> {
            fixInvalidData(mEtIndexValue2, MinValue, MaxValue, TYPE_PLUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Writes elements 0, 1 and 2 to the three fields in that order, so the array must hold at
     * least three settings or this throws ArrayIndexOutOfBoundsException.
     */
    private void updateIndexSettingView(IndexSetting[] indexSettings) {
        mEtIndexValue0.setText(String.valueOf(indexSettings[0].value));
        mEtIndexValue1.setText(String.valueOf(indexSettings[1].value));
        mEtIndexValue2.setText(String.valueOf(indexSettings[2].value));
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.widget_index_setting_bias;
    }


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

        // Each watcher gets the max bound first and the min bound second, along with the field it
        // guards.
        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(MaxValue, MinValue, mEtIndexValue0));
        mEtIndexValue1.addTextChangedListener(new MyTextWatcher(MaxValue, MinValue, mEtIndexValue1));
        mEtIndexValue2.addTextChangedListener(new MyTextWatcher(MaxValue, MinValue, mEtIndexValue2));
        // Must run after the findViewById calls above, because setOnClick is called on the image
        // views themselves and they would still be null before.
        initIndexSetters();
        registerObserver(new IndexSettingObserver() {
            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter adapter) {
                String index0 = mEtIndexValue0.getText().toString();
                String index1 = mEtIndexValue1.getText().toString();
                String index2 = mEtIndexValue2.getText().toString();
                // An empty field falls back to MinValue, and the field is updated to show it; for
                // example, a blank second field is both saved and displayed as 2.
                if (TextUtils.isEmpty(index0)) {
                    index0 = String.valueOf(MinValue);
                    mEtIndexValue0.setText(index0);
                }
                if (TextUtils.isEmpty(index1)) {
                    index1 = String.valueOf(MinValue);
                    mEtIndexValue1.setText(index1);
                }
                if (TextUtils.isEmpty(index2)) {
                    index2 = String.valueOf(MinValue);
                    mEtIndexValue2.setText(index2);
                }
                // Array order matches field order, the same order in which updateIndexSettingView
                // reads values back, so a saved value returns to the field it came from.
                IndexFactory.getIndexConfig(indexName).setIndexValues(new IndexSetting[]{
                        new IndexSetting(Integer.parseInt(index0)), new IndexSetting(Integer.parseInt(index1)),
                        new IndexSetting(Integer.parseInt(index2))});
                if (onIndexSettingChangedListener != null) {
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
                }
            }

            @Override
            public void onCancelClicked(IndexSettingBaseAdapter adapter) {

            }
        });

        // Runs last, so the first texts shown come from the stored config and pass through the
        // watchers attached above.
        updateIndexValuesFromConfig();
    }

    @Override
    protected void resetIndexSetting() {
        // Only the field texts change here; the stored config is written only by the confirm
        // handler.
        updateIndexSettingView(IndexFactory.getIndexConfig(indexName).getDefaultIndexValues());
    }

    @Override
    public void updateIndexValuesFromConfig() {
        updateIndexSettingView(IndexFactory.getIndexConfig(indexName).getIndexValues());
    }

}
