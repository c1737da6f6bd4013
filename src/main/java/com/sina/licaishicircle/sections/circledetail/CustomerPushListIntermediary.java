/*
 * Shows a selectable list of items to push to a circle's customers, drawing each item as a
 * package, viewpoint, plan or Q&A card according to its model class. getItemViewType maps the
 * model class to a view type, getViewHolder inflates the matching card layout, and
 * onBindViewHolder fills the card and marks it as selected or not. At most one item is selected at
 * a time, and check_position holds its index. onClick reads the position and selection state that
 * binding stored in the container's tag, tells the CheckListener, and refreshes the affected rows.
 * refreshData clears the selection whenever a new list is loaded.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.constants.Constants;
import com.sina.licaishicircle.model.MAskModel;
import com.sina.licaishicircle.model.MPackageBaseModel;
import com.sina.licaishilibrary.model.MPlanBaseModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MViewBaseModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;
import com.pelrezo.framework.util.TimeUtils;
import com.pelrezo.framework.util.TextFormatUtil;
import com.pelrezo.framework.util.TextColorUtils;

import java.text.DecimalFormat;
import java.util.Collection;

/**
 * @Description: 圈子推送中间层
 */
@NBSInstrumented
public class CustomerPushListIntermediary extends BaseIntermediary<Object> implements View.OnClickListener{

    /**
     * Keys into the SparseArray that onBindViewHolder stores as the container's tag, which onClick
     * reads back.
     */
    public static final int CHECK_POSITION = 1;
    public static final int CHECK_STATUS = 2;
    public static final int COUPON_STATUS = 3;

    private Context mContext;

    private LayoutInflater mInflater;

    private ImageLoader imageLoader;

    /**
     * Index of the single selected item, or -1 when nothing is selected; onClick updates it and
     * refreshData resets it.
     */
    private int check_position = -1;
    private CheckListener mCheckListener;

