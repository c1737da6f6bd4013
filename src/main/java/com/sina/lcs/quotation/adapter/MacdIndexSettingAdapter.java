/*
 * Drives a panel for the three MACD parameters, each shown as a value label, a range seek bar and
 * a numeric text field. init finds every view in indexSettingView and wires the seek bars so
 * dragging updates both the label and the field. Field edits go through MyTextWatcher, and then
 * the stored values are loaded, falling back to the index's defaults when none are stored. Cancel
 * reloads the stored values. Confirm parses the three labels into the index config and notifies
 * the listener.
 */
package com.sina.lcs.quotation.adapter;

import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.reporter.ReportEvent;
import com.reporter.SlideEvent;
import com.reporter.EventReporter;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.widget.MyTextWatcher;
import com.sina.lcs.quotation.widget.RangeSeekBar;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.PreferencesUtil;

public class MacdIndexSettingAdapter extends IndexSettingBaseAdapter {
    /**
     * The labels are the source of truth on confirm, since their text is what gets parsed into the
     * index config.
     */
    TextView indexValue0;
    TextView indexValue1;
    TextView indexValue2;
    /**
     * Only the max thumb's value is read or set, so each bar works as a single-value slider.
     */
    RangeSeekBar<Integer> indexSetter0;
    RangeSeekBar<Integer> indexSetter1;
    RangeSeekBar<Integer> indexSetter2;
    private EditText mEtIndexValue0;
    private EditText mEtIndexValue1;
    private EditText mEtIndexValue2;

    /**
     * 弹出窗口顶部信息
     */
    private TextView mPopupToolbarTitle;

    public MacdIndexSettingAdapter(Context context, String indexName, LineType lineType) {
        // The first super argument is always the fixed string "MACD", whatever indexName is
        // passed.
        super(context, "MACD", indexName, lineType);
    }

