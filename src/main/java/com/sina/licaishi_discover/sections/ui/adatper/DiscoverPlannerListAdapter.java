/*
 * Shows planner cards, each with a photo, name, summary, a follow button and a ViewFlipper of
 * follower rows. Items arrive through setData, which replaces the list, or addData, which appends
 * to it, and both redraw the whole list. Clicks go to the NewsPlaanerListener. Tapping the card,
 * or the button once the planner is followed, calls jumpInfor with the planner's p_uid. Tapping
 * the button before following first checks login, then calls doAttention and marks the shared
 * model object as followed, so later binds show the new state.
 */
package com.sina.licaishi_discover.sections.ui.adatper;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_library.model.CourseVideoLivePlannerModel;
import com.sina.licaishi_library.model.CourseVideoLiveUserListPlannerModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoverPlannerListAdapter extends RecyclerView.Adapter<DiscoverPlannerListAdapter.NewPlannerViewHolder> {

    private Context context;
    /**
     * Set to a new list in the constructor, and both mutators re-create it if it is null, so
     * getItemCount can call size() directly.
     */
    private List<CourseVideoLivePlannerModel> mData;
    /**
     * May be null. Every click path checks it, and with no listener, clicks do nothing and the
     * follow state never changes.
     */
    private NewsPlaanerListener listener;


    public DiscoverPlannerListAdapter(Context context, NewsPlaanerListener listener) {
        mData = new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    /**
     * Builds one new follower row per call, so a row never keeps text or an image from an earlier
     * item. For a null model, or a blank image or name, that part keeps the layout's defaults. The
     * row is inflated with no parent, so the root's XML layout params are not applied.
     */
    private View makeView(CourseVideoLiveUserListPlannerModel model) {
        LinearLayout infoItemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.discover_planner_item_fans_info, null);
        ImageView ivAvatar = infoItemView.findViewById(R.id.iv_avatar);
        TextView tvFans = infoItemView.findViewById(R.id.tv_fans);
        if (model != null) {
            if (!TextUtils.isEmpty(model.getImage())) {
                LcsImageLoader.loadUserCircleImage(ivAvatar, model.getImage());
            }
            if (!TextUtils.isEmpty(model.getName())) {
                String userTxt = String.format("%s关注了老师", model.getName());
                tvFans.setText(userTxt);
            }
        }
        return infoItemView;
    }

    /**
     * Null or empty input returns early with no refresh; otherwise the items are appended after
     * the current ones.
     */
    public void addData(List<CourseVideoLivePlannerModel> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * A null argument becomes an empty list, so setData(null) clears the adapter. The elements are
     * copied into the adapter's own list, so later changes to the caller's list are not shown.
     */
    public void setData(List<CourseVideoLivePlannerModel> mData) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        if (this.mData == null) {
            this.mData = new ArrayList<>();
        }
        this.mData.clear();
        this.mData.addAll(mData);

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull NewPlannerViewHolder holder, int position) {
        final CourseVideoLivePlannerModel model = mData.get(position);
        // Both image views have their visibility set on every bind because recycled holders may
        // still show the other view. A blank image_photo falls back to the circular user image;
        // otherwise Glide loads the photo.
        if (TextUtils.isEmpty(model.getImage_photo())) {
            holder.mPlannerRoundImageView.setVisibility(View.VISIBLE);
            holder.mPlannerImageView.setVisibility(View.GONE);
            LcsImageLoader.loadUserCircleImage(holder.mPlannerRoundImageView, model.getImage(), 0f,
                    context.getResources().getColor(R.color.color_e6e6e6));
        } else {
            holder.mPlannerRoundImageView.setVisibility(View.GONE);
            holder.mPlannerImageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(model.getImage_photo()).into(holder.mPlannerImageView);
        }
        holder.mNickTv.setText(model.getName());
        holder.mSummaryTv.setText(model.getSummary());
        // The button has two looks: the followed state, with red text on the homepage drawable,
        // and the follow state, with white text on the red rounded background.
        if (model.isFoucus()) {
            holder.mFocusTv.setText("进主页");
            holder.mFocusTv.setTextColor(Color.parseColor("#F74143"));
            holder.mFocusTv.setBackgroundResource(R.drawable.news_into_homepage);
        } else {
            holder.mFocusTv.setText("关注");
            holder.mFocusTv.setTextColor(Color.parseColor("#FFFFFF"));
            holder.mFocusTv.setBackgroundResource(R.drawable.round_14_f74143_bg);
        }
        holder.mFocusTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // isFoucus is read when the click happens, not when the item is bound, so a follow
                // done earlier on this same model turns the button into a homepage link.
                if (model.isFoucus()) {
                    if (listener != null) {
                        listener.jumpInfor(model.getP_uid());
                    }
                } else {//点击关注
                    // If isToLogin returns true, the click ends here with no callback and no state
                    // change.
                    if (ModuleProtocolUtils.isToLogin(context)) {
                        return;
                    } else {
                        if (listener != null) {
                            listener.doAttention(model.getP_uid());
                            // The model in mData is changed in place, so a later rebind of this
                            // position keeps the followed look. The holder's views are updated
                            // directly, without notify. All of this runs only when a listener
                            // exists, right after doAttention returns.
                            model.setFoucus(true);
                            holder.mFocusTv.setText("进主页");
                            holder.mFocusTv.setTextColor(Color.parseColor("#F74143"));
                            holder.mFocusTv.setBackgroundResource(R.drawable.news_into_homepage);
                        }
                    }
                }
            }
        });
        holder.mCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.jumpInfor(model.getP_uid());
                }
            }
        });
        // recycled holders still carry the previous item's fans views
        holder.mUserFoucusRv.removeAllViews();
        // getUser_list() must not be null. An empty list leaves the flipper with no rows.
        for (int i = 0; i < model.getUser_list().size(); i++) {
            View view = makeView(model.getUser_list().get(i));
            holder.mUserFoucusRv.addView(view);
        }
    }

    @NonNull
    @Override
    public NewPlannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's XML layout params are not applied here.
        View inflate = LayoutInflater.from(context).inflate(R.layout.discover_planner_item_layout, null);
        NewPlannerViewHolder holder = new NewPlannerViewHolder(inflate);
        return holder;
    }

    class NewPlannerViewHolder extends RecyclerView.ViewHolder {
        private ImageView mPlannerImageView;
        private ImageView mPlannerRoundImageView;
        private TextView mNickTv;
        private TextView mSummaryTv;
        private TextView mFocusTv;
        /**
         * Despite its name, this is a ViewFlipper that holds the rows built by makeView.
         */
        private ViewFlipper mUserFoucusRv;
        private RelativeLayout mCover;

        public NewPlannerViewHolder(@NonNull View itemView) {
            super(itemView);
            mPlannerImageView = itemView.findViewById(R.id.news_planner_item_photo);
            mPlannerRoundImageView = itemView.findViewById(R.id.news_planner_item_rounded_photo);
            mNickTv = itemView.findViewById(R.id.tv_nick);
            mSummaryTv = itemView.findViewById(R.id.tv_summary);
            mFocusTv = itemView.findViewById(R.id.news_planner_item_attention);
            mUserFoucusRv = itemView.findViewById(R.id.rv_focus);
            mCover = itemView.findViewById(R.id.cover);

        }
    }

    /**
     * The host supplies this. doAttention receives the planner uid to follow, and jumpInfor
     * receives the uid whose homepage should open.
     */
    public interface NewsPlaanerListener {
        void doAttention(String p_uid);

        void jumpInfor(String p_id);
    }
}
