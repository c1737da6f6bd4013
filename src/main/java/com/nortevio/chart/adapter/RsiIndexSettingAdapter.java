/*
 * Runs the settings panel for the "RSI" index, which has three whole-number fields, each kept
 * between 2 and 999 and changed by typing or by its own minus and plus buttons. init binds all
 * nine views, attaches one range watcher per field, wires the buttons and registers an observer
 * whose confirm handler writes the three fields into the index config held by IndexFactory and
 * then notifies the change listener. init finishes by loading the stored values. Reset shows the
 * config's defaults, while updateIndexValuesFromConfig shows the saved values. Fields 0, 1 and 2
 * always map to array entries 0, 1 and 2.
 */
package com.nortevio.chart.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.nortevio.chart.R;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.index.IndexSetting;
import com.nortevio.chart.interfaces.IIndexSettingChangedListener;
import com.nortevio.chart.util.MyTextWatcher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import common.android.ui.helper.ViewHelper;

public class RsiIndexSettingAdapter extends IndexSettingBaseAdapter {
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
     * One pair of bounds serves all three fields, their watchers, their buttons and the fallback
     * for an empty field.
     */
    private final int MinValue = 2;
    private final int MaxValue = 999;

    public RsiIndexSettingAdapter(Context context) {
        super(context, "RSI");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.widget_index_setting_rsi;
    }

    @Override
    protected void init() {
        // All nine ids must exist in the layout from getLayoutRes, because a missing id gives null
        // and the listener setup below would then throw.
        ivMinus0 = indexSettingView.findViewById(R.id.iv_minus0);
        mEtIndexValue0 = indexSettingView.findViewById(R.id.et_index_value_0);
        ivPlus0 = indexSettingView.findViewById(R.id.iv_plus0);
        ivMinus1 = indexSettingView.findViewById(R.id.iv_minus1);
        mEtIndexValue1 = indexSettingView.findViewById(R.id.et_index_value_1);
        ivPlus1 = indexSettingView.findViewById(R.id.iv_plus1);
        ivMinus2 = indexSettingView.findViewById(R.id.iv_minus2);
        mEtIndexValue2 = indexSettingView.findViewById(R.id.et_index_value_2);
        ivPlus2 = indexSettingView.findViewById(R.id.iv_plus2);
        // Each watcher is bound to its own field, so typing in one field never changes another.
        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(MaxValue, MinValue, mEtIndexValue0));
        mEtIndexValue1.addTextChangedListener(new MyTextWatcher(MaxValue, MinValue, mEtIndexValue1));
        mEtIndexValue2.addTextChangedListener(new MyTextWatcher(MaxValue, MinValue, mEtIndexValue2));
        initIndexSetters();
        registerObserver(new IndexSettingObserver() {
            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter adapter) {
                String strIndexValue0 = mEtIndexValue0.getText().toString();
                String strIndexValue1 = mEtIndexValue1.getText().toString();
                String strIndexValue2 = mEtIndexValue2.getText().toString();
                // Each empty field falls back to 2 on its own and is written back into its view.
                // For example, "", "14", "" is saved as 2, 14, 2.
                if (TextUtils.isEmpty(strIndexValue0)) {
                    strIndexValue0 = String.valueOf(MinValue);
                    mEtIndexValue0.setText(strIndexValue0);
                }
                if (TextUtils.isEmpty(strIndexValue1)) {
                    strIndexValue1 = String.valueOf(MinValue);
                    mEtIndexValue1.setText(strIndexValue1);
                }
                if (TextUtils.isEmpty(strIndexValue2)) {
                    strIndexValue2 = String.valueOf(MinValue);
                    mEtIndexValue2.setText(strIndexValue2);
                }
                // The array order must match updateIndexSettingView, which reads entry i into
                // field i.
                IndexSetting[] indexSettings = new IndexSetting[]{
                        new IndexSetting(Integer.parseInt(strIndexValue0)),
                        new IndexSetting(Integer.parseInt(strIndexValue1)),
                        new IndexSetting(Integer.parseInt(strIndexValue2))};
                IndexFactory.getIndexConfig(indexName).setIndexValues(indexSettings);
                // The listener is copied to a local first, so the null check and the call use the
                // same reference.
                IIndexSettingChangedListener listener = onIndexSettingChangedListener;
                if (listener != null) {
                    listener.onIndexSettingChanged(indexName);
                }
            }

            @Override
            public void onCancelClicked(IndexSettingBaseAdapter adapter) {

            }
        });
        // This runs last, so each field starts with its stored value after its watcher is
        // attached.
        updateIndexValuesFromConfig();
    }

    private void initIndexSetters() {
        // Each minus and plus pair targets only its own field, with the same bounds for all three
        // fields.
        ViewHelper.setOnClick(ivMinus0, v -> {
            // TYPE_MINUS is used by every minus button and TYPE_PLUS by every plus button.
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

    @Override
    protected void resetIndexSetting() {
        // Reset only refills the three views with the defaults; the config changes only when
        // confirm is clicked.
        updateIndexSettingView(IndexFactory.getIndexConfig(indexName).getDefaultIndexValues());
    }

    @Override
    public void updateIndexValuesFromConfig() {
        updateIndexSettingView(IndexFactory.getIndexConfig(indexName).getIndexValues());
    }

    private void updateIndexSettingView(IndexSetting[] indexValues){
        // Three entries are read, so an array with fewer entries throws
        // ArrayIndexOutOfBoundsException.
        mEtIndexValue0.setText(String.valueOf(indexValues[0].value));
        mEtIndexValue1.setText(String.valueOf(indexValues[1].value));
        mEtIndexValue2.setText(String.valueOf(indexValues[2].value));
    }
}
