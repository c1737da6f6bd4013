/*
 * Shows one stock row of a theme list: name, description, price, change rate and score. bindView
 * fills the fixed text and then calls refreshQuote. refreshQuote can also be called alone to
 * update the score and quote on a row that is already bound. Taps on the score and on the row go
 * through TurnListener, together with the row's adapter position at the time of the tap.
 */
package com.sina.licaishi.ui.viewHolder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.quote.QuoteCalculator;
import com.sina.lcs.aquote.utils.NumberUtil;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.adapter.ThemeStockListAdapter;

/**
 * 类描述：主题股票列表ViewHolder
 */
public class ThemeStockViewHolder extends RecyclerView.ViewHolder {

    private TextView tvName;
    private TextView tvPrice;
    private TextView tvRate;
    private TextView tvScore;
    private TextView tvDescribe;

    /**
     * The holder passes the tapped view and position, and the owner of the list decides where each
     * tap leads.
     */
    public interface TurnListener {
        void turn2Score(View view, int pos);

        void turn2Detail(View view, int pos);
    }

    public ThemeStockViewHolder(Context context, @NonNull final TurnListener listener) {
        // When inflated with no parent, the layout params of the root are not taken from a parent.
        this(LayoutInflater.from(context).inflate(R.layout.item_theme_stock_list, null), listener);
    }

    public ThemeStockViewHolder(@NonNull View itemView, @NonNull final TurnListener listener) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tvName);
        tvPrice = itemView.findViewById(R.id.tvPrice);
        tvRate = itemView.findViewById(R.id.tvRate);
        tvScore = itemView.findViewById(R.id.tvScore);
        tvDescribe = itemView.findViewById(R.id.tvDescribe);
        // The position is read at tap time, so a row that moved since binding still reports its
        // current place. It is RecyclerView.NO_POSITION (-1) when the row is not bound.
        tvScore.setOnClickListener(view -> {
            listener.turn2Score(view, getAdapterPosition());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        itemView.setOnClickListener(view -> {
            listener.turn2Detail(view, getAdapterPosition());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * 设置涨跌数据
     */
    @SuppressLint("SetTextI18n")
    private void setDrift(TextView tvPrice, TextView tvRate, AQuote aQuote) {
        // Price and rate share one color, picked by the sign of the change: red above zero, green
        // below and dark grey at exactly zero.
        tvPrice.setText(NumberUtil.formatWithTwoDecimal(aQuote.LsPri));
        tvRate.setText(QuoteCalculator.computeUpdropPercent(aQuote));
        double driftValue = QuoteCalculator.computeUpdrop(aQuote);
        if (driftValue > 0) {
            tvRate.setTextColor(Color.parseColor("#FF4A4A"));
            tvPrice.setTextColor(Color.parseColor("#FF4A4A"));
            return;
        }
        if (driftValue < 0) {
            tvRate.setTextColor(Color.parseColor("#4C9B25"));
            tvPrice.setTextColor(Color.parseColor("#4C9B25"));
            return;
        }
        tvRate.setTextColor(Color.parseColor("#333333"));
        tvPrice.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * 设置评分数据
     */
    @SuppressLint("SetTextI18n")
    private void setScore(TextView tvScore, int scoreValue,int type) {
        // A negative score shows "--". A score of 85 shows "85分". A type above zero gives red, and
        // zero or below gives grey.
        tvScore.setText(scoreValue >= 0 ? scoreValue + "分" : "--");
        if (type>0) {
            tvScore.setTextColor(Color.parseColor("#FF4A4A"));
        }else if (type==0){
            tvScore.setTextColor(Color.parseColor("#676767"));
        }else {
            tvScore.setTextColor(Color.parseColor("#676767"));
        }
    }

    public void bindView(ThemeStockListAdapter.ItemBean itemBean) {
        String describeStr = itemBean.stock.desc;
        // A null or empty description removes the line with GONE, so the row gets shorter.
        if (describeStr == null || describeStr.isEmpty()) {
            tvDescribe.setVisibility(View.GONE);
        } else {
            tvDescribe.setVisibility(View.VISIBLE);
            tvDescribe.setText(itemBean.stock.desc);
        }
        tvName.setText(itemBean.stock.name);
        refreshQuote(itemBean);
    }

    public void refreshQuote(ThemeStockListAdapter.ItemBean itemBean) {
        // With no score, the view is disabled and shows "--", so taps do nothing, but its
        // visibility is left as it was.
        if (itemBean.score != null) {
            tvScore.setVisibility(View.VISIBLE);
            tvScore.setEnabled(true);
            setScore(tvScore, itemBean.score.getScore(),itemBean.score.getType());
        } else {
            tvScore.setEnabled(false);
            tvScore.setText("--");
        }

        // With no quote, the price and rate keep their previous text and colors.
        if (itemBean.quote != null) {
            setDrift(tvPrice, tvRate, itemBean.quote);
        }
    }
}
