/*
 * Brief quote panel row: the ViewGroup constructor inflates the brief handicap layout without
 * attaching it, and the base class then binds whichever tv_base_handicap_* views that layout
 * contains.
 */
package com.sina.lcs.aquote.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sina.lcs.quotation.R;

public class HKBriefHandicapViewHolder extends BaseHandicapViewHolder {
    public HKBriefHandicapViewHolder(@NonNull ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hk_or_us_or_td_brief_handicap, parent, false));
    }

    public HKBriefHandicapViewHolder(@NonNull View itemView) {
        super(itemView);
    }



}
