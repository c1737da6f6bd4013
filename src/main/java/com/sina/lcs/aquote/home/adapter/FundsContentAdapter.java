/*
 * Binds one Finance record to a row of fund flow figures through the PartialLoadAdapter base. It
 * formats net large orders, the change rate, net main inflow, main inflow and main outflow. For
 * some fund types it also shows the current price. mFundsType controls whether the price column
 * appears.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sina.lcs.baseui.dx_recyclerview.adapter.PartialLoadAdapter;
import com.sina.lcs.baseui.dx_recyclerview.viewholder.BaseViewHolder;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.Finance;
import com.sina.lcs.stock_chart.util.DataHelper;

public class FundsContentAdapter extends PartialLoadAdapter<Finance> {

    private String mFundsType;

    public FundsContentAdapter(Context context, int dataSize, Finance data,String fundsType) {
        super(context, dataSize, data);
        mFundsType=fundsType;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.quote_item_funds_content;
    }

    @Override
    protected void convert(BaseViewHolder holder, Finance data) {

        TextView netMaxOrd = holder.getView(R.id.item_funds_content_net_max_ord);
        DataHelper.setNum(netMaxOrd, data.getNetMaxOrd(), 2, 0.0, true);

        setLsPriceView(holder,data);

        // The rate is a fraction and is scaled to percent only when present, so 0.0153 becomes
        // 1.53. A null rate is passed on as null.
        Double rate = (data.getRate() == null) ? null : data.getRate() * 100;
        TextView rateView = holder.getView(R.id.item_funds_content_rate);
        DataHelper.setRate(rateView, rate, 0.0, true);

        TextView netMainIn = holder.getView(R.id.item_funds_content_net_main_in);
        DataHelper.setFormatBigNum(netMainIn, data.getNetMainIn(), 2, true);

        TextView mainIn = holder.getView(R.id.item_funds_content_main_in);
        DataHelper.setFormatBigNum(mainIn, data.getMainIn(), 2, true);

        TextView mainOut=holder.getView(R.id.item_funds_content_main_out);
        DataHelper.setFormatBigNum(mainOut, data.getMainOut(), 2);
        // Applied after formatting, so the outflow always ends up in the fall colour whatever
        // colour the formatter chose.
        mainOut.setTextColor(ContextCompat.getColor(getContext(), R.color.green_fall));

    }

    /**
     * 设置现价数据
     */
    private void setLsPriceView(BaseViewHolder holder, Finance data){
        TextView lsPriceView = holder.getView(R.id.item_funds_content_lspri);
        // For "自选" and "沪深" the price is shown and coloured by the rate's sign: null is
        // black_equal, positive is red_rise, negative is green_fall and zero is gray. Industry,
        // concept and region lists hide the price. Any other type leaves the view's visibility as
        // it was.
        switch (mFundsType){
            case "自选":
            case "沪深":
                lsPriceView.setVisibility(View.VISIBLE);
                DataHelper.setNum(lsPriceView, data.getLsPri());
                if(data.getRate()==null) {
                    lsPriceView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_equal));
                }else if (data.getRate() > 0) {
                    lsPriceView.setTextColor(ContextCompat.getColor(getContext(), R.color.red_rise));
                } else if (data.getRate() < 0) {
                    lsPriceView.setTextColor(ContextCompat.getColor(getContext(), R.color.green_fall));
                } else {
                    lsPriceView.setTextColor(ContextCompat.getColor(getContext(), R.color.quote_lcs_gray));
                }
                break;
            case "行业":
            case "概念":
            case "地区":
				lsPriceView.setVisibility(View.GONE);
				break;
		}
	}

}
