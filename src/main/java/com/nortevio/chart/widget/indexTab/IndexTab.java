/*
 * A tab view with a label and an icon, inflated from lay_index_tab into itself. It carries an
 * index type string that containers use as its map key and report to listeners, and its selected
 * state sets the label color.
 */
package com.nortevio.chart.widget.indexTab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nortevio.chart.R;
import com.nortevio.chart.config.ThemeConfig;

import helper.android.view.binding.TextHelper;
import common.android.ui.helper.ViewHelper;

public class IndexTab extends RelativeLayout {

    private final AppCompatTextView textView;
    private final AppCompatImageView imageView;
    /**
     * Set by IndexTabFactory to the index name; the label can differ from it, as for the BS tab.
     */
    private String indexType;

    public IndexTab(Context context) {
        this(context, null);
    }

    public IndexTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.lay_index_tab, this);
        textView = view.findViewById(R.id.textView);
        imageView = view.findViewById(R.id.imageView);
    }

    public String getIndexType() {
        return indexType;
    }

    public void setImageView(@DrawableRes int imageRes) {
        ViewHelper.setImageResource(imageView, imageRes);
    }

    public void setImageViewVisibility(int visibility) {
        ViewHelper.setVisibility(imageView, visibility);
    }

    public void setIndexType(String indexType) {
        this.indexType = indexType;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // isSelected() is read after super.setSelected, so the color matches the new state. Colors
        // are read from the global ThemeConfig on every call, so a theme change shows on the next
        // selection change.
        TextHelper.setTextColor(textView, isSelected() ? ThemeConfig.themeConfig.indexType.text_selected_color
                : ThemeConfig.themeConfig.indexType.text_unselect_color);
    }

    public void setText(String str) {
        TextHelper.setText(textView, str);
    }

    public void setTextSize(float textSize) {
        TextHelper.setTextSize(textView, textSize);
    }

}
