/*
 * Binds one paid-tips item to a row showing cover image, price, title, summary and a countdown.
 * The static factory inflates the row and the constructor looks up every child view once. Each
 * bind then overwrites those views from the model. The countdown is computed from the model's
 * server time and its start and end times through the shared countdown and time utilities.
 */
package com.sina.licaishi_library.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi_library.R;
import com.sina.licaishi_library.model.SilkDetailModel;
import com.pelrezo.framework.AppConstants;
import com.pelrezo.framework.util.CountdownUtils;
import com.pelrezo.framework.util.TimeUtils;

public class SilkDetailViewHolder extends LcsHomeBaseViewHolder<SilkDetailModel> {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageView tips_status;
    private ImageView tips_photo;
    private TextView tips_title;
    private TextView tips_summary;
    private TextView tips_price;
    private TextView day_show;

    private Context mcontext;
    private String status;


    public SilkDetailViewHolder(@NonNull View itemView) {
        super(itemView);
        tips_status = itemView.findViewById(R.id.tips_status_icon);
        tips_photo = itemView.findViewById(R.id.lcs_tips_photo);
        tips_title = itemView.findViewById(R.id.tips_title);
        tips_summary = itemView.findViewById(R.id.tips_summary);
        tips_price = itemView.findViewById(R.id.tips_price);
        day_show = itemView.findViewById(R.id.day_show);
    }

    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_recommend_silk_item, parent, false);
        return new SilkDetailViewHolder(view);
    }
    @Override
    public void setViewData(SilkDetailModel silkDetailModel) {
        // A null model returns before any view is touched, so the row keeps whatever the previous
        // bind wrote into it.
        if(silkDetailModel == null){
            return;
        }

        imageLoader.displayImage(silkDetailModel.image, tips_photo, AppConstants.no_radius_options);
        // The price is cut at the first dot, so "199.00" gives dotIndex 3 and shows "¥199", while
        // "50" has no dot (dotIndex -1) and shows "¥50".
        int dotIndex = silkDetailModel.subscription_price.indexOf(".");
        tips_price.setText("¥" + (dotIndex >= 0 ? silkDetailModel.subscription_price.substring(0, dotIndex) : silkDetailModel.subscription_price));

        tips_title.setText(silkDetailModel.title);
        tips_summary.setText(silkDetailModel.summary);

        String start_time = silkDetailModel.start_time;
        String end_time = silkDetailModel.end_time;
        // The countdown is shown only when both start_time and end_time are non-null; sys_time is
        // passed along with them. Otherwise the row's countdown is emptied.
        if (start_time != null && end_time != null) {
            day_show.setText(TimeUtils.formatCountdown(CountdownUtils.startCountdown(silkDetailModel.sys_time, start_time, end_time)));
        } else {
            // Clearing the text matters because a view bound earlier with dates would otherwise
            // keep its old countdown.
            day_show.setText("");
        }
    }
}
