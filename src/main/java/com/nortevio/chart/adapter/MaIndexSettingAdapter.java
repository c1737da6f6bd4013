/*
 * Builds the MA index settings panel: seven rows, each with a period field between minus and plus
 * buttons and an on/off toggle, for the index whose name, "MA", is handed to the base class. init
 * looks up the views in indexSettingView, attaches a bounded text watcher and click handlers to
 * each row, registers a confirm observer and finally fills the rows from the config that
 * IndexFactory returns. On confirm, the field text and toggle states become an IndexSetting array
 * that replaces the config's values, and then the change listener is told. Reset only refills the
 * rows with the default values.
 */
package com.nortevio.chart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.nortevio.chart.R;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.index.IndexSetting;
import com.nortevio.chart.util.MyTextWatcher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import common.android.ui.helper.ViewHelper;

/**
 * Row n is wired to the views whose ids end in n and to slot n of the config's IndexSetting array,
 * for n from 0 to 6.
 */
public class MaIndexSettingAdapter extends IndexSettingBaseAdapter {
    /**
     * Lower bound for every period. It is passed to both the text watchers and fixInvalidData, and
     * the empty-field fallback on confirm, 1, equals it.
     */
    private final int MinValue = 1;//允许最小数值
    /**
     * Upper bound, used in the same two places as MinValue.
     */
    private final int MaxValue = 999;//允许最大数值

    /**
     * The minus button, field and plus button of row 0. Rows 1 to 6 follow the same pattern, and
     * their toggles are declared further down.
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
    private AppCompatImageView ivMinus3;
    private AppCompatEditText mEtIndexValue3;
    private AppCompatImageView ivPlus3;
    private AppCompatImageView ivMinus4;
    private AppCompatEditText mEtIndexValue4;
    private AppCompatImageView ivPlus4;
    private AppCompatImageView ivMinus5;
    private AppCompatEditText mEtIndexValue5;
    private AppCompatImageView ivPlus5;
    private AppCompatImageView ivMinus6;
    private AppCompatEditText mEtIndexValue6;
    private AppCompatImageView ivPlus6;
    /**
     * Toggle n holds the enable flag of setting n. It is read on confirm and written by
     * updateIndexSettingView.
     */
    private ToggleButton mTgSwitch0;
    private ToggleButton mTgSwitch1;
    private ToggleButton mTgSwitch2;
    private ToggleButton mTgSwitch3;
    private ToggleButton mTgSwitch4;
    private ToggleButton mTgSwitch5;
    private ToggleButton mTgSwitch6;

    /**
     * The name "MA" goes to the base class, and every config lookup in this class uses the
     * inherited indexName.
     */
    public MaIndexSettingAdapter(Context context) {
        super(context, "MA");
    }

