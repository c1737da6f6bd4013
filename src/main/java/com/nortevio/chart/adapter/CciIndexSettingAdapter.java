/*
 * Builds the CCI settings panel, with a single numeric field bounded to 2..999 and a minus and a
 * plus button. init binds the views, adds a range watcher and the button handlers, registers a
 * confirm handler, and then loads the saved value. On confirm, the text is parsed into a
 * one-element IndexSetting array that is stored in the CCI config, and the change listener, if
 * set, is notified.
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

public class CciIndexSettingAdapter extends IndexSettingBaseAdapter {

    /**
     * Bounds shared by the watcher, both buttons and the empty-field fallback.
     */
    private final int MinValue = 2;
    private final int MaxValue = 999;
    private AppCompatEditText mEtIndexValue0;

    private AppCompatImageView ivMinus0;
    private AppCompatImageView ivPlus0;

    public CciIndexSettingAdapter(Context context) {
        super(context, "CCI");
    }

    private void initIndexSetters() {
        ViewHelper.setOnClick(ivMinus0, v -> {
            fixInvalidData(mEtIndexValue0, MinValue, MaxValue, TYPE_MINUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ViewHelper.setOnClick(ivPlus0, v -> {
            fixInvalidData(mEtIndexValue0, MinValue, MaxValue, TYPE_PLUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Uses only element 0, so the config must supply at least one setting.
     */
    private void updateIndexSettingView(IndexSetting[] indexSettings) {
        mEtIndexValue0.setText(String.valueOf(indexSettings[0].value));
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.widget_index_setting_cci;
    }


    @Override
    protected void init() {

        ivMinus0 = indexSettingView.findViewById(R.id.iv_minus0);
        ivPlus0 = indexSettingView.findViewById(R.id.iv_plus0);
        mEtIndexValue0 = indexSettingView.findViewById(R.id.et_index_value_0);
        // The watcher gets the max bound before the min bound.
        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(MaxValue, MinValue, mEtIndexValue0));
        initIndexSetters();
        registerObserver(new IndexSettingObserver() {
            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter adapter) {
                String index0 = mEtIndexValue0.getText().toString();
                // A blank field is treated as MinValue and rewritten on screen, so confirming an
                // empty box stores 2 and the box then shows 2.
                if (TextUtils.isEmpty(index0)) {
                    index0 = String.valueOf(MinValue);
                    mEtIndexValue0.setText(index0);
                }
                // The stored array always has exactly one element, which is what
                // updateIndexSettingView reads back.
                IndexFactory.getIndexConfig(indexName).setIndexValues(new IndexSetting[]{
                        new IndexSetting(Integer.parseInt(index0))});
                if (onIndexSettingChangedListener != null) {
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
                }
            }

            @Override
            public void onCancelClicked(IndexSettingBaseAdapter adapter) {

            }
        });

        // Runs after the watcher is attached, so the first text shown comes from the config and
        // passes through it.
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
