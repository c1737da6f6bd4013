/*
 * Binds a PlanDetailModel into the recommend plan card: title, price, target return and tag.
 * getViewHolder inflates lcs_recommend_plan_item for it.
 */
package com.sina.licaishi_library.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.licaishi_library.R;
import com.sina.licaishi_library.model.PlanDetailModel;

public class PlannDetailViewHolder extends LcsHomeBaseViewHolder<PlanDetailModel> {

    private TextView target_ror, plan_title, plan_price;
    private TextView plan_label;

    public PlannDetailViewHolder(View itemView) {
        super(itemView);
        target_ror = (TextView) findViewById(R.id.target_ror);
        plan_title = (TextView) findViewById(R.id.plan_title);
        plan_price = (TextView) findViewById(R.id.plan_price);
        plan_label = (TextView) findViewById(R.id.plan_label);
    }

    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_recommend_plan_item,parent,false);
        return new PlannDetailViewHolder(rootView);
    }

    @Override
    public void setViewData(PlanDetailModel model) {
        // A null model skips binding, so the card keeps the text of its previous bind.
        if(model!=null){

            plan_title.setText(model.title);
            plan_price.setText("\uffe5"+ doubleFormat(model.price,1));
            target_ror.setText(doubleFormat(model.target_ror,100) + "%");
            plan_label.setText(model.tag);

        }
    }
}
