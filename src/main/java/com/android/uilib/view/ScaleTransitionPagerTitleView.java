/*
 * A MagicIndicator tab title whose colour and scale follow the pager's scroll. onEnter and onLeave
 * blend the colour between normalColor and selectedColor and set the scale between minScale and 1
 * from the scroll fraction. onSelected and onDeselected switch only the colour and typeface, and
 * leave the scale as the last onEnter or onLeave set it. The colours and types must be set before
 * the tabs are shown.
 */
package com.android.uilib.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title that grows to full size and the selected colour and type as its page comes in, and
 * shrinks to minScale with the normal colour and type as its page goes.
 */
public class ScaleTransitionPagerTitleView extends TextView implements IPagerTitleView {

    /**
     * Stateless, so one instance is shared by all titles.
     */
    private static final ArgbEvaluator ARGB = new ArgbEvaluator();

    private float minScale = 0.75f;
    /**
     * Stays 0, which is fully transparent, until setNormalColor is called; the same holds for
     * selectedColor.
     */
    private int normalColor;
    private int selectedColor;
    private Typeface normalType = Typeface.DEFAULT;
    private Typeface selectedType = Typeface.DEFAULT;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 10dp converted with the display density and truncated; on a density of 2.75 this gives
        // 27px on the left and right.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        setTypeface(selectedType);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        setTypeface(normalType);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // At a leavePercent of 0.5 the colour is halfway from selected to normal, and with
        // minScale 0.75 the scale is 1 + (0.75 - 1) * 0.5 = 0.875.
        setTextColor((Integer) ARGB.evaluate(leavePercent, selectedColor, normalColor));
        float scale = 1f + (minScale - 1f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) ARGB.evaluate(enterPercent, normalColor, selectedColor));
        // This is the reverse of onLeave: an enterPercent of 0 gives minScale and 1 gives full
        // size, so 0.25 gives 0.75 + 0.25 * 0.25 = 0.8125.
        float scale = minScale + (1f - minScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setNormalType(Typeface normalType) {
        this.normalType = normalType;
    }

    public void setSelectedType(Typeface selectedType) {
        this.selectedType = selectedType;
    }
}
