/*
 * A brief US quote panel built on the same brief layout as the TD panel; all of its binding comes
 * from BaseHandicapViewHolder.
 */
package com.sina.lcs.aquote.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sina.lcs.quotation.R;

public class USBriefHandicapViewHolder extends BaseHandicapViewHolder {

    public USBriefHandicapViewHolder(@NonNull ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hk_or_us_or_td_brief_handicap, parent, false));
    }

    public USBriefHandicapViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
