/*
 * Handicap row for the detail layout that only inflates its view and leaves all field binding to
 * BaseHandicapViewHolder.
 */
package com.sina.lcs.aquote.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sina.lcs.quotation.R;

/**
 * 港股盘口
 */
public class HKDetailHandicapViewHolder extends BaseHandicapViewHolder {
    public HKDetailHandicapViewHolder(@NonNull ViewGroup parent) {
        // Inflated with attachToRoot false, so the RecyclerView attaches the view rather than this
        // constructor.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hk_detail_handicap, parent, false));
    }

    public HKDetailHandicapViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
