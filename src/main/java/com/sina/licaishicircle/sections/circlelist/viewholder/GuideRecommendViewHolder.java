/*
 * Binds one recommended circle in a guide list, showing its image, summary, title and heat count.
 * A check box reports each change, with the circle id, to the CircleChangeListener the owner
 * registers through setCheckChangeListener.
 */
package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.sections.circlelist.intermediary.CircleGuideIntermediary;
import com.pelrezo.framework.AppConstants;

public class GuideRecommendViewHolder extends BaseViewHolder<MBaseCircleListModel> {
    public ImageView iv_msg_icon;
    public CheckBox cb_check_circle;
    public TextView tv_title;
    public TextView hot_tv;
    public TextView desc_tv;
    private ImageLoader imageLoader;

    private Context mContext;

    /**
     * May be null; then check changes are only tracked by Sensors.
     */
    private CircleGuideIntermediary.CircleChangeListener circleChangeListener;

    /**
     * The base constructor inflates resId into parent, and the views are then found on itemView.
     */
    public GuideRecommendViewHolder(Context context, int resId, ViewGroup parent) {
        super(context, resId, parent);
        this.mContext = context;
        imageLoader = ImageLoader.getInstance();
        iv_msg_icon = itemView.findViewById(R.id.iv_msg_icon);
        tv_title = itemView.findViewById(R.id.tv_title);
        hot_tv = itemView.findViewById(R.id.hot_tv);
        desc_tv = itemView.findViewById(R.id.desc_tv);
        cb_check_circle = itemView.findViewById(R.id.cb_check_circle);
    }

    public void setCheckChangeListener(CircleGuideIntermediary.CircleChangeListener circleChangeListener) {
        this.circleChangeListener = circleChangeListener;
    }

    @Override
    public void renderData(final MBaseCircleListModel circle) {
        // The image is shown with the shared radiu_90_options display options from AppConstants.
        imageLoader.displayImage(circle.image, iv_msg_icon, AppConstants.radiu_90_options);
        desc_tv.setText(circle.summary);
        tv_title.setText(circle.title);
        hot_tv.setText("热度：" + circle.hot);

        // The listener is replaced on each bind so that it reports the circle now bound.
        // renderData never sets the checked state, so the box keeps whatever state the view
        // already had.
        cb_check_circle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The field is read when the change happens, so a listener registered after
                // binding still gets later changes.
                if (circleChangeListener != null) {
                    circleChangeListener.checkChange(circle.circle_id, b);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);

            }
        });

    }
}
