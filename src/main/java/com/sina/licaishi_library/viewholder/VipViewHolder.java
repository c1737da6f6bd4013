/*
 * Binds a ReCommendModel to a row whose only text asks the user to open the named planner's VIP
 * service before viewing.
 */
package com.sina.licaishi_library.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.licaishi_library.R;
import com.sina.licaishi_library.model.ReCommendModel;

public class VipViewHolder extends LcsHomeBaseViewHolder<ReCommendModel> {

    private TextView tv_content;

    public VipViewHolder(View itemView) {
        super(itemView);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);
    }

    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent) {
        LcsHomeBaseViewHolder vh =
                new VipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_vip_view_item, parent, false));
        return vh;
    }

    @Override
    public void setViewData(ReCommendModel model) {
        if (model == null) {
            return;
        }
        // String concatenation turns a null planner_name into the literal text "null" in the
        // message.
        tv_content.setText("请先开通" + model.planner_name + "的VIP服务后查看");
    }
}
