/*
 * Holds the views of one pushed-item row: time, title block, sticky label, image, summary, a
 * spacer view and the root.
 */
package com.sina.licaishi.ui.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.R;

public class GirlPagePushViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_time;
    public LinearLayout ll_title;
    public TextView tv_title;
    public TextView tv_sticky;
    public ImageView iv_image;
    public TextView tv_summary;
    public View v_empty;
    public View ll_rootview;

    public GirlPagePushViewHolder(View itemView) {
        super(itemView);
        // The lookups run once, when the row is created, so binding only sets values. An id
        // missing from the layout leaves its field null.
        ll_rootview = itemView.findViewById(R.id.ll_rootview);
        tv_time = itemView.findViewById(R.id.tv_time);
        ll_title = itemView.findViewById(R.id.ll_title);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_sticky = itemView.findViewById(R.id.tv_sticky);
        iv_image = itemView.findViewById(R.id.iv_image);
        tv_summary = itemView.findViewById(R.id.tv_summary);
        v_empty = itemView.findViewById(R.id.v_empty);
    }
}
