/*
 * Holds one search-list row's three views (title text, join button and the clickable row
 * container), found once when the row is created so each bind can use them without searching the
 * view tree again.
 */
package com.sina.licaishicircle.sections.circlesearch.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishicircle.R;

public class searchViewHolder extends RecyclerView.ViewHolder {

    public TextView textName;
    public TextView textBtn;
    public RelativeLayout relativeLayout;

    public searchViewHolder(final View itemView) {
        super(itemView);
        textName = (TextView) itemView.findViewById(R.id.tv_name);
        textBtn = (TextView) itemView.findViewById(R.id.tv_btn_add);
        relativeLayout = (RelativeLayout) itemView.findViewById(R.id.item_rela_search);

    }
}
