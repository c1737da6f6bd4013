/*
 * Holds the views of one viewpoint row and fills them from a ProductPoint data bean. The
 * constructor looks up each child view once, and rendView, called on every bind, writes the texts,
 * divider visibility, formatted read count, publish time, and the planner's avatar, name and
 * company. It also reassigns three click listeners, for the topic package, the planner block and
 * the whole row. Each opens a detail screen through the QuotationHelper navigator and then reports
 * the click to Sensors tracking.
 */
package com.sina.lcs.aquote.home.intermediary;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.lcs_quote_service.util.QuotationUtils;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.ProductPoint;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.pelrezo.framework.AppConstants;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.StringUtils;

/**
 * 观点
 */
public class StockPointViewHolder extends RecyclerView.ViewHolder {
    TextView tvTitle;
    TextView tvContent;
    TextView tvPointBag;
    TextView tvTime;
    TextView tvRead;
    TextView tvName;
    TextView tvCompany;
    RelativeLayout rlPlannerInfo;
    ImageView imgAvatar;
    View divider;

    /**
     * Used for string resources and as the start context for topic and planner navigation; the row
     * click uses the clicked view's context instead.
     */
    private Context mContext;

    public StockPointViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        tvTitle = itemView.findViewById(R.id.lp_tv_title);
        tvContent = itemView.findViewById(R.id.lp_tv_content);
        tvPointBag = itemView.findViewById(R.id.lp_tv_point_bag);
        tvTime = itemView.findViewById(R.id.lp_tv_time);
        tvRead = itemView.findViewById(R.id.lp_tv_read);
        tvName = itemView.findViewById(R.id.lp_tv_name);
        tvCompany = itemView.findViewById(R.id.lp_tv_company);
        divider = itemView.findViewById(R.id.lp_div_view);
        imgAvatar = itemView.findViewById(R.id.lp_img_avatar);
        rlPlannerInfo = itemView.findViewById(R.id.lp_rl_planner_info);
    }

    /**
     * A null bean returns early, leaving the views and listeners from whatever item this holder
     * showed before.
     */
    public void rendView(ProductPoint.DataBeanX.DataBean data) {
        if (data == null){
            return;
        }
        DataHelper.setText(tvTitle, data.getTitle());//观点标题
        DataHelper.setText(tvContent, data.getSummary());//观点内容
        DataHelper.setText(tvPointBag, data.getPkg_name());//观点主题
        // Both branches are needed because holders are recycled: only the bean at position 0 gets
        // hideIndexDivider from the intermediary, and a reused holder must show its divider again.
        if (data.hideIndexDivider) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(data.getClick())) {
            // click arrives as a string and must hold a decimal integer, since Integer.valueOf
            // throws otherwise; the number is shortened by QuotationUtils.NumberFormat before
            // going into the read-count string.
            int i = Integer.valueOf(data.getClick());
            tvRead.setText(mContext.getString(R.string.lcs_quotation_read_count, QuotationUtils.NumberFormat(i)));
        } else {
            // A null or empty click value shows a read count of 0.
            tvRead.setText(mContext.getString(R.string.lcs_quotation_read_count, "0"));
        }
        tvTime.setText(DateUtils.format(data.getP_time_first()));
        // An avatar URL is loaded asynchronously through Universal Image Loader; without one, the
        // default avatar is set explicitly so a recycled row does not keep another planner's
        // picture.
        if (!TextUtils.isEmpty(data.getP_image())) {
            ImageLoader.getInstance().displayImage(data.getP_image(), imgAvatar, AppConstants.radiu_90_options);
        } else {
            imgAvatar.setImageResource(R.drawable.avatar_default);
        }
        // A missing planner name or company shows "--" as a placeholder.
        DataHelper.setText(tvName, TextUtils.isEmpty(data.getP_name()) ? "--" : data.getP_name());
        DataHelper.setText(tvCompany, !TextUtils.isEmpty(data.getP_company_name()) ? data.getP_company_name() : "--");

        //观点主题点击
        tvPointBag.setOnClickListener(v -> {
            // Listeners are replaced on every non-null bind and capture this call's data, so a
            // recycled holder navigates for the item most recently bound to it.
            QuotationHelper.getInstance().getNavigator().turntoPointBagDetailActivity(mContext, data.getPkg_id());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //理财师信息点击
        rlPlannerInfo.setOnClickListener(v -> {
            QuotationHelper.getInstance().getNavigator().turntoLcsDetailActivity(mContext,data.getP_uid());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //整体点击
        itemView.setOnClickListener(v -> {
            QuotationHelper.getInstance().getNavigator().turntoPointDetailActivity(v.getContext(), data.getV_id(), data.getTitle(), 1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

}