    /**
     * Layout resource for this panel. init finds each row's views by id inside indexSettingView,
     * so every id used there must exist in this layout.
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.widget_index_setting_ma;
    }

    /**
     * Order matters here. The views must be found before the watchers, click handlers and the
     * refill use them. The refill comes last, so its setText calls already pass through the
     * watchers.
     */
    @Override
    protected void init() {
        ivMinus0 = indexSettingView.findViewById(R.id.iv_minus0);
        mEtIndexValue0 = indexSettingView.findViewById(R.id.et_index_value_0);
        ivPlus0 = indexSettingView.findViewById(R.id.iv_plus0);
        mTgSwitch0 = indexSettingView.findViewById(R.id.tb_switch_0);

        ivMinus1 = indexSettingView.findViewById(R.id.iv_minus1);
        mEtIndexValue1 = indexSettingView.findViewById(R.id.et_index_value_1);
        ivPlus1 = indexSettingView.findViewById(R.id.iv_plus1);
        mTgSwitch1 = indexSettingView.findViewById(R.id.tb_switch_1);

        ivMinus2 = indexSettingView.findViewById(R.id.iv_minus2);
        mEtIndexValue2 = indexSettingView.findViewById(R.id.et_index_value_2);
        ivPlus2 = indexSettingView.findViewById(R.id.iv_plus2);
        mTgSwitch2 = indexSettingView.findViewById(R.id.tb_switch_2);

        ivMinus3 = indexSettingView.findViewById(R.id.iv_minus3);
        mEtIndexValue3 = indexSettingView.findViewById(R.id.et_index_value_3);
        ivPlus3 = indexSettingView.findViewById(R.id.iv_plus3);
        mTgSwitch3 = indexSettingView.findViewById(R.id.tb_switch_3);

        ivMinus4 = indexSettingView.findViewById(R.id.iv_minus4);
        mEtIndexValue4 = indexSettingView.findViewById(R.id.et_index_value_4);
        ivPlus4 = indexSettingView.findViewById(R.id.iv_plus4);
        mTgSwitch4 = indexSettingView.findViewById(R.id.tb_switch_4);

        ivMinus5 = indexSettingView.findViewById(R.id.iv_minus5);
        mEtIndexValue5 = indexSettingView.findViewById(R.id.et_index_value_5);
        ivPlus5 = indexSettingView.findViewById(R.id.iv_plus5);
        mTgSwitch5 = indexSettingView.findViewById(R.id.tb_switch_5);

        ivMinus6 = indexSettingView.findViewById(R.id.iv_minus6);
        mEtIndexValue6 = indexSettingView.findViewById(R.id.et_index_value_6);
        ivPlus6 = indexSettingView.findViewById(R.id.iv_plus6);
        mTgSwitch6 = indexSettingView.findViewById(R.id.tb_switch_6);

        // Each field gets its own watcher built with the bounds 999 and 1. The argument order is
        // maximum, then minimum.
        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(MaxValue, MinValue, mEtIndexValue0));
        mEtIndexValue1.addTextChangedListener(new MyTextWatcher(MaxValue, MinValue, mEtIndexValue1));
        mEtIndexValue2.addTextChangedListener(new MyTextWatcher(MaxValue, MinValue, mEtIndexValue2));
        mEtIndexValue3.addTextChangedListener(new MyTextWatcher(MaxValue, MinValue, mEtIndexValue3));
        mEtIndexValue4.addTextChangedListener(new MyTextWatcher(MaxValue, MinValue, mEtIndexValue4));
        mEtIndexValue5.addTextChangedListener(new MyTextWatcher(MaxValue, MinValue, mEtIndexValue5));
        mEtIndexValue6.addTextChangedListener(new MyTextWatcher(MaxValue, MinValue, mEtIndexValue6));

        // The click handlers use the fields found above, so this call comes after the lookups.
        initIndexSetters();

