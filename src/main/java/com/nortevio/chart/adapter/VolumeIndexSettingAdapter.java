/*
 * Edits three integer settings for the index named by the constructor string, using a panel with
 * one text field plus a minus and a plus button per value. init finds the views, attaches the
 * bound-checking watchers and click handlers, registers a confirm observer and then loads the
 * stored values into the fields. On confirm the observer reads the three fields, uses MinValue for
 * any empty one, writes the values to the IndexFactory config for indexName and notifies the
 * change listener. Reset only refills the fields from the config defaults, and nothing is saved
 * until confirm.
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

public class VolumeIndexSettingAdapter extends IndexSettingBaseAdapter {
    /**
     * Lower and upper bounds shared by the text watchers and the button handlers; MinValue also
     * fills any field left empty at confirm.
     */
    private final int MinValue = 2;
    private final int MaxValue = 999;
    private AppCompatImageView ivMinus0;
    private AppCompatEditText mEtIndexValue0;
    private AppCompatImageView ivPlus0;
    private AppCompatImageView ivMinus1;
    private AppCompatEditText mEtIndexValue1;
    private AppCompatImageView ivPlus1;
    private AppCompatImageView ivMinus2;
    private AppCompatEditText mEtIndexValue2;
    private AppCompatImageView ivPlus2;

    public VolumeIndexSettingAdapter(Context context) {
        super(context, "\u6210\u4ea4\u91cf");
    }

    /**
     * Each minus button passes TYPE_MINUS and each plus button passes TYPE_PLUS to fixInvalidData,
     * with the same bounds the text watchers use.
     */
    private void initIndexSetters() {
        // Each button acts only on its own field, so values 0, 1 and 2 change independently; each
        // click is then passed to the analytics helper.
        ViewHelper.setOnClickListener(ivMinus0, (v) -> {
            fixInvalidData(mEtIndexValue0, MinValue, MaxValue, TYPE_MINUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ViewHelper.setOnClickListener(ivPlus0, (v) -> {
            fixInvalidData(mEtIndexValue0, MinValue, MaxValue, TYPE_PLUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ViewHelper.setOnClickListener(ivMinus1, (v) -> {
            fixInvalidData(mEtIndexValue1, MinValue, MaxValue, TYPE_MINUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ViewHelper.setOnClickListener(ivPlus1, (v) -> {
            fixInvalidData(mEtIndexValue1, MinValue, MaxValue, TYPE_PLUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ViewHelper.setOnClickListener(ivMinus2, (v) -> {
            fixInvalidData(mEtIndexValue2, MinValue, MaxValue, TYPE_MINUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ViewHelper.setOnClickListener(ivPlus2, (v) -> {
            fixInvalidData(mEtIndexValue2, MinValue, MaxValue, TYPE_PLUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Expects at least three settings: element 0 goes to the first field, 1 to the second and 2 to
     * the third, and a shorter array throws ArrayIndexOutOfBoundsException. Because init attaches
     * the watchers first, each setText here also passes through them.
     */
    private void updateIndexSettingView(IndexSetting[] indexSettings) {
        mEtIndexValue0.setText(String.valueOf(indexSettings[0].value));
        mEtIndexValue1.setText(String.valueOf(indexSettings[1].value));
        mEtIndexValue2.setText(String.valueOf(indexSettings[2].value));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.widget_index_setting_volume;
    }

    @Override
    protected void init() {
        // The views must be looked up first, because the watchers, the click handlers and the
        // final load all dereference these fields.
        ivMinus0 = (AppCompatImageView) indexSettingView.findViewById(R.id.iv_minus0);
        mEtIndexValue0 = (AppCompatEditText) indexSettingView.findViewById(R.id.et_index_value_0);
        ivPlus0 = (AppCompatImageView) indexSettingView.findViewById(R.id.iv_plus0);
        ivMinus1 = (AppCompatImageView) indexSettingView.findViewById(R.id.iv_minus1);
        mEtIndexValue1 = (AppCompatEditText) indexSettingView.findViewById(R.id.et_index_value_1);
        ivPlus1 = (AppCompatImageView) indexSettingView.findViewById(R.id.iv_plus1);
        ivMinus2 = (AppCompatImageView) indexSettingView.findViewById(R.id.iv_minus2);
        mEtIndexValue2 = (AppCompatEditText) indexSettingView.findViewById(R.id.et_index_value_2);
        ivPlus2 = (AppCompatImageView) indexSettingView.findViewById(R.id.iv_plus2);

        // The watcher takes the maximum before the minimum, which is the reverse of the argument
        // order fixInvalidData uses.
        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(MaxValue, MinValue, mEtIndexValue0));
        mEtIndexValue1.addTextChangedListener(new MyTextWatcher(MaxValue, MinValue, mEtIndexValue1));
        mEtIndexValue2.addTextChangedListener(new MyTextWatcher(MaxValue, MinValue, mEtIndexValue2));
        initIndexSetters();
        registerObserver(new IndexSettingObserver() {
            @Override
            public void onCancelClicked(IndexSettingBaseAdapter adapter) {

            }

            // The fields are read at confirm time, so the saved values are whatever the fields
            // show, including text typed without the buttons.
            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter adapter) {
                String str0 = mEtIndexValue0.getText().toString();
                String str1 = mEtIndexValue1.getText().toString();
                String str2 = mEtIndexValue2.getText().toString();
                // An empty field is written back as MinValue so the view matches what is saved;
                // for example, fields "", "10" and "20" are saved as 2, 10 and 20.
                if (TextUtils.isEmpty(str0)) {
                    str0 = String.valueOf(MinValue);
                    mEtIndexValue0.setText(str0);
                }
                if (TextUtils.isEmpty(str1)) {
                    str1 = String.valueOf(MinValue);
                    mEtIndexValue1.setText(str1);
                }
                if (TextUtils.isEmpty(str2)) {
                    str2 = String.valueOf(MinValue);
                    mEtIndexValue2.setText(str2);
                }
                // Replaces the config's values with a new three-element array in field order, with
                // each field parsed as a decimal integer.
                IndexFactory.getIndexConfig(indexName).setIndexValues(new IndexSetting[]{new IndexSetting(Integer.parseInt(str0)), new IndexSetting(Integer.parseInt(str1)), new IndexSetting(Integer.parseInt(str2))});
                // The listener is optional, and the config is updated even when no listener is
                // set.
                if (onIndexSettingChangedListener != null) {
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
                }
            }
        });
        // Runs after the watchers and the observer are in place, so the initial values pass
        // through the same watchers as user input.
        updateIndexValuesFromConfig();
    }

    @Override
    protected void resetIndexSetting() {
        // Shows the defaults without saving them; the config keeps its current values until the
        // user confirms.
        updateIndexSettingView(IndexFactory.getIndexConfig(indexName).getDefaultIndexValues());
    }

    @Override
    public void updateIndexValuesFromConfig() {
        // Refills all three fields from the values currently stored in the config for indexName.
        updateIndexSettingView(IndexFactory.getIndexConfig(indexName).getIndexValues());
    }
}
