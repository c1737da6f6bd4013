/*
 * Builds the KDJ parameter panel from three trios of value label, range seek bar and numeric edit
 * box, one trio for each parameter. Dragging a bar copies its upper thumb value into the label and
 * the edit box, and each edit box gets a MyTextWatcher that holds its bar and label. On confirm,
 * the label texts are parsed into the index config from IndexFactory and the change listener is
 * told. On cancel, and once at start, values are reloaded from PreferencesUtil, with the config
 * defaults used when nothing is stored.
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

/**
 * KDJ 指标适配器
 */

public class KDJIndexSettingAdapter extends IndexSettingBaseAdapter {

    /**
     * These labels hold the text that confirm parses, so each must contain a plain integer when
     * confirm runs.
     */
    TextView indexValue0, indexValue1, indexValue2;

    /**
     * Only the selected maximum of each bar is read or set here; the minimum thumb is ignored.
     */
    RangeSeekBar<Integer> indexSetter0, indexSetter1, indexSetter2;

    private TextView mPopupToolbarTitle;
    /**
     * These numeric edit boxes mirror the labels above, index for index.
     */
    private EditText mEtIndexValue0;
    private EditText mEtIndexValue1;
    private EditText mEtIndexValue2;

    public KDJIndexSettingAdapter(Context context, String categoryID, LineType lineType) {
        super(context, "KDJ", categoryID, lineType);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lcs_quotation_widget_index_setting_kdj;
    }

    @Override
    protected void init() {
        // Each lookup assumes indexSettingView already holds the layout named by getLayoutRes; a
        // missing id gives null, which fails at the first call on that view.
        indexValue0 = indexSettingView.findViewById(R.id.tv_index_value_0);
        indexValue1 = indexSettingView.findViewById(R.id.tv_index_value_1);
        indexValue2 = indexSettingView.findViewById(R.id.tv_index_value_2);

        indexSetter0 = indexSettingView.findViewById(R.id.sb_setter_0);
        indexSetter1 = indexSettingView.findViewById(R.id.sb_setter_1);
        indexSetter2 = indexSettingView.findViewById(R.id.sb_setter_2);

        // A slide event is reported only on ACTION_DOWN, so one gesture gives one report.
        // Returning false leaves the event unconsumed, so the bar still handles the drag.
        View.OnTouchListener touchListener = (view,motionEvent) ->{
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                ReportEvent dragbarevent = new SlideEvent();
                dragbarevent.setEventName("个股详情页_竖屏_k线主图设置_指标滑动参数修改");
                dragbarevent.setEventLabel("KDJ");
                EventReporter.report(dragbarevent);
            }
            return false;
        };
        indexSetter0.setOnTouchListener(touchListener);
        indexSetter1.setOnTouchListener(touchListener);
        indexSetter2.setOnTouchListener(touchListener);

        mPopupToolbarTitle = indexSettingView.findViewById(R.id.popup_toolbar_title);
        mPopupToolbarTitle.setText(indexName);

