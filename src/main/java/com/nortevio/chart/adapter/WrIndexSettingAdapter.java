/*
 * Edits the single integer setting of the "WR" index through one text field with a minus and a
 * plus button, bounded to 2..100. init wires the views, the watcher, the buttons and a confirm
 * observer, and then loads the stored value. Confirm saves the field into the IndexFactory config,
 * using MinValue when the field is empty, and notifies the change listener. Reset only shows the
 * defaults and does not save them.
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

public class WrIndexSettingAdapter extends IndexSettingBaseAdapter {
    /**
     * The range for the one value is narrower here than the volume panel's 2..999 and is shared by
     * the watcher and both buttons.
     */
    private final int MinValue = 2;
    private final int MaxValue = 100;
    private AppCompatImageView ivMinus0;
    private AppCompatEditText mEtIndexValue0;
    private AppCompatImageView ivPlus0;

    public WrIndexSettingAdapter(Context context) {
        super(context, "WR");
    }

    private void initIndexSetters() {
        ViewHelper.setOnClickListener(ivMinus0, (v) -> {
            fixInvalidData(mEtIndexValue0, MinValue, MaxValue, TYPE_MINUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ViewHelper.setOnClickListener(ivPlus0, (v) -> {
            fixInvalidData(mEtIndexValue0, MinValue, MaxValue, TYPE_PLUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Only element 0 is read, so extra settings in the array are ignored, and an empty array
     * throws.
     */
    private void updateIndexSettingView(IndexSetting[] indexSettings) {
        mEtIndexValue0.setText(String.valueOf(indexSettings[0].value));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.widget_index_setting_wr;
    }

    @Override
    protected void init() {
        ivMinus0 = (AppCompatImageView) indexSettingView.findViewById(R.id.iv_minus0);
        mEtIndexValue0 = (AppCompatEditText) indexSettingView.findViewById(R.id.et_index_value_0);
        ivPlus0 = (AppCompatImageView) indexSettingView.findViewById(R.id.iv_plus0);
        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(MaxValue, MinValue, mEtIndexValue0));
        initIndexSetters();

        registerObserver(new IndexSettingObserver() {
            @Override
            public void onCancelClicked(IndexSettingBaseAdapter adapter) {

            }

            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter adapter) {
                String str = mEtIndexValue0.getText().toString();
                // An empty field is saved as 2 and written back, so the field shows the value that
                // was saved.
                if (TextUtils.isEmpty(str)) {
                    str = String.valueOf(MinValue);
                    mEtIndexValue0.setText(str);
                }
                // Stores a one-element array, which replaces whatever the config held before.
                IndexFactory.getIndexConfig(indexName).setIndexValues(new IndexSetting[]{new IndexSetting(Integer.parseInt(str))});
                if (onIndexSettingChangedListener != null) {
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
                }
            }
        });
        // Loads last, so the field and its watcher exist before setText is called.
        updateIndexValuesFromConfig();
    }

    @Override
    protected void resetIndexSetting() {
        updateIndexSettingView(IndexFactory.getIndexConfig(indexName).getDefaultIndexValues());
    }

    @Override
    public void updateIndexValuesFromConfig() {
        updateIndexSettingView(IndexFactory.getIndexConfig(indexName).getIndexValues());
    }
}