        // Only confirm changes anything. Cancel does nothing in this class, so the config keeps
        // its last confirmed values while the fields keep whatever was typed.
        registerObserver(new IndexSettingObserver() {
            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter adapter) {
                // Text is read as typed. An empty field becomes 1 below; any other text must be a
                // plain integer, because Integer.parseInt throws on anything else before the
                // config is touched.
                String newValue0 = mEtIndexValue0.getText().toString();
                String newValue1 = mEtIndexValue1.getText().toString();
                String newValue2 = mEtIndexValue2.getText().toString();
                String newValue3 = mEtIndexValue3.getText().toString();
                String newValue4 = mEtIndexValue4.getText().toString();
                String newValue5 = mEtIndexValue5.getText().toString();
                String newValue6 = mEtIndexValue6.getText().toString();
                // Writing the fallback back into the field keeps the view matching what gets
                // stored. For example, an empty row 3 shows 1 and is saved as 1.
                if (TextUtils.isEmpty(newValue0)){
                    newValue0 = String.valueOf(1);
                    mEtIndexValue0.setText(newValue0);
                }
                if (TextUtils.isEmpty(newValue1)){
                    newValue1 = String.valueOf(1);
                    mEtIndexValue1.setText(newValue1);
                }
                if (TextUtils.isEmpty(newValue2)){
                    newValue2 = String.valueOf(1);
                    mEtIndexValue2.setText(newValue2);
                }
                if (TextUtils.isEmpty(newValue3)){
                    newValue3 = String.valueOf(1);
                    mEtIndexValue3.setText(newValue3);
                }
                if (TextUtils.isEmpty(newValue4)){
                    newValue4 = String.valueOf(1);
                    mEtIndexValue4.setText(newValue4);
                }
                if (TextUtils.isEmpty(newValue5)){
                    newValue5 = String.valueOf(1);
                    mEtIndexValue5.setText(newValue5);
                }
                if (TextUtils.isEmpty(newValue6)){
                    newValue6 = String.valueOf(1);
                    mEtIndexValue6.setText(newValue6);
                }
                // The array follows the row order: setting i takes the number from field i and the
                // checked state of toggle i. A field reading 20 with its toggle off yields value
                // 20 with enable false.
                IndexSetting[] indexSettings = new IndexSetting[]{
                        new IndexSetting(Integer.parseInt(newValue0), mTgSwitch0.isChecked()),
                        new IndexSetting(Integer.parseInt(newValue1), mTgSwitch1.isChecked()),
                        new IndexSetting(Integer.parseInt(newValue2), mTgSwitch2.isChecked()),
                        new IndexSetting(Integer.parseInt(newValue3), mTgSwitch3.isChecked()),
                        new IndexSetting(Integer.parseInt(newValue4), mTgSwitch4.isChecked()),
                        new IndexSetting(Integer.parseInt(newValue5), mTgSwitch5.isChecked()),
                        new IndexSetting(Integer.parseInt(newValue6), mTgSwitch6.isChecked())
                };
                // This replaces the config's values with the new array before the listener runs,
                // so the listener sees the new values.
                IndexFactory.getIndexConfig(indexName).setIndexValues(indexSettings);
                // The change listener is optional. Without one, the config still changes.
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
     * Each row's buttons act only on that row's field and use the same bounds as the text
     * watchers.
     */
    private void initIndexSetters() {
        // Minus buttons pass TYPE_MINUS and plus buttons pass TYPE_PLUS. Every row uses the same
        // pairing. Each click is also reported to Sensors analytics after the value is adjusted.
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


        ViewHelper.setOnClickListener(ivMinus3, view -> {
            fixInvalidData(mEtIndexValue3, MinValue, MaxValue, TYPE_MINUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        ViewHelper.setOnClickListener(ivPlus3, view -> {
            fixInvalidData(mEtIndexValue3, MinValue, MaxValue, TYPE_PLUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        ViewHelper.setOnClickListener(ivMinus4, view -> {
            fixInvalidData(mEtIndexValue4, MinValue, MaxValue, TYPE_MINUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        ViewHelper.setOnClickListener(ivPlus4, view -> {
            fixInvalidData(mEtIndexValue4, MinValue, MaxValue, TYPE_PLUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        ViewHelper.setOnClickListener(ivMinus5, view -> {
            fixInvalidData(mEtIndexValue5, MinValue, MaxValue, TYPE_MINUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        ViewHelper.setOnClickListener(ivPlus5, view -> {
            fixInvalidData(mEtIndexValue5, MinValue, MaxValue, TYPE_PLUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        ViewHelper.setOnClickListener(ivMinus6, view -> {
            fixInvalidData(mEtIndexValue6, MinValue, MaxValue, TYPE_MINUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        ViewHelper.setOnClickListener(ivPlus6, view -> {
            fixInvalidData(mEtIndexValue6, MinValue, MaxValue, TYPE_PLUS);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Loads the config's defaults into the views only. Nothing is stored until confirm builds a
     * new array from the fields.
     */
    @Override
    protected void resetIndexSetting() {
        updateIndexSettingView(IndexFactory.getIndexConfig(indexName).getDefaultIndexValues());
    }

    /**
     * Shows the stored values, the same refill that ends init.
     */
    @Override
    public void updateIndexValuesFromConfig() {
        updateIndexSettingView(IndexFactory.getIndexConfig(indexName).getIndexValues());
    }

    /**
     * Reads indexes 0 to 6 directly, so the array needs at least seven settings or an
     * ArrayIndexOutOfBoundsException is thrown. Field text is set before the toggles, and each
     * setText passes through that field's watcher.
     */
    private void updateIndexSettingView(IndexSetting[] settings) {
        mEtIndexValue0.setText(String.valueOf(settings[0].value));
        mEtIndexValue1.setText(String.valueOf(settings[1].value));
        mEtIndexValue2.setText(String.valueOf(settings[2].value));
        mEtIndexValue3.setText(String.valueOf(settings[3].value));
        mEtIndexValue4.setText(String.valueOf(settings[4].value));
        mEtIndexValue5.setText(String.valueOf(settings[5].value));
        mEtIndexValue6.setText(String.valueOf(settings[6].value));

        mTgSwitch0.setChecked(settings[0].enable);
        mTgSwitch1.setChecked(settings[1].enable);
        mTgSwitch2.setChecked(settings[2].enable);
        mTgSwitch3.setChecked(settings[3].enable);
        mTgSwitch4.setChecked(settings[4].enable);
        mTgSwitch5.setChecked(settings[5].enable);
        mTgSwitch6.setChecked(settings[6].enable);
    }
}
