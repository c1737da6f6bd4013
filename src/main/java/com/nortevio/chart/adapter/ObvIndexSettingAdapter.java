/*
 * Runs the settings panel for the "OBV" index, which has one whole-number field kept between 2 and
 * 999 and changed by typing or by minus and plus buttons. init binds the views, attaches a range
 * watcher, wires the buttons and registers an observer whose confirm handler writes the field into
 * the index config held by IndexFactory and then notifies the change listener. init finishes by
 * loading the stored values into the field. Reset shows the config's defaults, while
 * updateIndexValuesFromConfig shows the saved values.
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

public class ObvIndexSettingAdapter extends IndexSettingBaseAdapter {
    private AppCompatImageView ivMinus0;
    private AppCompatEditText mEtIndexValue0;
    private AppCompatImageView ivPlus0;
    /**
     * These bounds are shared by the text watcher, both stepper buttons and the fallback for an
     * empty field.
     */
    private final int MinValue = 2;
    private final int MaxValue = 999;

    public ObvIndexSettingAdapter(Context context) {
        super(context, "OBV");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.widget_index_setting_obv;
    }

    @Override
    protected void init() {
        // These ids must exist in the layout from getLayoutRes, because a missing id gives null
        // and the listener setup below would then throw.
        ivMinus0 = indexSettingView.findViewById(R.id.iv_minus0);
        mEtIndexValue0 = indexSettingView.findViewById(R.id.et_index_value_0);
        ivPlus0 = indexSettingView.findViewById(R.id.iv_plus0);
        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(MaxValue, MinValue, mEtIndexValue0));
        initIndexSetters();
        registerObserver(new IndexSettingObserver() {
            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter adapter) {
                String strIndexValue0 = mEtIndexValue0.getText().toString();
                // An empty field is saved as MinValue (2) and written back into the view, so the
                // field shows the value that was stored.
                if (TextUtils.isEmpty(strIndexValue0)) {
                    strIndexValue0 = String.valueOf(MinValue);
                    mEtIndexValue0.setText(strIndexValue0);
                }
                IndexSetting[] indexSettings = new IndexSetting[]{new IndexSetting(Integer.parseInt(strIndexValue0))};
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
        // This runs after the watcher and buttons are wired, so the field starts with the stored
        // value and the watcher sees that text.
        updateIndexValuesFromConfig();
    }

    private void initIndexSetters() {
        // Each button passes its field, the bounds and a direction to the base fixInvalidData,
        // then reports the click to the analytics tracker.
        ViewHelper.setOnClick(ivMinus0, v -> {
            // TYPE_MINUS is used by the minus button and TYPE_PLUS by the plus button.
            fixInvalidData(mEtIndexValue0, MinValue, MaxValue, TYPE_MINUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ViewHelper.setOnClick(ivPlus0, v -> {
            fixInvalidData(mEtIndexValue0, MinValue, MaxValue, TYPE_PLUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void resetIndexSetting() {
        // Reset only refills the view with the defaults; the config changes only when confirm is
        // clicked.
        updateIndexSettingView(IndexFactory.getIndexConfig(indexName).getDefaultIndexValues());
    }

    @Override
    public void updateIndexValuesFromConfig() {
        updateIndexSettingView(IndexFactory.getIndexConfig(indexName).getIndexValues());
    }

    private void updateIndexSettingView(IndexSetting[] indexValues){
        // Only the first entry is read, so the array must hold at least one setting.
        mEtIndexValue0.setText(String.valueOf(indexValues[0].value));
    }
}
