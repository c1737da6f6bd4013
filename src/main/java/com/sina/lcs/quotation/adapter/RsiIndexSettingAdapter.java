/*
 * Drives a settings panel for the two RSI parameters. init first finds the views, then links each
 * seek bar and its edit text to the value label, loads the stored or default values, and applies
 * theme colours. The other helpers dereference the view fields, so init must run before them. The
 * value labels hold the working values: Confirm parses them into the index config and notifies the
 * listener, while Cancel reloads the stored values and drops unconfirmed edits.
 */
package com.sina.lcs.quotation.adapter;

import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.reporter.SlideEvent;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.widget.MyTextWatcher;
import com.sina.lcs.quotation.widget.RangeSeekBar;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.PreferencesUtil;

public class RsiIndexSettingAdapter extends IndexSettingBaseAdapter {
    /**
     * Value labels for the two parameters; onConfirmClicked parses these, not the edit texts or
     * seek bars, so every input path must end by writing here.
     */
    TextView indexValue0, indexValue1;
    /**
     * Only the selected max value of each seek bar is used as a parameter, and the min thumb is
     * ignored.
     */
    RangeSeekBar<Integer> indexSetter0, indexSetter1;

    private EditText mEtIndexValue0;
    private EditText mEtIndexValue1;
    private TextView mPopupToolbarTitle;

    public RsiIndexSettingAdapter(Context context, String categoryID, LineType lineType) {
        super(context, "RSI", categoryID, lineType);
    }

    /**
     * Needs indexValue0/1 and mEtIndexValue0/1 assigned, because each drag writes into both;
     * writing the edit text also fires the text watcher added in init.
     */
    private void initIndexSetters() {
        indexSetter0.setNotifyWhileDragging(true);
        indexSetter0.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            indexValue0.setText(String.valueOf(maxValue));
            mEtIndexValue0.setText(String.valueOf(maxValue));
        });
        indexSetter1.setNotifyWhileDragging(true);
        indexSetter1.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            indexValue1.setText(String.valueOf(maxValue));
            mEtIndexValue1.setText(String.valueOf(maxValue));
        });
    }

    private void setupStyle() {
        ThemeConfig.IndexSetting setting = ThemeConfig.themeConfig.indexSetting;
        indexValue0.setTextColor(setting.setting_value_color);
        indexValue1.setTextColor(setting.setting_value_color);
        ((TextView) indexSettingView.findViewById(R.id.index_label_0)).setTextColor(setting.setting_name_color);
        ((TextView) indexSettingView.findViewById(R.id.index_label_1)).setTextColor(setting.setting_name_color);
        indexSetter0.setSeekBarLineColor(setting.seek_bar_line_color);
        indexSetter1.setSeekBarLineColor(setting.seek_bar_line_color);
    }



    /**
     * indexValues needs at least two entries; entry 0 feeds the first row and entry 1 the second,
     * and each is written to label, seek bar and edit text.
     */
    private void updateIndexSettingView(int[] indexValues) {
        indexValue0.setText(String.valueOf(indexValues[0]));
        indexValue1.setText(String.valueOf(indexValues[1]));

        // Double.valueOf(int).intValue() returns the same int, so the seek bar gets exactly the
        // stored value, e.g. 14 stays 14.
        indexSetter0.setSelectedMaxValue(Double.valueOf(indexValues[0]).intValue());
        indexSetter1.setSelectedMaxValue(Double.valueOf(indexValues[1]).intValue());

        mEtIndexValue0.setText(String.valueOf(indexValues[0]));
        mEtIndexValue1.setText(String.valueOf(indexValues[1]));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lcs_quotation_widget_index_setting_rsi;
    }

    @Override
    protected void init() {
        indexValue0 = indexSettingView.findViewById(R.id.tv_index_value_0);
        indexValue1 = indexSettingView.findViewById(R.id.tv_index_value_1);
        indexSetter0 = indexSettingView.findViewById(R.id.sb_setter_0);
        indexSetter1 = indexSettingView.findViewById(R.id.sb_setter_1);

        // Reports one slide event per gesture by acting only on ACTION_DOWN, and returns false so
        // the seek bar still receives and handles the touch.
        View.OnTouchListener onTouchListener = (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ReportEvent reportEvent = new SlideEvent();
                reportEvent.setEventName("\u4e2a\u80a1\u8be6\u60c5\u9875_\u7ad6\u5c4f_k\u7ebf\u4e3b\u56fe\u8bbe\u7f6e_\u6307\u6807\u6ed1\u52a8\u53c2\u6570\u4fee\u6539");
                reportEvent.setType("RSI");
                EventReporter.report(reportEvent);
            }
            return false;
        };
        indexSetter0.setOnTouchListener(onTouchListener);
        indexSetter1.setOnTouchListener(onTouchListener);
        mPopupToolbarTitle = indexSettingView.findViewById(R.id.popup_toolbar_title);
        mPopupToolbarTitle.setText(indexName);


        mEtIndexValue0 = indexSettingView.findViewById(R.id.et_index_value_0);
        mEtIndexValue1 = indexSettingView.findViewById(R.id.et_index_value_1);

        mEtIndexValue0.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue1.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Each edit text gets its own watcher bound to its own seek bar and label; the numeric
        // arguments are passed through unchanged.
        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(60, 2, indexSetter0, mEtIndexValue0, indexValue0));
        mEtIndexValue1.addTextChangedListener(new MyTextWatcher(30, 2, indexSetter1, mEtIndexValue1, indexValue1));

        // Runs after the edit texts are found, because the seek bar listeners write into them.
        initIndexSetters();
        registerObserver(new IndexSettingObserver() {
            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter adapter) {
                // Integer.parseInt throws NumberFormatException if a label is empty or not a plain
                // integer, so the labels must always hold digits when Confirm is tapped.
                IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().
                        setIndexValues(new int[]{
                                Integer.parseInt(indexValue0.getText().toString()),
                                Integer.parseInt(indexValue1.getText().toString())});
                if (onIndexSettingChangedListener != null) {
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
                }
            }

            @Override
            public void onCancelClicked(IndexSettingBaseAdapter adapter) {
                // Discards values changed since the panel was loaded by rereading the stored
                // setting.
                updateIndexValuesFromConfig();
            }
        });

        // Fills the views before styling; every field is assigned by this point.
        updateIndexValuesFromConfig();
        setupStyle();
    }

    @Override
    protected void resetIndexSetting() {
        // Defaults come from the index's own config for this category.
        int[] defaultIndexValues = IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().getDefaultIndexValues();
        updateIndexSettingView(defaultIndexValues);
    }

    @Override
    public void updateIndexValuesFromConfig() {
        // A null result means no RSI setting is stored for this category and line type, so the
        // panel falls back to the index defaults.
        int[] indexSetting = PreferencesUtil.getIndexSetting(context, categoryID, lineType, "RSI");
        if (indexSetting == null) {
            resetIndexSetting();
        } else {
            updateIndexSettingView(indexSetting);
        }
    }
}
