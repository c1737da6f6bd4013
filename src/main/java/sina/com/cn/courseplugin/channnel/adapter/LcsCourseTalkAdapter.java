/*
 * Binds talk notice items into list rows showing avatar, name, participant count, title and a
 * marquee that cycles the item's comments. A divider is hidden on the last row only. Row clicks go
 * to TalkNoticeClickListener and touches on the marquee area go to TalkNoticeTouchListener, each
 * built with this adapter and the row's model. The attach and detach callbacks stop the marquee
 * while a row is off screen and restart it when it returns.
 */
package sina.com.cn.courseplugin.channnel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sina.licaishi.lcs_share.views.CircleImageView;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.channnel.model.CourseChannelTalkNoticeModel;

public class LcsCourseTalkAdapter extends RecyclerView.Adapter<LcsCourseTalkAdapter.TalkViewHolder> {
    private List<CourseChannelTalkNoticeModel> items = new ArrayList<>();
    Context context;

    /**
     * The given list is used as is in place of the default empty one and must not be null.
     */
    public LcsCourseTalkAdapter(List<CourseChannelTalkNoticeModel> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public TalkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TalkViewHolder holder = new TalkViewHolder(LayoutInflater.from(context).inflate(R.layout.lcs_course_talk_item_layout, parent, false));
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull TalkViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // As in the bind, only a visible marquee with two or more comments flips again when the
        // row returns to the window.
        if (holder.mMarqueeView.getVisibility() == View.VISIBLE && holder.mMarqueeView.getChildCount() > 1) {
            holder.mMarqueeView.startFlipping();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull TalkViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The marquee is stopped when the row leaves the window. It restarts on attach only if
        // that model has two or more comments.
        holder.mMarqueeView.stopFlipping();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TalkViewHolder holder, int position) {
        CourseChannelTalkNoticeModel model = items.get(position);
        Glide.with(context).load(model.getImage()).into(holder.mHeadCi);
        holder.mNameTv.setText(model.getName());
        // Above 10000 the count is shown in units of 10000 with one decimal
        holder.mPeopleNumTv.setText(model.getPeople_num() > 10000 ? (model.getPeople_num() / 10000 + "." +  (model.getPeople_num() / 1000 - model.getPeople_num() / 10000 * 10) + "万人参与") : (model.getPeople_num() + "人参与"));
        holder.mContentTv.setText(model.getTitle());
        // Visibility is set both ways because holders are recycled; a row that moves off the last
        // position must show its divider again.
        if (position == items.size() - 1) {
            holder.mDivideTv.setVisibility(View.GONE);
        } else {
            holder.mDivideTv.setVisibility(View.VISIBLE);
        }
        // A row with no comments hides the marquee, which also keeps onViewAttachedToWindow from
        // restarting it, since that check requires VISIBLE.
        if (model.getComments() != null && model.getComments().size() > 0) {
            holder.mMarqueeView.setVisibility(View.VISIBLE);
            holder.mMarqueeView.startWithList(model.getComments());
        } else {
            holder.mMarqueeView.setVisibility(View.GONE);
        }
        holder.mCover.setOnClickListener(new TalkNoticeClickListener(this, model));
        // Both listeners are recreated on every bind so a recycled holder always acts on its
        // current model.
        holder.mMarqueeLayout.setOnTouchListener(new TalkNoticeTouchListener(this, model));
    }

    /**
     * Holds the row's views, looked up once per inflated layout, so binding does no findViewById
     * calls.
     */
    class TalkViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mCover;
        private CircleImageView mHeadCi;
        private TextView mNameTv;
        private TextView mPeopleNumTv;
        private TextView mContentTv;
        private TextView mJoinTv;
        private TextView mDivideTv;
        private MarqueeView mMarqueeView;
        private RelativeLayout mMarqueeLayout;

        public TalkViewHolder(@NonNull View itemView) {
            super(itemView);
            mCover = itemView.findViewById(R.id.cover);
            mHeadCi = itemView.findViewById(R.id.lcs_course_talk_item_head);
            mNameTv = itemView.findViewById(R.id.lcs_course_talk_item_name_tv);
            mPeopleNumTv = itemView.findViewById(R.id.lcs_course_talk_item_people_tv);
            mContentTv = itemView.findViewById(R.id.lcs_course_talk_item_content_tv);
            mMarqueeView = itemView.findViewById(R.id.lcs_course_talk_item_reply_mv);
            mMarqueeLayout = itemView.findViewById(R.id.lcs_course_talk_item_reply_rl);
            mJoinTv = itemView.findViewById(R.id.lcs_course_talk_item_join_tv);
            mDivideTv = itemView.findViewById(R.id.lcs_course_talk_item_divide);
        }
    }
}
