/*
 * Binds a list of planner detail models to a single planner row: the static factory inflates the
 * row layout and wraps it in this holder, and each bind hands the whole list to the row's planner
 * view.
 */
package com.sina.licaishi_library.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sina.licaishi_library.R;
import com.sina.licaishi_library.model.PlannerDetailModel;

import java.util.ArrayList;

public class PlannerDetailViewHolder extends  LcsHomeBaseViewHolder<ArrayList<PlannerDetailModel>> {

    public LcsHomePlannerView plannerView;
    public PlannerDetailViewHolder(@NonNull View itemView) {
        super(itemView);
        plannerView = (LcsHomePlannerView)findViewById(R.id.plannerView);

    }


    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_recommend_planner_item, parent, false);
        return new PlannerDetailViewHolder(view);
    }
    @Override
    public void setViewData(ArrayList<PlannerDetailModel> plannerDetailModelList) {
        // The list is passed on as is, whether empty or not, and no filtering or copying happens
        // here.
        plannerView.addItemView(plannerDetailModelList);
    }
}
