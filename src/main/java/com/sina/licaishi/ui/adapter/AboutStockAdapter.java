/*
 * Shows a list of AboutModel stocks in a RecyclerView, with one row per stock holding name,
 * symbol, price, two figures and an add-to-watchlist button. onCreateViewHolder inflates
 * aboutstock_list_item, and the ViewHolder caches its six TextViews. onBindViewHolder fills those
 * views from the model at that position and wires two click handlers. Tapping the row opens the
 * stock detail screen. Tapping the button starts the add flow and marks the model object as added
 * in place.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.licaishi.R;
import com.sina.licaishi.model.AboutModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.util.List;

public class AboutStockAdapter extends RecyclerView.Adapter<AboutStockAdapter.ViewHolder> {

    private Context mcontext;
    private List<AboutModel> modelList;

    public AboutStockAdapter(Context context, List<AboutModel> modelList) {
        this.mcontext = context;
        this.modelList = modelList;
    }

    /**
     * Drops the first two characters, so "ab123" becomes "123"; null or empty input is returned
     * unchanged.
     */
    private String subtwo(String needsubstr) {
        String resultstr = needsubstr;
        if (!TextUtils.isEmpty(needsubstr)) {
            resultstr = needsubstr.substring(2, needsubstr.length());
        }

        return resultstr;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        if (modelList != null && modelList.size() > 0) {
            return modelList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        final AboutModel model = modelList.get(position);
        if (model != null) {
            holder.about_stock_name.setText(model.getName());
            holder.about_stock_number.setText(model.getSymbol());

            // Status "00" gets formatted figures through DataHelper, with getPrice_zuo passed as
            // the comparison value for the price and 0 for the other two. Any other status shows
            // 停牌 with dashes, all in gray.
            if ("00".equals(model.getStatus())) {
                DataHelper.setNum(holder.stock_price, model.getPrice(), model.getPrice_zuo(), true);
                DataHelper.setNum(holder.left_stock, model.getLeft_txt(), 0d, true);
                // An empty right-hand value shows "--" instead of being formatted.
                if (TextUtils.isEmpty(model.getRight_txt())) {
                    DataHelper.setText(holder.right_stock, "--");
                } else {
                    DataHelper.setRate(holder.right_stock, model.getRight_txt(), 0d, true);
                }
            } else {
                holder.stock_price.setText("停牌");
                holder.left_stock.setText("--");
                holder.right_stock.setText("--");
                holder.stock_price.setTextColor(mcontext.getResources().getColor(R.color.color_778595));
                holder.left_stock.setTextColor(mcontext.getResources().getColor(R.color.color_778595));
                holder.right_stock.setTextColor(mcontext.getResources().getColor(R.color.color_778595));
            }
            // The button style follows add_stock: "0" shows the red "+自选" prompt, and "1" with
            // fewer than 200 stocks shows the gray "已添加" state. For other values, or for 200 or
            // more stocks, this bind leaves the button as it was.
            if ("0".equals(model.getAdd_stock())) {
                holder.about_add_stock.setText("+自选");
                holder.about_add_stock.setTextColor(mcontext.getResources().getColor(R.color.lcs_red));
                holder.about_add_stock.setBackgroundResource(R.drawable.addstock_bg);
            } else if ("1".equals(model.getAdd_stock())) {
                if (model.getStocknum() < 200) {
                    holder.about_add_stock.setText("已添加");
                    holder.about_add_stock.setTextColor(mcontext.getResources().getColor(R.color.lcs_gray_B));
                    holder.about_add_stock.setBackgroundResource(R.drawable.addstock_grey_bg);
                }
            }

            // model is final, so both click handlers see the item from this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The NBSActionInstrumentation enter/exit pair and the Sensors tracking call
                    // bracket the click body; new logic belongs between enter and exit.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    StockDetailNavHelper.startStockDetailActivity(mcontext,model.getSymbol(), model.getName());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.about_add_stock.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Only a stock that is not yet added starts the add flow; for "1" the click
                    // does nothing besides tracking.
                    if ("0".equals(model.getAdd_stock())) {
                        ModuleProtocolUtils.getCommonModuleProtocol(mcontext).turntoAddCustomChooseActivity(mcontext, model.getSymbol(), model.getName(), true);
                        // With fewer than 200 stocks, the button switches to the added look at
                        // once and the model is set to "1", so a rebind shows the same state and a
                        // second tap does nothing. At 200 or more the model stays "0".
                        if (model.getStocknum() < 200) {
                            holder.about_add_stock.setText("已添加");
                            holder.about_add_stock.setTextColor(mcontext.getResources().getColor(R.color.lcs_gray_B));
                            holder.about_add_stock.setBackgroundResource(R.drawable.addstock_grey_bg);
                            model.setAdd_stock("1");
                        }
                    } else if ("1".equals(model.getAdd_stock())) {

                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent without attaching, so it keeps its XML layout params.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.aboutstock_list_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the six TextViews once per row so that binds avoid repeated findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView stock_price;
        TextView left_stock;
        TextView right_stock;
        TextView about_add_stock;
        TextView about_stock_name;
        TextView about_stock_number;

        public ViewHolder(View itemView) {
            super(itemView);
            stock_price = (TextView) itemView.findViewById(R.id.stock_price);
            left_stock = (TextView) itemView.findViewById(R.id.left_stock);
            right_stock = (TextView) itemView.findViewById(R.id.right_stock);
            about_add_stock = (TextView) itemView.findViewById(R.id.about_add_stock);
            about_stock_name = (TextView) itemView.findViewById(R.id.about_stock_name);
            about_stock_number = (TextView) itemView.findViewById(R.id.about_stock_number);
        }
    }
}
