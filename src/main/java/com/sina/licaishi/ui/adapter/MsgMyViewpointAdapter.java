/*
 * Renders viewpoint-message rows in a list view, reusing row views through a holder stored in each
 * view's tag. Each row is filled from an MViewModel with title, summary, package name, relative
 * time, planner avatar, planner name and company, and an industry label. Clicks are not handled
 * here: two listeners per row post a Message to the Handler given at construction. Its what is
 * INDEX_VIEWPOINT_DETAIL for the content area or INDEX_PLAN_PLANNER for the planner area, and its
 * obj is the model, so the handler's owner decides what to open.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.AppConstants;
import com.pelrezo.framework.util.StringUtil;

public class MsgMyViewpointAdapter extends ListBaseAdapter<MViewModel> {

    private Context mContext;
    private LayoutInflater mInflater;
    private Handler mHandler;
    private ImageLoader imageLoader;

    public MsgMyViewpointAdapter(Context context, Handler handler) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mHandler = handler;
        this.imageLoader = ImageLoader.getInstance();
    }

    /**
     * Message codes the handler must switch on; they are the values placed in Message.what by the
     * click listeners.
     */
    public final static int INDEX_VIEWPOINT_DETAIL = 1;
    public final static int INDEX_PLAN_PLANNER = 3;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewpointTrendHolder holder;
        // Views are looked up once when a row is first inflated; a reused row gets the same
        // lookups back from its tag.
        if (convertView == null) {
            holder = new ViewpointTrendHolder();
            // Inflated with a null parent, so layout parameters declared on the layout's root are
            // not applied.
            convertView = mInflater.inflate(R.layout.item_msg_viewpoint_trend, null);
            holder.mTrendTitleTextView = (TextView) convertView.findViewById(com.nortevio.chart.R.id.tv_title);
            holder.mTrendContentTextView = (TextView) convertView.findViewById(com.nortevio.chart.R.id.tv_content);
            holder.mViewpointPkgTextView = (TextView) convertView.findViewById(R.id.tv_point_bag);
            holder.mTrendReadNumTextView = (TextView) convertView.findViewById(R.id.tv_read);
            holder.mDealTimeTextView = (TextView) convertView.findViewById(com.android.uilib.R.id.tv_time);
            holder.mPlannerAvatarImageView = (ImageView) convertView.findViewById(R.id.img_avatar);
            holder.mPlannerNameTextView = (TextView) convertView.findViewById(com.android.uilib.R.id.tv_name);
            holder.mPlannerOrganizationTextView = (TextView) convertView.findViewById(R.id.tv_commpany);
            holder.mIndustryTextView = (TextView) convertView.findViewById(R.id.tv_ind_name);
            holder.mViewpointTrendItemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_look_point);
            holder.mPlannerLayout = (RelativeLayout) convertView.findViewById(cn.com.syl.client.fast.R.id.rl_planner_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewpointTrendHolder) convertView.getTag();
        }

        MViewModel mViewModel = getItem(position);
        // A null model skips binding, so a reused row keeps the previous item's content and
        // listeners.
        if(null != mViewModel){
            String pTime = mViewModel.getP_time();
            String pkgName = mViewModel.getPkg_name();
            String title = mViewModel.getTitle();
            String summary = mViewModel.getSummary();
            int industry = mViewModel.getInd_id();
            String pName = mViewModel.getP_name();
            String pImage = mViewModel.getP_image();
            String pCompanyName = mViewModel.getP_company_name();
            holder.mTrendTitleTextView.setText(title);
            holder.mTrendContentTextView.setText(summary);
            holder.mViewpointPkgTextView.setText(pkgName);
            // The read count is hidden on every bound row.
            holder.mTrendReadNumTextView.setVisibility(View.GONE);
            holder.mDealTimeTextView.setText(LcsUtil.formatTimeline(pTime));
            // Both branches set the avatar so a reused row never keeps the previous planner's
            // picture; an empty URL shows the default avatar.
            if (!StringUtil.isEmpty(pImage)) {
                imageLoader.displayImage(pImage, holder.mPlannerAvatarImageView, AppConstants.radiu_90_options);
            } else {
                holder.mPlannerAvatarImageView.setImageResource(R.drawable.avatar_default);
            }
            // A missing name or company shows "--" instead of leaving the text from a reused row.
            if (!StringUtil.isEmpty(pName)) {
                holder.mPlannerNameTextView.setText(pName);
            } else {
                holder.mPlannerNameTextView.setText("--");
            }
            if (!StringUtil.isEmpty(pCompanyName)) {
                holder.mPlannerOrganizationTextView.setText(pCompanyName);
            } else {
                holder.mPlannerOrganizationTextView.setText("--");
            }
            // Maps ind_id 1 to 8 to market labels, for example 6 gives 美股; any other value,
            // including 0, shows 未知.
            switch (industry) {
                case 1:
                    holder.mIndustryTextView.setText("A股");
                    break;
                case 2:
                    holder.mIndustryTextView.setText("基金");
                    break;
                case 3:
                    holder.mIndustryTextView.setText("期货");
                    break;
                case 4:
                    holder.mIndustryTextView.setText("黄金");
                    break;
                case 5:
                    holder.mIndustryTextView.setText("其他");
                    break;
                case 6:
                    holder.mIndustryTextView.setText("美股");
                    break;
                case 7:
                    holder.mIndustryTextView.setText("港股");
                    break;
                case 8:
                    holder.mIndustryTextView.setText("保险");
                    break;
                default:
                    holder.mIndustryTextView.setText("未知");
                    break;
            }
            // New listeners are set on every bind, replacing those from the row's previous item,
            // so a click always reports the model currently shown.
            holder.mViewpointTrendItemLayout.setOnClickListener(new UserClickListener(mViewModel, INDEX_VIEWPOINT_DETAIL));
            holder.mPlannerLayout.setOnClickListener(new UserClickListener(mViewModel, INDEX_PLAN_PLANNER));
        }

        return convertView;
    }

    private class ViewpointTrendHolder {
        TextView mTrendTitleTextView;
        TextView mTrendContentTextView;
        TextView mViewpointPkgTextView;
        TextView mDealTimeTextView;
        TextView mTrendReadNumTextView;

        RelativeLayout mViewpointTrendItemLayout;

        ImageView mPlannerAvatarImageView;
        TextView mPlannerNameTextView;
        TextView mPlannerOrganizationTextView;

        RelativeLayout mPlannerLayout;

        TextView mIndustryTextView;
    }

    @NBSInstrumented
    private class UserClickListener implements View.OnClickListener {
        private MViewModel viewModel;
        private int index;

        public UserClickListener(MViewModel viewModel, int index) {
            this.viewModel = viewModel;
            this.index = index;
        }


        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The instrumentation enter and exit calls bracket the dispatch, and the analytics
            // click tracking runs after it.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // sendMessage only enqueues the message; the handler processes it later on its own
            // looper's thread.
            Message message = new Message();
            message.what = index;
            message.obj = viewModel;
            mHandler.sendMessage(message);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
