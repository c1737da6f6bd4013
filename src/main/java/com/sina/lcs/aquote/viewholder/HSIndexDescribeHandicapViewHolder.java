/*
 * Index detail handicap row that inflates its layout and wires the arrow image to the caller's
 * click listener; all other binding comes from BaseHandicapViewHolder.
 */
package com.sina.lcs.aquote.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.sina.lcs.quotation.R;

/**
 * 指数详情盘口
 */
public class HSIndexDescribeHandicapViewHolder extends BaseHandicapViewHolder {

    public HSIndexDescribeHandicapViewHolder(@NonNull ViewGroup parent, View.OnClickListener turn2IndexActivity) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hs_index_detail_handicap, parent, false), turn2IndexActivity);
    }

    public HSIndexDescribeHandicapViewHolder(@NonNull View itemView, View.OnClickListener turn2IndexActivity) {
        super(itemView);
        ImageView ivArrow = itemView.findViewById(R.id.iv_arrow);
        // The listener is passed through unchanged, so the caller decides where the arrow leads.
        ivArrow.setOnClickListener(turn2IndexActivity);
    }
}