    public CustomerPushListIntermediary(Context context) {
        super(context);

        mContext = context;
        mInflater = LayoutInflater.from(context);

        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Chooses the view type from the item's model class and checks the classes in this order, so
     * an object matching several classes gets the first one: viewpoint 2, plan 3, package 1, ask
     * 4, anything else 0.
     */
    @Override
    public int getItemViewType(int position) {
        Object obj = getItem(position);
        if(obj instanceof MViewBaseModel){
            return 2;
        } else if(obj instanceof MPlanBaseModel){
            return 3;
        } else if(obj instanceof MPackageBaseModel){
            return 1;
        } else if (obj instanceof MAskModel) {
            return 4;
        } else {
            return 0;
        }
    }

    /**
     * Inflates the card layout for the type from getItemViewType; for type 0, or any other
     * unlisted type, the switch matches nothing and the method returns null.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder  mViewHolder = null;
        switch (viewType) {
            case 1:
                mViewHolder = new CustomerPushPkgHolder(mInflater.inflate(R.layout.lcs_circle_item_push_pkg,
                        parent, false));
                break;
            case 2:
                mViewHolder = new CustomerPushViewpointHolder(mInflater.inflate(R.layout.lcs_circle_item_push_view,
                        parent, false));
                break;
            case 3:
                mViewHolder = new CustomerPushPlanHolder(mInflater.inflate(R.layout.lcs_circle_item_push_plan,
                        parent, false));
                break;
            case 4:
                mViewHolder = new CustomerPushAskHolder(mInflater.inflate(R.layout.lcs_circle_item_push_ask,
                        parent, false));
                break;
        }

        return mViewHolder;
    }

    /**
     * Every holder type extends PushBaseViewHolder, so the cast gives shared access to the
     * selection icon and the clickable container whatever the card type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PushBaseViewHolder mHolder = (PushBaseViewHolder) holder;

        int type = getItemViewType(position);
        Object obj = getItem(position);

        // Captures this row's position and whether it was selected at bind time, so onClick can
        // act without looking anything up; a fresh map is built on each bind because holders are
        // recycled across positions.
        SparseArray<Object> map = new SparseArray<>();

        switch (type) {
            case 1:
                ((CustomerPushPkgHolder) holder).setViewData((MPackageBaseModel) obj);
                break;
            case 2:
                ((CustomerPushViewpointHolder) holder).setViewData((MViewBaseModel) obj);
                break;
            case 3:
                ((CustomerPushPlanHolder) holder).setViewData((MPlanerModel) obj);
                break;
            case 4:
                ((CustomerPushAskHolder) holder).setViewData((MAskModel) obj);
                break;
        }

        map.put(CHECK_POSITION, position);

        // The selected row shows the check icon and the pressed background, and every other row is
        // reset to the normal look; both branches are needed because a recycled holder may still
        // show a previous row's selection.
        if (position == check_position) {
            map.put(CHECK_STATUS, true);
            mHolder.iv_select_status.setVisibility(View.VISIBLE);
            mHolder.fl_container.setBackgroundResource(R.drawable.shape_rectangle_pressed);

        } else {
            map.put(CHECK_STATUS, false);
            mHolder.iv_select_status.setVisibility(View.GONE);
            mHolder.fl_container.setBackgroundResource(R.drawable.shape_rectangle_normal);

        }

        mHolder.fl_container.setTag(map);
        mHolder.fl_container.setOnClickListener(this);

    }

    /**
     * Toggles selection for the clicked row, reading its position and old state from the tag set
     * in onBindViewHolder.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);

        // Saves the old selection before it is overwritten so that row can be redrawn without its
        // check mark. For example, with row 2 selected, clicking row 5 sets check_position to 5
        // and refreshes rows 2 and 5; clicking row 5 again sets it to -1 and refreshes only row 5.
        int pre = check_position;
        SparseArray<Object> map = (SparseArray<Object>) view.getTag();
        int position = (int) map.get(CHECK_POSITION);
        boolean status = (boolean) map.get(CHECK_STATUS);

        // The listener gets the new state, which is the inverse of the state recorded at bind
        // time.
        if (mCheckListener != null) {
            mCheckListener.check(getItem(position), !status, position);
        }

        if (status) {
            check_position = -1;

        } else {
            check_position = position;
            mAdapter.notifyItemChanged(pre);

        }

        mAdapter.notifyItemChanged(position);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Receives the clicked item, whether it is now selected, and its adapter position.
     */
    public interface CheckListener {
        void check(Object obj, boolean status, int position);
    }

    public void setCheckListener(CheckListener mCheckListener) {
        this.mCheckListener = mCheckListener;
    }

    /**
     * The list content changes, so the old index would point at an unrelated item; clearing it
     * means no row starts out selected.
     */
    @Override
    public void refreshData(Collection<?> list) {
        super.refreshData(list);

        check_position = -1;
    }

    /**
     * Holds the views that every push card layout must provide: the clickable container and the
     * selection check icon.
     */
    private class PushBaseViewHolder extends RecyclerView.ViewHolder {

        public View fl_container;
        public ImageView iv_select_status;

        public PushBaseViewHolder(View itemView) {
            super(itemView);

            fl_container = itemView.findViewById(R.id.fl_container);
            iv_select_status = itemView.findViewById(R.id.iv_select_status);
        }

    }

    private class CustomerPushPlanHolder extends PushBaseViewHolder {

        public TextView tv_plan_title;
        public TextView tv_plan_status;
        public TextView tv_plan_content_one;
        public TextView tv_plan_content_two;
        public TextView tv_plan_run_time;


        public CustomerPushPlanHolder(View view) {
            super(view);

            tv_plan_title = itemView.findViewById(R.id.tv_plan_title);
            tv_plan_status = itemView.findViewById(R.id.tv_plan_status);
            tv_plan_content_one = itemView.findViewById(R.id.tv_plan_content_one);
            tv_plan_content_two = itemView.findViewById(R.id.tv_plan_content_two);
            tv_plan_run_time = itemView.findViewById(R.id.tv_plan_run_time);

        }

        /**
         * Rates from the model are fractions and are scaled by 100 into percentages, so 0.1234
         * becomes 12.34 and, through the "0.00" format, "12.34%". Each status chooses a status tag
         * and which two figures to show. Non-negative values use the red string variant and
         * negative values the green one, so 0 counts as red. A null model or a status outside 2 to
         * 7 leaves the views unchanged, so a recycled holder keeps its previous content.
         */
        public void setViewData(MPlanerModel model) {
            if(model != null){
                String planName = model.getName();
                int planStatus = model.getStatus();
                String planBeginTime = model.getStart_date();
                String planEndTime = model.getEnd_date();
                float targetYield = model.getTarget_ror()*100;
                float realYield = model.getCurr_ror()*100;
                int todayDays = model.getRun_days();
                float sameYield = model.getHs300()*100;
                float nowYield = model.getHistory_year_ror()*100;

                DecimalFormat df = new DecimalFormat("0.00");

                tv_plan_title.setText(planName);

                //设置运行时间
                tv_plan_run_time.setText(mContext.getString(R.string.tv_run_days, planBeginTime, planEndTime));

                // Status 2 shows the target and historical yields, status 3 the current yield
                // against the HS300, and statuses 4 to 7 the realized yield and the number of days
                // run.
                switch (planStatus) {
                    case 2:
                        tv_plan_status.setBackgroundResource(R.drawable.tag_yellow_ff9b2f_bg);
                        tv_plan_status.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_going_to_run_yellow)));
                        if (targetYield >= 0) {
                            tv_plan_content_one.setText(Html.fromHtml(mContext.getString(R.string.tv_target_red, df.format(targetYield) + "%")));
                        } else {
                            tv_plan_content_one.setText(Html.fromHtml(mContext.getString(R.string.tv_target_green, df.format(targetYield) + "%")));
                        }
                        if (nowYield >= 0) {
                            // Historical yield goes through TextFormatUtil.formatFloatToInt instead
                            // of the two-decimal df.
                            tv_plan_content_two.setText(Html.fromHtml(mContext.getString(R.string.tv_history_persent_red, TextFormatUtil.formatFloatToInt(nowYield) + "%")));
                        } else {
                            tv_plan_content_two.setText(Html.fromHtml(mContext.getString(R.string.tv_history_persent_green, TextFormatUtil.formatFloatToInt(nowYield) + "%")));
                        }
                        break;
                    case 3:
                        tv_plan_status.setBackgroundResource(R.drawable.tag_red_light_bg);
                        tv_plan_status.setText(Html.fromHtml(mContext.getString(R.string.msg_plan_running_red)));
                        if (realYield >= 0) {
                            tv_plan_content_one.setText(Html.fromHtml(mContext.getString(R.string.tv_current_red, df.format(realYield) + "%")));
                        } else {
                            tv_plan_content_one.setText(Html.fromHtml(mContext.getString(R.string.tv_current_green, df.format(realYield) + "%")));
                        }
                        if (sameYield >= 0) {
                            tv_plan_content_two.setText(Html.fromHtml(mContext.getString(R.string.tv_hs300_red, df.format(sameYield) + "%")));
                        } else {
                            tv_plan_content_two.setText(Html.fromHtml(mContext.getString(R.string.tv_hs300_green, df.format(sameYield) + "%")));
                        }
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        // Only status 4 gets the purple "finished" tag, and statuses 5 to 7 share
                        // the gray "stopped" tag.
                        if (planStatus == 4) {
                            tv_plan_status.setBackgroundResource(R.drawable.tag_purple_bg);
                            tv_plan_status.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_finished_purple)));
                        } else {
                            tv_plan_status.setBackgroundResource(R.drawable.tag_grey_bg);
                            tv_plan_status.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_stop_gray)));
                        }
                        if (realYield >= 0) {
                            tv_plan_content_one.setText(Html.fromHtml(mContext.getString(R.string.tv_real_red, df.format(realYield) + "%")));
                        } else {
                            tv_plan_content_one.setText(Html.fromHtml(mContext.getString(R.string.tv_real_green, df.format(realYield) + "%")));
                        }

                        tv_plan_content_two.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_run_days, todayDays + "")));
                        break;
                }
            }

        }

    }

    public class CustomerPushViewpointHolder extends PushBaseViewHolder {

        public TextView tv_viewpoint_title;
        public TextView tv_viewpoint_content;
        public TextView tv_package_name;
        public ImageView iv_viewpoint_type;
        public TextView tv_viewpoint_time;
        public Space space;

        public CustomerPushViewpointHolder(View view) {

            super(view);

            tv_viewpoint_title = itemView.findViewById(R.id.tv_viewpoint_title);
            tv_viewpoint_content = itemView.findViewById(R.id.tv_viewpoint_content);
            tv_package_name = itemView.findViewById(R.id.tv_package_name);
            iv_viewpoint_type = itemView.findViewById(R.id.iv_viewpoint_type);
            tv_viewpoint_time = itemView.findViewById(R.id.tv_viewpoint_time);
            space = (Space) itemView.findViewById(R.id.space);

            space.setVisibility(View.VISIBLE);

        }

        /**
         * model.type is a string code: "1" maps to plain text with the icon hidden, "2" to audio
         * and "3" to video, and those two fall back to default text when the summary is empty. Any
         * other code leaves the content unchanged and the icon visible with whatever image it last
         * held.
         */
        public void setViewData(MViewBaseModel model) {

            String viewTitle = model.title;
            String viewContent = model.summary;
            String pkgName = model.pkg_name;
            String viewType = model.type;
            String viewUpdateTime = model.p_time;

            tv_viewpoint_title.setText(viewTitle);
            tv_package_name.setText(pkgName);

            // The icon is made visible first on every bind because the text case hides it, and a
            // recycled holder may have hidden it for an earlier row.
            iv_viewpoint_type.setVisibility(View.VISIBLE);
            int type = -1;
            switch (viewType) {
                case "1":
                    type = 0;
                    break;
                case "2":
                    type = 1;
                    break;
                case "3":
                    type = 2;
                    break;

            }

            switch (type) {
                case 0:
                    tv_viewpoint_content.setText(viewContent);
                    iv_viewpoint_type.setVisibility(View.GONE);

                    break;
                case 1:

                    if (TextUtils.isEmpty(viewContent)) {
                        viewContent = mContext.getString(R.string.tv_audio_default_text);
                    }
                    tv_viewpoint_content.setText(viewContent);
                    iv_viewpoint_type.setImageResource(R.drawable.lcs_icon_view_record);
                    break;
                case 2:
                    if (TextUtils.isEmpty(viewContent)) {
                        viewContent = mContext.getString(R.string.tv_video_default_text);
                    }
                    tv_viewpoint_content.setText(viewContent);
                    iv_viewpoint_type.setImageResource(R.drawable.lcs_icon_view_video);

                    break;
            }

            tv_viewpoint_time.setText(TimeUtils.formatDate(viewUpdateTime));

        }
    }

    private class CustomerPushPkgHolder extends PushBaseViewHolder {

        private ImageView iv_pkg_img;
        private TextView tv_pkg_name;
        private TextView tv_operation_time;
        private TextView tv_sub_price;
        private TextView tv_position_one;
        private TextView tv_position_two;

        public CustomerPushPkgHolder(View view) {

            super(view);

            iv_pkg_img = (ImageView)  itemView.findViewById(R.id.iv_pkg_img);
            tv_pkg_name = (TextView)  itemView.findViewById(R.id.tv_pkg_name);
            tv_operation_time = (TextView)  itemView.findViewById(R.id.tv_operation_time);
            tv_sub_price = (TextView)  itemView.findViewById(R.id.tv_sub_price);
            tv_position_one = (TextView)  itemView.findViewById(R.id.tv_position_one);
            tv_position_two = (TextView)  itemView.findViewById(R.id.tv_position_two);
        }

        /**
         * Numbers are turned into strings by concatenation, wrapped by TextColorUtils.colorText
         * and rendered with Html.fromHtml, so the label stays in the default color and only the
         * figure is colored.
         */
        public void setViewData(MPackageBaseModel model) {

            String pkgImg = model.image;
            String pkgName = model.title;
            String operateTime = model.view_time;

            String followNum = model.getFollowNum() +"";
            String hotNum = model.hot_num+"";
            String viewNum = model.view_num+"";

            //设置图片

            imageLoader.displayImage("http://images.example/200/" +pkgImg, iv_pkg_img, Constants.lcs_circle_options_0c0c0);
            tv_pkg_name.setText(pkgName);
            tv_operation_time.setText("更新时间: " + TimeUtils.formatViewTime(mContext, operateTime));

            // The first figure depends on the app source: for sources 3 and 4 it shows hot_num
            // after the "人气" label, and for other sources the follow count after the "关注" label.
            int source = ModuleProtocolUtils.getAppSource(mContext);
            if(source == 3 || source == 4){
                tv_position_one.setText(Html.fromHtml("人气: " + TextColorUtils.colorText(hotNum, "#333333")));
            } else {
                tv_position_one.setText(Html.fromHtml("关注: " + TextColorUtils.colorText(followNum, "#333333")));
            }

            // The view count gets the "条" unit before coloring, so a view_num of 12 shows as "观点:
            // 12条".
            tv_position_two.setText(Html.fromHtml("观点: " + TextColorUtils.colorText(viewNum+"条", "#333333")));
        }
    }

    private class CustomerPushAskHolder extends PushBaseViewHolder {

        private TextView tv_ask_content;
        private TextView tv_ask_summary;
        private TextView tv_time;

        public CustomerPushAskHolder(View itemView) {
            super(itemView);

            tv_ask_content = itemView.findViewById(R.id.tv_ask_content);
            tv_ask_summary = itemView.findViewById(R.id.tv_ask_summary);
            tv_time = itemView.findViewById(R.id.tv_time);
        }

        /**
         * The answer summary comes from the nested answer_info, and an empty string is shown when
         * there is no answer, so a recycled holder doesn't keep an old summary.
         */
        private void setViewData(MAskModel model) {

            String content = model.content;
            MAskModel answer_info = model.answer_info;
            String summary = "";
            if(answer_info != null){
                summary = answer_info.summary;
            }

            tv_ask_content.setText(content);
            tv_ask_summary.setText(summary);
            tv_time.setText(TimeUtils.formatDate(model.answer_time));
        }
    }
}
