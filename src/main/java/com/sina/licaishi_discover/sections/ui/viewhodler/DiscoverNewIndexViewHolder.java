/*
 * Fills a news row with the item's title and its update time formatted by TimeUtil. A tap opens
 * the news detail through the module protocol, passing the item's URL in a one-entry map under
 * "New_url"; an empty URL shows a toast instead.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.model.UserStocksNewBean;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.util.TimeUtil;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.HashMap;
import java.util.Map;

public class DiscoverNewIndexViewHolder extends RecyclerView.ViewHolder {

    private TextView title;
    private TextView time;
    private TextView res;

    public DiscoverNewIndexViewHolder(View itemView) {
        super(itemView);
        // Only title and time are looked up here; the view ids come from the row layout.
        title = (TextView) itemView.findViewById(R.id.discover_tv_title);
        time = (TextView) itemView.findViewById(R.id.discover_tv_time);
    }

    public void rendView(final UserStocksNewBean.DataBean  model){
        // A null model returns early, so a recycled row keeps the text and click listener from its
        // previous item.
        if(model == null){
            return;
        }
        title.setText(model.getTitle());
        time.setText(TimeUtil.formatTime(model.getUpdateTime()));
        // A new listener replaces the old one on each bind, so a click always uses the model bound
        // last.
        itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Only an exact empty string counts as missing; a null URL is not equal to "" and
                // goes to the navigation branch.
                if (!"".equals(model.getUrl())) {
                    // Capacity 1 because the map carries a single entry.
                    Map<String, String> parms = new HashMap<>(1);
                    parms.put("New_url", model.getUrl());
                    ModuleProtocolUtils.getBaseApp(v.getContext()).agreementData
                            .turn2Activity(v.getContext(), CircleEnum.PRODUCT_NEWS, parms);
                } else {
                    ToastUtil2.showMessage("未找到新闻详情");
                }
            }
        });
    }
}