        mEtIndexValue0 = indexSettingView.findViewById(R.id.et_index_value_0);
        mEtIndexValue1 = indexSettingView.findViewById(R.id.et_index_value_1);
        mEtIndexValue2 = indexSettingView.findViewById(R.id.et_index_value_2);
        // TYPE_CLASS_NUMBER limits the soft keyboard to digits.
        mEtIndexValue0.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue1.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue2.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The first number differs per box (60, 90, 60) and is passed to MyTextWatcher as it
        // stands, together with the bar and label of the same index.
        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(60,2,indexSetter0,mEtIndexValue0,indexValue0));
        mEtIndexValue1.addTextChangedListener(new MyTextWatcher(90,2,indexSetter1,mEtIndexValue1,indexValue1));
        mEtIndexValue2.addTextChangedListener(new MyTextWatcher(60,2,indexSetter2,mEtIndexValue2,indexValue2));

        initIndexSetters();

        registerObserver(new IndexSettingObserver() {

            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter adapter) {
                // Integer.parseInt throws NumberFormatException if a label is empty or not a
                // number, and then the listener below is not called. This method writes only to
                // the index config, not to PreferencesUtil.
                IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().setIndexValues(
                        new int[]{
                                Integer.parseInt(indexValue0.getText().toString()),
                                Integer.parseInt(indexValue1.getText().toString()),
                                Integer.parseInt(indexValue2.getText().toString()),
                        }
                );
                if (onIndexSettingChangedListener != null) {
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
                }
            }

            @Override
            public void onCancelClicked(IndexSettingBaseAdapter adapter) {
                // Reloads the stored values, which discards edits that were not confirmed.
                updateIndexValuesFromConfig();
            }
        });

        // Fills labels, bars and boxes once, so confirm has numbers to parse even if the user
        // changes nothing.
        updateIndexValuesFromConfig();
        setupStyle();
    }

    @Override
    protected void resetIndexSetting() {
        // The defaults come from the index config, not from preferences.
        int[] defaultIndexValues = IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().getDefaultIndexValues();
        updateIndexSettingView(defaultIndexValues);
    }

    @Override
    public void updateIndexValuesFromConfig() {
        // Values are looked up by category, line type and the fixed name "KDJ"; null means nothing
        // is stored yet.
        int[] storedIndexValues = PreferencesUtil.getIndexSetting(context, categoryID, lineType, "KDJ");
        if (storedIndexValues == null) {
            resetIndexSetting();
        } else {
            updateIndexSettingView(storedIndexValues);
        }
    }

    private void initIndexSetters() {
        indexSetter0.setNotifyWhileDragging(true);
        // With notify-while-dragging on, the label follows the thumb during a drag. Setting the
        // edit box text also runs its MyTextWatcher, because Android text watchers fire on
        // setText.
        indexSetter0.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            indexValue0.setText(String.valueOf(maxValue));
            mEtIndexValue0.setText(String.valueOf(maxValue));
        });

        indexSetter1.setNotifyWhileDragging(true);
        indexSetter1.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            indexValue1.setText(String.valueOf(maxValue));
            mEtIndexValue1.setText(String.valueOf(maxValue));
        });

        indexSetter2.setNotifyWhileDragging(true);
        indexSetter2.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            indexValue2.setText(String.valueOf(maxValue));
            mEtIndexValue2.setText(String.valueOf(maxValue));
        });
    }

    /**
     * Needs at least three values. A shorter array throws ArrayIndexOutOfBoundsException partway
     * through, after the earlier labels have already changed.
     */
    private void updateIndexSettingView(int[] indexValues) {
        indexValue0.setText(String.valueOf(indexValues[0]));
        indexValue1.setText(String.valueOf(indexValues[1]));
        indexValue2.setText(String.valueOf(indexValues[2]));
        // Double.valueOf(...).intValue() gives back the same int, for example 9 -> 9.0 -> 9.
        indexSetter0.setSelectedMaxValue(Double.valueOf(indexValues[0]).intValue());
        indexSetter1.setSelectedMaxValue(Double.valueOf(indexValues[1]).intValue());
        indexSetter2.setSelectedMaxValue(Double.valueOf(indexValues[2]).intValue());

        // The edit boxes are set after the labels and bars, and each setText runs that box's
        // MyTextWatcher.
        mEtIndexValue0.setText(String.valueOf(indexValues[0]));
        mEtIndexValue1.setText(String.valueOf(indexValues[1]));
        mEtIndexValue2.setText(String.valueOf(indexValues[2]));
    }

    private void setupStyle() {
        // The theme is read once, at the end of init, so only colours change here and not values.
        ThemeConfig.IndexSetting themeConfig = ThemeConfig.themeConfig.indexSetting;
        indexValue0.setTextColor(themeConfig.setting_value_color);
        indexValue1.setTextColor(themeConfig.setting_value_color);
        indexValue2.setTextColor(themeConfig.setting_value_color);

        ((TextView) indexSettingView.findViewById(R.id.index_label_0)).setTextColor(themeConfig.setting_name_color);
        ((TextView) indexSettingView.findViewById(R.id.index_label_1)).setTextColor(themeConfig.setting_name_color);
        ((TextView) indexSettingView.findViewById(R.id.index_label_2)).setTextColor(themeConfig.setting_name_color);

        // The same line colour goes to all three bars.
        indexSetter0.setSeekBarLineColor(themeConfig.seek_bar_line_color);
        indexSetter1.setSeekBarLineColor(themeConfig.seek_bar_line_color);
        indexSetter2.setSeekBarLineColor(themeConfig.seek_bar_line_color);
    }
}