    /**
     * 初始化指标 Setter 的操作
     */
    private void initIndexSetters() {
        indexSetter0.setNotifyWhileDragging(true);
        // The min value is ignored. With notify-while-dragging on, the label and field follow the
        // thumb during the drag, not only on release.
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
     * 设置样式
     */
    private void setupStyle() {
        ThemeConfig.IndexSetting indexSetting = ThemeConfig.themeConfig.indexSetting;

        indexValue0.setTextColor(indexSetting.setting_value_color);
        indexValue1.setTextColor(indexSetting.setting_value_color);
        indexValue2.setTextColor(indexSetting.setting_value_color);

        ((TextView) indexSettingView.findViewById(R.id.index_label_0)).setTextColor(indexSetting.setting_name_color);
        ((TextView) indexSettingView.findViewById(R.id.index_label_1)).setTextColor(indexSetting.setting_name_color);
        ((TextView) indexSettingView.findViewById(R.id.index_label_2)).setTextColor(indexSetting.setting_name_color);

        indexSetter0.setSeekBarLineColor(indexSetting.seek_bar_line_color);
        indexSetter1.setSeekBarLineColor(indexSetting.seek_bar_line_color);
        indexSetter2.setSeekBarLineColor(indexSetting.seek_bar_line_color);
    }


    /**
     * 更新设置项显示的文本
     */
    private void updateIndexSettingView(int[] indexValues) {
        // indexValues must hold at least three entries, or this throws
        // ArrayIndexOutOfBoundsException.
        indexValue0.setText(String.valueOf(indexValues[0]));
        indexValue1.setText(String.valueOf(indexValues[1]));
        indexValue2.setText(String.valueOf(indexValues[2]));
        // Boxing to Double and back gives the same int, so a stored 12 selects 12 on the bar.
        indexSetter0.setSelectedMaxValue(Double.valueOf(indexValues[0]).intValue());
        indexSetter1.setSelectedMaxValue(Double.valueOf(indexValues[1]).intValue());
        indexSetter2.setSelectedMaxValue(Double.valueOf(indexValues[2]).intValue());

        mEtIndexValue0.setText(String.valueOf(indexValues[0]));
        mEtIndexValue1.setText(String.valueOf(indexValues[1]));
        mEtIndexValue2.setText(String.valueOf(indexValues[2]));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lcs_quotation_widget_index_setting_macd;
    }

    @Override
    protected void init() {
        indexValue0 = indexSettingView.findViewById(R.id.tv_index_value_0);
        indexValue1 = indexSettingView.findViewById(R.id.tv_index_value_1);
        indexValue2 = indexSettingView.findViewById(R.id.tv_index_value_2);
        indexSetter0 = indexSettingView.findViewById(R.id.sb_setter_0);
        indexSetter1 = indexSettingView.findViewById(R.id.sb_setter_1);
        indexSetter2 = indexSettingView.findViewById(R.id.sb_setter_2);
        //对seekbar的触摸事件埋点
        View.OnTouchListener onTouchListener = (v, event) ->{if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ReportEvent slideEvent = new SlideEvent();
            // The event name is sent as given; the content field tags it with the index "MACD".
            slideEvent.setEventName("\u4e2a\u80a1\u8be6\u60c5\u9875_\u7ad6\u5c4f_k\u7ebf\u4e3b\u56fe\u8bbe\u7f6e_\u6307\u6807\u6ed1\u52a8\u53c2\u6570\u4fee\u6539");
            slideEvent.setContent("MACD");
            EventReporter.report(slideEvent);
        }
            return false;
        };
        // One listener instance is shared by all three bars, so every bar reports the same name
        // and content.
        indexSetter0.setOnTouchListener(onTouchListener);
        indexSetter1.setOnTouchListener(onTouchListener);
        indexSetter2.setOnTouchListener(onTouchListener);
        /**
         * 标题栏
         */
        mPopupToolbarTitle = indexSettingView.findViewById(R.id.popup_toolbar_title);
        mPopupToolbarTitle.setText(indexName);
        /**
         *  输入框
         */
        mEtIndexValue0 = indexSettingView.findViewById(R.id.et_index_value_0);
        mEtIndexValue1 = indexSettingView.findViewById(R.id.et_index_value_1);
        mEtIndexValue2 = indexSettingView.findViewById(R.id.et_index_value_2);
        /**
         * 输入模式
         */
        mEtIndexValue0.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue1.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue2.setInputType(InputType.TYPE_CLASS_NUMBER);
        /**
         *  输入监听
         */
        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(60, 2,
                indexSetter0,mEtIndexValue0,indexValue0));
        // The second watcher gets 90 where the other two get 60, and all three share the value 2.
        mEtIndexValue1.addTextChangedListener(new MyTextWatcher(90, 2,
                indexSetter1,mEtIndexValue1,indexValue1));
        mEtIndexValue2.addTextChangedListener(new MyTextWatcher(60, 2,
                indexSetter2,mEtIndexValue2,indexValue2));

        // Runs after the fields are found, because the drag listeners write into mEtIndexValue0–2
        // and would throw NullPointerException if they were still null.
        initIndexSetters();

        registerObserver(new IndexSettingObserver() {
            @Override
            public void onCancelClicked(IndexSettingBaseAdapter adapter) {
                updateIndexValuesFromConfig();
            }

            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter adapter) {
                // Reads the labels, not the text fields. Empty or non-numeric label text makes
                // Integer.parseInt throw NumberFormatException before anything is stored or any
                // listener is called.
                IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().setIndexValues(new int[]{Integer.parseInt(indexValue0.getText().toString()), Integer.parseInt(indexValue1.getText().toString()), Integer.parseInt(indexValue2.getText().toString())});
                // The listener is optional. The config is updated even when no listener is set.
                if (onIndexSettingChangedListener != null) {
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
                }
            }
        });
        // Values are loaded only after all views, watchers and observers exist, so every setText
        // and setSelectedMaxValue call has a target. Styling is applied last.
        updateIndexValuesFromConfig();

        setupStyle();
    }

    @Override
    protected void resetIndexSetting() {
        // Used both for the reset action and as the fallback when no preference is stored.
        int[] defaultIndexValue = IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().getDefaultIndexValues();
        updateIndexSettingView(defaultIndexValue);
    }

    @Override
    public void updateIndexValuesFromConfig() {
        // The lookup key is context, categoryID, lineType and the fixed name "MACD". A null result
        // means nothing has been saved, so the defaults are shown instead.
        int[] indexSetting = PreferencesUtil.getIndexSetting(context, categoryID, lineType, "MACD");
        if (indexSetting == null) {
            resetIndexSetting();
        } else {
            updateIndexSettingView(indexSetting);
        }
    }
}
