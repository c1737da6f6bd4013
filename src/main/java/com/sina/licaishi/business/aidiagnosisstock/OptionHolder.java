/*
 * Binds one watchlist stock row from an AILandingPageModel.UserStockBean: name and code, price,
 * change rate and a prompt. Colours are chosen from the state code and the sign of the rate. A tap
 * on the row opens the AI landing page for the stock's symbol through the common module protocol,
 * and the last row hides its divider.
 */
package com.sina.licaishi.business.aidiagnosisstock;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.licaishi.R;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;

public class OptionHolder extends RecyclerView.ViewHolder {
    private Context context;
    private View bottom_line;
    private FragmentManager fragmentManager;
    private TextView option_num1;
    private TextView option_num2;
    private TextView option_stock_name;
    private TextView option_stock_content;
    private RelativeLayout re;
    /**
     * Set to 1 by a bind whose state code is neither "0" nor "00", and to 0 otherwise; it is
     * rewritten on every bind.
     */
    private int isStop = 0;

    public OptionHolder(FragmentManager childFragmentManager, Context context, View view) {
        super(view);
        this.context = context;
        option_num1 = (TextView) view.findViewById(R.id.option_num1);
        option_num2 = (TextView) view.findViewById(R.id.option_num2);
        option_stock_name = (TextView) view.findViewById(R.id.option_stock_name);
        option_stock_content = (TextView) view.findViewById(R.id.option_stock_content);
        bottom_line = view.findViewById(R.id.bottom_line);
        re = view.findViewById(R.id.re);
        this.fragmentManager = childFragmentManager;

    }

    public void rendView(final Object o, int pos, boolean isLast) {
        final AILandingPageModel.UserStockBean bean = (AILandingPageModel.UserStockBean) o;
        String name = bean.getStockName();
        String code = bean.getStockCode();
        option_stock_name.setText(name + " (" + code + ")");
        // Only state codes "0" and "00" take the normal branch. Any other value, null included,
        // shows the price in grey and "--" in place of the rate.
        if (!TextUtils.equals("0", bean.getState_code()) && !TextUtils.equals("00", bean.getState_code())) {
            isStop = 1;
            option_num2.setText("--");
            option_num2.setTextColor(context.getResources().getColor(R.color.text_999999));
            DataHelper.setNum(option_num1, bean.getStockPrice(), 0.0, true);
            option_num1.setTextColor(context.getResources().getColor(R.color.text_999999));
        } else {
            isStop = 0;
            DataHelper.setNum(option_num1, bean.getStockPrice(), 0.0, true);
            // The price colour follows the rate text. A "-" anywhere gives green_fall, a value
            // that parses to zero gives black, and anything else gives red_rise. For example,
            // "-1.25" is green, "0.00" is black and "2.10" is red.
            if (bean.getStockRate().contains("-")) {
                option_num1.setTextColor(context.getResources().getColor(R.color.green_fall));
            } else {
                if (Double.valueOf(bean.getStockRate()).doubleValue() == 0) {
                    option_num1.setTextColor(context.getResources().getColor(R.color.black));
                } else {
                    option_num1.setTextColor(context.getResources().getColor(R.color.red_rise));
                }
            }
            DataHelper.setRate(option_num2, bean.getStockRate(), 0.0, true);

        }
        option_stock_content.setText(bean.getPrompt());
        // The tap passes this bean's symbol, captured at bind time, so a recycled row opens the
        // stock it was last bound to.
        re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turnToAILandingPageActivity(context, bean.getSymbol());
            }
        });
        // INVISIBLE keeps the divider's space; non-last rows set it VISIBLE again because the
        // holder may be recycled.
        if (isLast) {
            bottom_line.setVisibility(View.INVISIBLE);
        } else {
            bottom_line.setVisibility(View.VISIBLE);
        }
    }
}
