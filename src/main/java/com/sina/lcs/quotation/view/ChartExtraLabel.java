/*
 * Two static helpers that turn signal data into chart values. buildDKLabel maps a fixed set of
 * hint texts to an ExtraLabel with a colour, the given price and an icon. getPriceRange parses
 * three optional numeric strings into a three-element array, with NaN for any value that is
 * absent.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.stock_chart.renderer.KLineLeftYAxisRenderer;

public class ChartExtraLabel {

    /** 构建K线区域的额外标签数据
     * @return 可能为null
     */
    public static KLineLeftYAxisRenderer.ExtraLabel buildDKLabel(Context context, String dkHint, double price) {

        // A null hint returns before the switch, since switching on a null String throws. Any text
        // not listed below leaves the label null, and two of the hint texts share one case.
        if (dkHint == null) return null;
        KLineLeftYAxisRenderer.ExtraLabel label = null;
        switch (dkHint) {
            case "多头强势":
                label = new KLineLeftYAxisRenderer.ExtraLabel(Color.parseColor("#F74143"), price, null, context.getResources().getDrawable(R.drawable.icon_quotation_dtqs));
                break;
            case "空头强势":
                label = new KLineLeftYAxisRenderer.ExtraLabel(Color.parseColor("#19BD7A"), price, null, context.getResources().getDrawable(R.drawable.icon_quotation_ktqs));
                break;
            case "多头转强":
                label = new KLineLeftYAxisRenderer.ExtraLabel(Color.parseColor("#F74143"), price, null, context.getResources().getDrawable(R.drawable.icon_quotation_dtzq));
                break;
            case "空头渐强":
            case "空头转强":
                label = new KLineLeftYAxisRenderer.ExtraLabel(Color.parseColor("#19BD7A"), price, null, context.getResources().getDrawable(R.drawable.icon_quotation_ktjq));
                break;
            case "多空不明":
                label = new KLineLeftYAxisRenderer.ExtraLabel(Color.parseColor("#2D83E0"), price, null, context.getResources().getDrawable(R.drawable.icon_quotation_dkbm));
                break;
        }

        return label;
    }

    /** 从多空防线对象里，结构出压力位、趋势线、支撑位 3条线
     */
    public static double[] getPriceRange(DayKSignalModel body) {

        //意义   压力位     趋势线  支撑位
        double[] rst = new double[]{Double.NaN, Double.NaN, Double.NaN};
        // NaN marks a missing value. A parse failure ends parsing at that entry, so earlier values
        // are kept and later ones stay NaN: for example, a valid first string and an unparsable
        // second give [value, NaN, NaN] even when the third is valid.
        try {
            if (body != null && body.getSub() != null) {
                if (!TextUtils.isEmpty(body.getSub().getZl())) {
                    rst[0] = Double.parseDouble(body.getSub().getZl());
                }
                if (!TextUtils.isEmpty(body.getSub().getTrade())) {
                    rst[1] = Double.parseDouble(body.getSub().getTrade());
                }
                if (!TextUtils.isEmpty(body.getSub().getZc())) {
                    rst[2] = Double.parseDouble(body.getSub().getZc());
                }
            }
        } catch (NumberFormatException e) {
        }
        return rst;
    }
}
