/*
 * Builds the setting panel for the two BOLL parameters, showing each value three ways: a label, a
 * range seek bar and a number field. Dragging a bar copies its max value into the label and the
 * field, and typing in a field is handed to a MyTextWatcher bound to that field's bar and label.
 * Loading from preferences, or from defaults when nothing is saved, writes all three views at once
 * through updateIndexSettingView. Confirm parses the two labels into the index config from
 * IndexFactory and then tells the listener. Cancel reloads the saved values, dropping unconfirmed
 * edits.
 */
package com.sina.lcs.quotation.adapter;

import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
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

public class BollIndexSettingAdapter extends IndexSettingBaseAdapter {

    /**
     * Each bar's chosen value is its selected max thumb; the min value is ignored everywhere in
     * this class.
     */
    RangeSeekBar<Integer> indexSetter0, indexSetter1;
    TextView indexValue0, indexValue1;
    private TextView mPopupToolbarTitle;
    private EditText mEtIndexValue0;
    private EditText mEtIndexValue1;

    public BollIndexSettingAdapter(Context context, String categoryId, LineType lineType) {
        super(context, "BOLL", categoryId, lineType);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lcs_quotation_widget_index_setting_boll;
    }

    @Override
    protected void init() {
        indexValue0 = (TextView) indexSettingView.findViewById(R.id.tv_standard_deviation);
        indexValue1 = (TextView) indexSettingView.findViewById(R.id.tv_width);
        indexSetter0 = (RangeSeekBar<Integer>) indexSettingView.findViewById(R.id.sb_setter_0);
        indexSetter1 = (RangeSeekBar<Integer>) indexSettingView.findViewById(R.id.sb_setter_1);
        // Reports a slide event only on ACTION_DOWN, so once per gesture, and returns false so the
        // bar still gets the touch and can be dragged.
        indexSetter0.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ReportEvent reportEvent = new SlideEvent();
                reportEvent.setEventName("个股详情页_竖屏_k线主图设置_指标滑动参数修改");
                reportEvent.setContent("BOLLIN");
                EventReporter.report(reportEvent);
            }
            return false;
        });
        // Sends the same event name and content as the first bar, so reports do not tell the two
        // parameters apart.
        indexSetter1.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ReportEvent reportEvent = new SlideEvent();
                reportEvent.setEventName("个股详情页_竖屏_k线主图设置_指标滑动参数修改");
                reportEvent.setContent("BOLLIN");
                EventReporter.report(reportEvent);
            }
            return false;
        });
        mPopupToolbarTitle = (TextView) indexSettingView.findViewById(R.id.popup_toolbar_title);
        mPopupToolbarTitle.setText(indexName);
        mEtIndexValue0 = (EditText) indexSettingView.findViewById(R.id.et_index_value_0);
        mEtIndexValue1 = (EditText) indexSettingView.findViewById(R.id.et_index_value_1);
        mEtIndexValue0.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue1.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Each watcher is tied to one field, its seek bar and its label, with its own pair of
        // fixed numeric arguments.
        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(120, 2, indexSetter0, mEtIndexValue0, indexValue0));
        mEtIndexValue1.addTextChangedListener(new MyTextWatcher(100, 1,indexSetter1, mEtIndexValue1, indexValue1));
        // Listeners are wired before updateIndexValuesFromConfig fills in the values at the end of
        // init.
        initIndexSetters();

        registerObserver(new IndexSettingObserver() {
            @Override
            public void onCancelClicked(IndexSettingBaseAdapter adapter) {
                updateIndexValuesFromConfig();
            }

            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter adapter) {
                // Values are taken from the labels, not the edit fields, in the order first
                // parameter then second, and replace the config's values for this category and
                // index name.
                IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().setIndexValues(new int[]{
                        Integer.parseInt(indexValue0.getText().toString()),
                        Integer.parseInt(indexValue1.getText().toString())
                });
                if (onIndexSettingChangedListener != null)
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
            }
        });
        updateIndexValuesFromConfig();
        setupStyle();
    }

    @Override
    protected void resetIndexSetting() {
        // Falls back to the index config's default values for this category; the array must hold
        // at least two entries.
        updateIndexSettingView(IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().getDefaultIndexValues());
    }

    @Override
    public void updateIndexValuesFromConfig() {
        // Saved values are keyed by category, line type and the fixed name "BOLL"; null means
        // nothing was saved yet, so the defaults are shown instead.
        int[] values = PreferencesUtil.getIndexSetting(context, categoryID, lineType, "BOLL");
        if (values == null) {
            resetIndexSetting();
        } else {
            updateIndexSettingView(values);
        }
    }

    private void initIndexSetters() {
        indexSetter0.setNotifyWhileDragging(true);
        // Notifying while dragging keeps the label and field updating during the drag, not only
        // when the thumb is released.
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
        // Colors come from the shared global theme, so the panel follows whatever theme is active
        // when init runs.
        ThemeConfig.IndexSetting indexSetting = ThemeConfig.themeConfig.indexSetting;

        indexValue0.setTextColor(indexSetting.setting_value_color);
        indexValue1.setTextColor(indexSetting.setting_value_color);

        ((TextView) indexSettingView.findViewById(R.id.index_label_0)).setTextColor(indexSetting.setting_name_color);
        ((TextView) indexSettingView.findViewById(R.id.index_label_1)).setTextColor(indexSetting.setting_name_color);

        indexSetter0.setSeekBarLineColor(indexSetting.seek_bar_line_color);
        indexSetter1.setSeekBarLineColor(indexSetting.seek_bar_line_color);
    }

    /**
     * Expects values[0] for the first parameter and values[1] for the second; a shorter array
     * throws. Double.valueOf(v).intValue() gives back the same int, e.g. 20 becomes 20.0 and then
     * 20 again.
     */
    private void updateIndexSettingView(int[] values) {
        indexValue0.setText(String.valueOf(values[0]));
        indexValue1.setText(String.valueOf(values[1]));
        indexSetter0.setSelectedMaxValue(Double.valueOf(values[0]).intValue());
        indexSetter1.setSelectedMaxValue(Double.valueOf(values[1]).intValue());
        mEtIndexValue0.setText(String.valueOf(values[0]));
        mEtIndexValue1.setText(String.valueOf(values[1]));
    }
}
