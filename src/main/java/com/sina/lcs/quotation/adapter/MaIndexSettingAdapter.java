/*
 * Builds the moving-average parameter panel, with three periods, each shown in a label, a range
 * seek bar and a numeric edit box. Bar drags write the upper thumb value into the label and box,
 * and the boxes feed MyTextWatcher instances bound to the same bar and label. Confirm parses the
 * three labels into the IndexFactory config for this category and then tells the change listener.
 * Cancel and the first load read PreferencesUtil under "MA", falling back to config defaults,
 * before ThemeConfig colours are applied.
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
 * 移动平均线 指标适配器
 */

public class MaIndexSettingAdapter extends IndexSettingBaseAdapter {

    /**
     * These labels carry the values that confirm reads, so each must hold an integer string.
     */
    TextView maIndexValue0, maIndexValue1, maIndexValue2;

    /**
     * Each bar's selected maximum is its value; its minimum is never used.
     */
    RangeSeekBar<Integer> indexSetter0, indexSetter1, indexSetter2;

    private TextView mPopupToolbarTitle;
    /**
     * Digit-only edit boxes, one per period, kept in step with the labels.
     */
    private EditText mEtIndexValue0;
    private EditText mEtIndexValue1;
    private EditText mEtIndexValue2;

    public MaIndexSettingAdapter(Context context, String categoryID,
                                 LineType lineType) {
        super(context, "MA", categoryID, lineType);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lcs_quotation_widget_index_setting_ma;
    }

    @Override
    protected void init() {
        // Each lookup depends on indexSettingView containing the layout from getLayoutRes; an
        // unknown id yields null and fails at its first use.
        maIndexValue0 = indexSettingView.findViewById(R.id.tv_move_average_0);
        maIndexValue1 = indexSettingView.findViewById(R.id.tv_move_average_1);
        maIndexValue2 = indexSettingView.findViewById(R.id.tv_move_average_2);

        indexSetter0 = indexSettingView.findViewById(R.id.sb_setter_0);
        indexSetter1 = indexSettingView.findViewById(R.id.sb_setter_1);
        indexSetter2 = indexSettingView.findViewById(R.id.sb_setter_2);

        // Only ACTION_DOWN reports, so each touch gesture sends a single "MA" slide event.
        // Returning false lets the bar go on to process the move and up events itself.
        View.OnTouchListener touchListener = (view,motionEvent) ->{
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                ReportEvent dragbarevent = new SlideEvent();
                dragbarevent.setEventName("个股详情页_竖屏_k线主图设置_指标滑动参数修改");
                dragbarevent.setEventLabel("MA");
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
        // TYPE_CLASS_NUMBER restricts keyboard input to digits.
        mEtIndexValue0.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue1.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue2.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Unlike KDJ, all three boxes pass the same arguments, 250 and 1, to MyTextWatcher, each
        // along with its own bar and label.
        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(250,1,indexSetter0,mEtIndexValue0,maIndexValue0));
        mEtIndexValue1.addTextChangedListener(new MyTextWatcher(250,1,indexSetter1,mEtIndexValue1,maIndexValue1));
        mEtIndexValue2.addTextChangedListener(new MyTextWatcher(250,1,indexSetter2,mEtIndexValue2,maIndexValue2));

        initIndexSetters();

        registerObserver(new IndexSettingObserver() {

            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter adapter) {
                // A label that is empty or not an integer makes parseInt throw, and the listener
                // is then skipped. Only the in-memory index config is written here; preferences
                // are left as they are.
                IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().setIndexValues(
                        new int[]{
                                Integer.parseInt(maIndexValue0.getText().toString()),
                                Integer.parseInt(maIndexValue1.getText().toString()),
                                Integer.parseInt(maIndexValue2.getText().toString()),
                        }
                );
                if (onIndexSettingChangedListener != null) {
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
                }
            }

            @Override
            public void onCancelClicked(IndexSettingBaseAdapter adapter) {
                // Reloading from preferences drops any values the user changed but did not
                // confirm.
                updateIndexValuesFromConfig();
            }
        });

