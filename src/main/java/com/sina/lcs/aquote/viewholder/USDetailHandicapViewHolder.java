/*
 * Inflates the US detail quote layout into the parent; all of its binding comes from
 * BaseHandicapViewHolder.
 */
package com.sina.lcs.aquote.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sina.lcs.quotation.R;

public class USDetailHandicapViewHolder extends BaseHandicapViewHolder {
    public USDetailHandicapViewHolder(@NonNull ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_us_detail_handicap, parent, false));
    }

    public USDetailHandicapViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
