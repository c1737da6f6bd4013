/*
 * Brief handicap row that adds a vertically rotating strip of wave-signal texts beside an analyse
 * icon, on top of the base handicap fields. setStockWaveBeans stores the list that the anonymous
 * ItemFlipper reads for its size and its row texts, shows or hides the icon and strip together,
 * and restarts rotation. Tapping any strip line reports a click event and then, going by the
 * listener, opens the index trend screen, opens the AI score web page, or shows a toast. onDestroy
 * stops the rotation.
 */
package com.sina.lcs.aquote.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.stock_chart.util.ItemFlipper;

import java.util.List;

public class HSBriefHandicapViewHolder extends BaseHandicapViewHolder {

    //轮播消息
    private RecyclerView rvFlipper;
    /**
     * Reads stockWaveBeans on demand, so new text reaches the strip by replacing that field and
     * notifying the adapter.
     */
    private ItemFlipper itemFlipper;
    /**
     * Assigned at the end of the constructor; onCreateViewHolder reads this field at the moment a
     * text view is built, not when the flipper is declared.
     */
    private View.OnClickListener turnToAiScoreActivityListener = null;
    private ImageView ivAnalyse;
    private List<DayKSignalModel.StockWaveBean> stockWaveBeans;

    public HSBriefHandicapViewHolder(@NonNull ViewGroup parent, @NonNull HSBriefHandicapViewHolderListener listener) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hs_brief_handicap, parent, false), listener);
    }

    public HSBriefHandicapViewHolder(@NonNull View itemView, @NonNull HSBriefHandicapViewHolderListener listener) {
        super(itemView);
        ivAnalyse = itemView.findViewById(R.id.iv_analyse);

        rvFlipper = itemView.findViewById(R.id.rv_flipper);
        rvFlipper.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // Returning false consumes nothing, so the RecyclerView's own touch handling still runs.
        rvFlipper.setOnTouchListener((v, event) -> false);
        itemFlipper = new ItemFlipper(rvFlipper) {
            @Override
            public int getDataSize() {
                // A null list counts as zero entries, so the strip has nothing to show before data
                // arrives.
                return stockWaveBeans == null ? 0 : stockWaveBeans.size();
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                // Guards against binding while the list is null or was replaced by an empty one.
                if (stockWaveBeans == null || stockWaveBeans.isEmpty()) {
                    return;
                }
                TextView textView = (TextView) viewHolder.itemView;
                textView.setText(stockWaveBeans.get(i).getApp_article());
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                TextView textView = new TextView(itemView.getContext());
                textView.setOnClickListener(turnToAiScoreActivityListener);
                textView.setTextSize(12);
                textView.setTextColor(Color.WHITE);
                // Width matches the parent. Height is 15dp converted to pixels, e.g. density 3.0
                // gives 45 px.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (itemView.getResources().getDisplayMetrics().density * 15));
                lp.gravity = Gravity.RIGHT;
                textView.setLayoutParams(lp);
                // Single-line text at a fixed height keeps each rotated entry to one row; long
                // texts do not wrap.
                textView.setSingleLine(true);
                textView.setMaxLines(1);
                textView.setGravity(Gravity.RIGHT);
                return new RecyclerView.ViewHolder(textView) {
                };
            }
        };

        // Reports the click first, then routes: index rows open the trend screen with the host
        // activity, stocks with an AI score open the score web page for their symbol, and any
        // other stock shows a toast.
        turnToAiScoreActivityListener = v -> {
            ReportEvent clickEvent = new ClickEvent();
            clickEvent.setEventName("个股详情页_诊股近期市场表现");
            clickEvent.setStockName(listener.getStockName());
            clickEvent.setStockSymbol(listener.getStockSymbol());
            EventReporter.report(clickEvent);

            if (listener.isIndex()) {
                QuotationHelper.getInstance().getNavigator().turnToAIandTrendNewActivity(listener.getActivity());
            } else {
                if (listener.hasAiScore()) {
                    QuotationHelper.getInstance().getNavigator().turnToAiScoreActivity(itemView.getContext(), "http://quote.example/FE_vue_wap/investingStock.html" +
                            "#/stockDetail?symbol=" + listener.getStockSymbol(), listener.getStockName());
                } else {
                    Toast.makeText(itemView.getContext(), "该股暂无知了评分", Toast.LENGTH_SHORT).show();
                }
            }
            // Runs after every branch, including the toast one.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
    }

    public void onDestroy() {
        itemFlipper.stop();
    }

    /**
     * Replacing the list always stops rotation first. Null or empty hides both the icon and the
     * strip; otherwise both show, the adapter is refreshed, and rotation restarts only for two or
     * more entries, e.g. one entry stays fixed while three rotate.
     */
    public void setStockWaveBeans(List<DayKSignalModel.StockWaveBean> stockWaveBeans) {
        this.stockWaveBeans = stockWaveBeans;

        itemFlipper.stop();
        if (stockWaveBeans == null || stockWaveBeans.isEmpty()) {
            ivAnalyse.setVisibility(View.GONE);
            rvFlipper.setVisibility(View.GONE);
        } else {
            ivAnalyse.setVisibility(View.VISIBLE);
            rvFlipper.setVisibility(View.VISIBLE);
            rvFlipper.getAdapter().notifyDataSetChanged();
            if (stockWaveBeans.size() > 1) {
                itemFlipper.start();
            }
        }
    }

    /**
     * Stock identity and routing facts are read at click time, so they may change after the holder
     * is built.
     */
    public interface HSBriefHandicapViewHolderListener {
        String getStockName();

        String getStockSymbol();

        Activity getActivity();

        boolean hasAiScore();

        boolean isIndex();
    }
}
