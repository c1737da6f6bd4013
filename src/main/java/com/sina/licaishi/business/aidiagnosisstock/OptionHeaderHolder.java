/*
 * Header row of the list whose only behaviour is to open the stock search screen when its
 * LinearLayout is tapped; rendView attaches that listener and reads neither of its arguments.
 */
package com.sina.licaishi.business.aidiagnosisstock;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.R;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;

import java.util.HashMap;
import java.util.Map;

public class OptionHeaderHolder extends RecyclerView.ViewHolder {
    private Activity context;
    private View view;
    private LinearLayout linearLayout;

    public OptionHeaderHolder(Activity context, View view) {
        super(view);
        this.context = context;
        this.view = view;
        linearLayout = view.findViewById(R.id.ll);

    }

    /**
     * 跳转到股票搜索
     *
     * @param activity
     */
    private void toStockSearch(Context activity) {
        // The search screen is opened through the app's protocol module with one parameter, type
        // set to 1.
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).agreementData
                .turn2Activity(activity, CircleEnum.STOCK_SEARCH_NEW, params);
    }

    public void rendView(final Object data, final int position) {
        // The listener passes the Activity given to the constructor, not the clicked view's
        // context.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toStockSearch(context);
            }
        });
    }
}
