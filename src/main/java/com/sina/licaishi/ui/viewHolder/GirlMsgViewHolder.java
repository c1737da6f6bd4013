/*
 * Holds the views of one message row so the adapter can fill them without looking them up again.
 */
package com.sina.licaishi.ui.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.R;

public class GirlMsgViewHolder extends RecyclerView.ViewHolder  {
    public TextView tv_msg_time;
    public TextView tv_title;
    public ImageView iv_image;
    public TextView tv_summary;
    public View ll_rootview;
    public View view_circle;


    public GirlMsgViewHolder(View itemView) {
        super(itemView);
        // These are found once, when the row is created. findViewById returns null for an id that
        // is not in the inflated layout.
        ll_rootview = itemView.findViewById(R.id.ll_rootview);
        tv_msg_time = itemView.findViewById(R.id.tv_msg_time);
        tv_title =  itemView.findViewById(R.id.tv_title);
        iv_image =  itemView.findViewById(R.id.iv_img);
        tv_summary =  itemView.findViewById(R.id.tv_msg);
        view_circle = itemView.findViewById(R.id.v_circle);
    }
}
