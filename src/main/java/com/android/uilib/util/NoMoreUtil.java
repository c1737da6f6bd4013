/*
 * Builds a footer row with a fixed height that fills the width, holding one centred line of small
 * grey text. The caller adds getView() under the list.
 */
package com.android.uilib.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The footer a list adds under its last page: one line saying that there is no more.
 */
public class NoMoreUtil {

    private final TextView view;

    public NoMoreUtil(Context context) {
        view = new TextView(context);
        // 44dp in pixels, truncated by the cast; on a density of 3.0 this is 132px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, context.getResources().getDisplayMetrics());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setTextColor(Color.parseColor("#999999"));
        view.setText("没有更多了");
    }

    public View getView() {
        return view;
    }
}
