/*
 * Lists promotion videos, each with an author avatar, author name, title, cover image, play
 * duration and publish time. Rows come from setData (replace) or addData (append), and
 * onBindViewHolder loads the images through Glide and fills the texts. Taps on the cover go to
 * PromotionVideoListener.onVideoClick, and taps on the avatar or name go to onHeaderClick. Every
 * one of these taps also sends a ClickEvent with the same module label, the author id and name,
 * and the title. Click instrumentation and auto-tracking wrap each handler.
 */
package com.sina.licaishi_discover.sections.ui.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.imageloader.GlideApp;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_library.model.PromotionVideoListModel;
import com.sina.licaishi_library.view.GlideCircleTransform;
import com.sina.licaishi_library.viewholder.recommend.DynamicVideoNewViewHolder;
import com.sina.licaishilibrary.ui.view.RoundedImageView;
import com.pelrezo.framework.util.TimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class PromotionViewAdapter extends RecyclerView.Adapter<PromotionViewAdapter.PromotionViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Rows in display order. Entries are copied in, so the adapter never holds a caller's list.
     */
    private List<PromotionVideoListModel> mData = new ArrayList<>();

    /**
     * Appends and redraws all rows. Null is ignored without any change notice.
     */
    public void addData(List<PromotionVideoListModel> list) {
        if (list == null) {
            return;
        }

        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private PromotionVideoListener mListener;

    /**
     * onHeaderClick receives the author id. onVideoClick receives the author id and the model's
     * prev_value, passed as its type argument.
     */
    public interface PromotionVideoListener {
        void onHeaderClick(String id);

        void onVideoClick(String id, String type);
    }


    /**
     * The context is kept for the Glide requests made in each bind.
     */
    public PromotionViewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Clears and refills the rows from the given list. Null leaves the current rows unchanged.
     */
    public void setData(List<PromotionVideoListModel> mData) {
        if (mData == null) {
            return;
        }
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    public void setListener(PromotionVideoListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onBindViewHolder(@NonNull PromotionViewHolder holder, int position) {
        final PromotionVideoListModel model = mData.get(position);
        // The avatar is cropped to a circle by GlideCircleTransform. The cover image is loaded
        // as-is into the rounded view.
        GlideApp.with(mContext).load(model.getAuthor_img()).transform(new GlideCircleTransform()).into(holder.mPromotionHeader);
        GlideApp.with(mContext).load(model.getCover_img()).into(holder.mCoverImg);
        holder.mPromotionName.setText(model.getAuthor_name());
        holder.mPromotionContent.setText(model.getTitle());
        // The duration is turned into an int with Integer.valueOf before formatting, so a value
        // that is not a whole number throws here during the bind.
        holder.mDurationTv.setText(DynamicVideoNewViewHolder.Companion.formatString2Time(Integer.valueOf(model.getDuration())));
        // A publish time that parseTimeFormat can't read is logged, and the time text is cleared
        // in this bind.
        try {
            holder.mSubTimeTv.setText(TimeUtils.displayTimeFormat.format(
                    TimeUtils.parseTimeFormat.parse(model.getPublish_time())));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.mSubTimeTv.setText("");
        }
        // Listeners are rebuilt on each bind so they capture this position's model on recycled
        // holders.
        holder.mCover.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mListener != null) {
                    // The id passed is the author id, not a video id, together with prev_value as
                    // the type.
                    mListener.onVideoClick(model.getAuthor_id(), model.getPrev_value());
                }
                // Reporting runs even when no listener is set, so every tap is logged.
                ReportEvent clickEvent = new ClickEvent();
                clickEvent.setModule("资讯_视频_内容");
                clickEvent.setId(model.getAuthor_id());
                clickEvent.setName(model.getAuthor_name());
                clickEvent.setTitle(model.getTitle());
                EventReporter.report(clickEvent);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The avatar and the name below both lead to the author's page through onHeaderClick.
        // Their events are identical to the cover's event, so the report alone does not show which
        // view was tapped.
        holder.mPromotionHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mListener != null) {
                    mListener.onHeaderClick(model.getAuthor_id());
                }
                ReportEvent clickEvent = new ClickEvent();
                clickEvent.setModule("资讯_视频_内容");
                clickEvent.setId(model.getAuthor_id());
                clickEvent.setName(model.getAuthor_name());
                clickEvent.setTitle(model.getTitle());
                EventReporter.report(clickEvent);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.mPromotionName.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mListener != null) {
                    mListener.onHeaderClick(model.getAuthor_id());
                }
                ReportEvent clickEvent = new ClickEvent();
                clickEvent.setModule("资讯_视频_内容");
                clickEvent.setId(model.getAuthor_id());
                clickEvent.setName(model.getAuthor_name());
                clickEvent.setTitle(model.getTitle());
                EventReporter.report(clickEvent);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public PromotionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, leaving RecyclerView to add the row itself.
        View view = mInflater.inflate(R.layout.promotion_video_item_layout, parent, false);
        return new PromotionViewHolder(view);
    }


    class PromotionViewHolder extends RecyclerView.ViewHolder {
        ImageView mPromotionHeader;
        TextView mPromotionName;
        TextView mPromotionContent;
        RoundedImageView mCoverImg;
        TextView mDurationTv;
        TextView mSubTimeTv;
        TextView mDivideTv;
        ConstraintLayout mCover;

        /**
         * Ids must match promotion_video_item_layout. A missing id leaves its field null and fails
         * on the first bind that uses it.
         */
        public PromotionViewHolder(@NonNull View itemView) {
            super(itemView);
            mPromotionHeader = itemView.findViewById(R.id.video_item_head);
            mPromotionName = itemView.findViewById(R.id.video_item_name);
            mPromotionContent = itemView.findViewById(R.id.video_item_content);
            mCoverImg = itemView.findViewById(R.id.video_item_video_bg);
            mDurationTv = itemView.findViewById(R.id.video_item_play_duration);
            mSubTimeTv = itemView.findViewById(R.id.video_item_time);
            mDivideTv = itemView.findViewById(R.id.video_item_divide);
            mCover = itemView.findViewById(R.id.video_cover);
        }
    }
}
