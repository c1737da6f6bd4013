/*
 * Shows a list of promoted stock items, each row with a market tag, stock name, signed percent
 * change, a title and an author/time line. Callers fill the list with setmData (replace) or
 * addData (append), and onBindViewHolder copies one model's fields into a recycled holder. Taps go
 * out through an optional onSelfChoiceListener. The tag and the stock block report the item's
 * symbol, and the cover reports its detail link. Each tap also passes through the click
 * instrumentation and auto-track calls whether or not a listener is set.
 */
package com.sina.licaishi_discover.sections.ui.adatper;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_library.model.PromotionSelfChoiceListModel;

import java.util.ArrayList;
import java.util.List;

public class PromotionSelfChoiceAdapter extends RecyclerView.Adapter<PromotionSelfChoiceAdapter.PromotionSelfChoiceViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Rows in display order. The adapter owns this list and only copies caller entries into it, so
     * later changes to a caller's list do not show up here.
     */
    private List<PromotionSelfChoiceListModel> mData = new ArrayList<>();

    /**
     * Appends after the current rows and redraws every row. A null list is ignored, with no change
     * notice.
     */
    public void addData(List<PromotionSelfChoiceListModel> list) {
        if (list == null) {
            return;
        }

        this.mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * onContentClick receives the item's detail link and onStockClick its symbol. Neither is
     * null-checked before the call.
     */
    public interface onSelfChoiceListener {
        void onContentClick(String url);

        void onStockClick(String code);
    }

    /**
     * Null until setListener is called, so taps before then do nothing beyond tracking.
     */
    private onSelfChoiceListener listener;

    public PromotionSelfChoiceAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setListener(onSelfChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces all rows with the given ones. Null is ignored and keeps the current rows, while an
     * empty list clears them.
     */
    public void setmData(List<PromotionSelfChoiceListModel> mData) {
        if (mData == null) {
            return;
        }

        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final PromotionSelfChoiceViewHolder holder, int position) {
        final PromotionSelfChoiceListModel model = mData.get(position);
        // Holders are recycled, so a tag hidden for an earlier row must be made visible again
        // before this row decides.
        holder.mTagTv.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(model.getSymbolMarket())) {
            holder.mTagTv.setVisibility(View.GONE);
        } else {
            // Only these three exact strings get the red background. Example: "科创" keeps the tag
            // visible with that drawable, and the text branch below turns it into "科".
            if (TextUtils.equals("科创", model.getSymbolMarket()) || TextUtils.equals("创", model.getSymbolMarket()) ||
                    TextUtils.equals("新股", model.getSymbolMarket())) {
                holder.mTagTv.setBackgroundResource(R.drawable.lcs_ff2319_half_1dp);
            } else if (TextUtils.equals("TD", model.getSymbolMarket().toUpperCase())) {
                holder.mTagTv.setBackgroundResource(R.drawable.lcs_3076ff_half_2dp);
            } else if (TextUtils.equals("US", model.getSymbolMarket().toUpperCase()) || TextUtils.equals("HK", model.getSymbolMarket().toUpperCase())) {
                holder.mTagTv.setBackgroundResource(R.drawable.lcs_ff7902_half_2dp);
            } else {
                // Any market not listed above hides the tag, though its text is still set below.
                holder.mTagTv.setVisibility(View.GONE);
            }
        }
        // The text is chosen separately from the background. "科创" shows "科", "新股" shows "新", and
        // any other value, "创" or "hk" included, shows as given.
        if (TextUtils.equals("科创", model.getSymbolMarket())) {
            holder.mTagTv.setText("科");
        } else if (TextUtils.equals("新股", model.getSymbolMarket())) {
            holder.mTagTv.setText("新");
        } else {
            holder.mTagTv.setText(model.getSymbolMarket());
        }
        holder.mStockName.setText(model.getSymbolName());
        // Sign and colour follow the change value. Example: 1.5 shows "+1.5%" in red, -2.0 shows
        // "-2.0%" in green with the minus coming from the number, and zero shows "0%"-style text
        // in grey.
        if (model.getSymbolChange() > 0) {
            holder.mPercentTv.setTextColor(Color.parseColor("#FF2319"));
            holder.mPercentTv.setText("+" + model.getSymbolChange() + "%");
        } else if (model.getSymbolChange() < 0) {
            holder.mPercentTv.setTextColor(Color.parseColor("#19BD7A"));
            holder.mPercentTv.setText(model.getSymbolChange() + "%");
        } else {
            holder.mPercentTv.setTextColor(Color.parseColor("#333333"));
            holder.mPercentTv.setText(model.getSymbolChange() + "%");
        }
        holder.mContentTv.setText(model.getTitle());
        // Author and creation time are joined by two spaces.
        holder.mTimeTv.setText(model.getAuthor() + "  " + model.getC_time());
        // Listeners are set again on every bind so that each one captures this position's model
        // rather than that of the row the holder showed before.
        holder.mTagTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onStockClick(model.getSymbol());
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.mStockBg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onStockClick(model.getSymbol());
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The cover is the only view that reports the detail link rather than the symbol.
        holder.mCover.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onContentClick(model.getDetailLink());
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public PromotionSelfChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params are read.
        View view = layoutInflater.inflate(R.layout.item_promotion_self_choice, parent, false);
        return new PromotionSelfChoiceViewHolder(view);
    }

    public class PromotionSelfChoiceViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout mStockBg;
        private TextView mTagTv;
        private TextView mStockName;
        private TextView mPercentTv;
        private TextView mContentTv;
        private TextView mTimeTv;
        private ConstraintLayout mCover;

        /**
         * The ids must exist in item_promotion_self_choice. A missing id leaves its field null and
         * fails on the first bind.
         */
        public PromotionSelfChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            mTagTv = itemView.findViewById(R.id.item_promotion_self_tag);
            mStockName = itemView.findViewById(R.id.item_promotion_stock_name);
            mPercentTv = itemView.findViewById(R.id.item_promotion_stock_percent);
            mStockBg = itemView.findViewById(R.id.item_promotion_stock);
            mContentTv = itemView.findViewById(R.id.item_promotion_content);
            mTimeTv = itemView.findViewById(R.id.item_promotion_name_time);
            mCover = itemView.findViewById(R.id.self_cover);
        }

    }
}