        // The first fill gives every label a number before any confirm can run.
        updateIndexValuesFromConfig();
        setupStyle();
    }

    @Override
    protected void resetIndexSetting() {
        // Defaults are taken from the index config rather than from stored preferences.
        int[] defaultIndexValues = IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().getDefaultIndexValues();
        updateIndexSettingView(defaultIndexValues);
    }

    @Override
    public void updateIndexValuesFromConfig() {
        // A null result means no saved "MA" values for this category and line type, so defaults
        // are shown instead.
        int[] storedIndexValues = PreferencesUtil.getIndexSetting(context, categoryID, lineType, "MA");
        if (storedIndexValues == null) {
            resetIndexSetting();
        } else {
            updateIndexSettingView(storedIndexValues);
        }
    }

    private void initIndexSetters() {
        indexSetter0.setNotifyWhileDragging(true);
        // Notify-while-dragging makes the label update on every thumb move. The edit box setText
        // also triggers its MyTextWatcher.
        indexSetter0.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            maIndexValue0.setText(String.valueOf(maxValue));
            mEtIndexValue0.setText(String.valueOf(maxValue));
        });

        indexSetter1.setNotifyWhileDragging(true);
        indexSetter1.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            maIndexValue1.setText(String.valueOf(maxValue));
            mEtIndexValue1.setText(String.valueOf(maxValue));
        });

        indexSetter2.setNotifyWhileDragging(true);
        indexSetter2.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            maIndexValue2.setText(String.valueOf(maxValue));
            mEtIndexValue2.setText(String.valueOf(maxValue));
        });
    }

    /**
     * Indices 0 to 2 are read, so an array with fewer than three entries throws after part of the
     * view has been updated.
     */
    private void updateIndexSettingView(int[] indexValues) {
        maIndexValue0.setText(String.valueOf(indexValues[0]));
        maIndexValue1.setText(String.valueOf(indexValues[1]));
        maIndexValue2.setText(String.valueOf(indexValues[2]));
        // Double.valueOf(...).intValue() returns the same value, for example 20 -> 20.0 -> 20.
        indexSetter0.setSelectedMaxValue(Double.valueOf(indexValues[0]).intValue());
        indexSetter1.setSelectedMaxValue(Double.valueOf(indexValues[1]).intValue());
        indexSetter2.setSelectedMaxValue(Double.valueOf(indexValues[2]).intValue());

        // Each box is set last, and the setText runs that box's MyTextWatcher.
        mEtIndexValue0.setText(String.valueOf(indexValues[0]));
        mEtIndexValue1.setText(String.valueOf(indexValues[1]));
        mEtIndexValue2.setText(String.valueOf(indexValues[2]));
    }

    private void setupStyle() {
        // Value labels, name labels and bar lines each take one shared colour from the current
        // theme.
        ThemeConfig.IndexSetting themeConfig = ThemeConfig.themeConfig.indexSetting;
        maIndexValue0.setTextColor(themeConfig.setting_value_color);
        maIndexValue1.setTextColor(themeConfig.setting_value_color);
        maIndexValue2.setTextColor(themeConfig.setting_value_color);

        ((TextView) indexSettingView.findViewById(R.id.move_average_label_0)).setTextColor(themeConfig.setting_name_color);
        ((TextView) indexSettingView.findViewById(R.id.move_average_label_1)).setTextColor(themeConfig.setting_name_color);
        ((TextView) indexSettingView.findViewById(R.id.move_average_label_2)).setTextColor(themeConfig.setting_name_color);

        // All three bars get the same line colour.
        indexSetter0.setSeekBarLineColor(themeConfig.seek_bar_line_color);
        indexSetter1.setSeekBarLineColor(themeConfig.seek_bar_line_color);
        indexSetter2.setSeekBarLineColor(themeConfig.seek_bar_line_color);
    }
}
