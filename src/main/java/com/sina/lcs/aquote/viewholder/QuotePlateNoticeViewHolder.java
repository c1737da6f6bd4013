/*
 * Shows a fixed two-line disclaimer about market data as a centred, 94dp tall text row on a light
 * grey background.
 */
package com.sina.lcs.aquote.viewholder;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrezo.framework.util.ScreenUtil;

public class QuotePlateNoticeViewHolder extends RecyclerView.ViewHolder {
    public QuotePlateNoticeViewHolder(View itemView) {
        // The view passed in only supplies the context; a new TextView built here becomes the
        // row's item view, and all of its styling is set in code.
        super(new TextView(itemView.getContext()));
        TextView textView = (TextView) this.itemView;
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ScreenUtil.dp2px(itemView.getContext(), 94));
        this.itemView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.parseColor("#F8F9FC"));
        textView.setText("行情数据均来源于第三方，与本平台无关，\n投资有风险，入市须谨慎！");
        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor("#8B8E9C"));
        textView.setMaxLines(2);
    }
}
