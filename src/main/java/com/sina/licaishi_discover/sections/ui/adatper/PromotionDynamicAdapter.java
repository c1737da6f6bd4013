/*
 * Shows a feed of author posts. Each row has a circular author avatar, a name, the content, a
 * reformatted publish time, a praise count and a divider that is hidden on the last row. There are
 * three click targets: the content area calls onPromotionDynamicCoverClick with the detail link
 * and news id, while the avatar and the name both call onPromotionDynamicHeaderClick with the
 * author id. Each click also reports a ClickEvent carrying the author's id and name, whether or
 * not a listener is set.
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

import com.reporter.ReportEvent;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.sina.licaishi.commonuilib.imageloader.GlideApp;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.model.DynamicListDataModel;
import com.sina.licaishi_library.view.GlideCircleTransform;
import com.pelrezo.framework.util.TimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PromotionDynamicAdapter extends RecyclerView.Adapter<PromotionDynamicAdapter.PromotionDynamicViewHolder> {

    private Context context;
    /**
     * Created in the constructor and never reassigned.
     */
    private List<DynamicListDataModel> mData;
    private LayoutInflater mInflater;
    private PromotionDynamicListener mListener;

    public PromotionDynamicAdapter(Context context) {
        mData = new ArrayList<>();
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored; otherwise items are appended and the whole list is redrawn.
     */
    public void addData(List<DynamicListDataModel> list) {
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

    public void setListener(PromotionDynamicListener listener){
        mListener = listener;
    }

    /**
     * Replaces the contents. A null list is ignored and the current items are kept, so passing
     * null does not clear the feed.
     */
    public void setmData(List<DynamicListDataModel> list){
        if(list == null){
            return;
        }
        mData.clear();
        mData.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PromotionDynamicViewHolder holder, int position) {
        final DynamicListDataModel model = mData.get(position);
        // The avatar goes through GlideCircleTransform, so it is drawn cropped to a circle.
        GlideApp.with(context)
                .load(model.getAuthor_img())
                .transform(new GlideCircleTransform())
                .into(holder.mHeadIv);
        holder.mNameTv.setText(model.getAuthor_name());
        holder.ContentTv.setText(model.getContent());
        // publish_time must match PARSE_FORMAT. On a parse failure the time text is cleared
        // for this bind.
        try {
            Date date = TimeUtils.PARSE_FORMAT.parse(model.getPublish_time());
            holder.mTimeTv.setText(TimeUtils.DISPLAY_FORMAT.format(date));
        } catch (ParseException e) {
            holder.mTimeTv.setText("");
            e.printStackTrace();
        }
        // String concatenation turns the praise value into text before setText.
        holder.mPraiseNumTv.setText(""+model.getPraise());
        // Only the final row hides its divider. Because addData redraws the whole list, the old
        // last row is rebound after an append and shows its divider again.
        if(position == mData.size()-1){
            holder.mDivide.setVisibility(View.GONE);
        } else {
            holder.mDivide.setVisibility(View.VISIBLE);
        }
        // Each handler captures the model for this position. The handlers are replaced on every
        // bind, so recycled holders act on their new item.
        holder.mDynamicCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.onPromotionDynamicCoverClick(model.getDetailLink(),model.getNews_id());
                }

                // The event is reported after the listener call and does not depend on the
                // listener being set.
                ReportEvent mReportEvent = new ClickEvent();
                mReportEvent.setEventName("资讯_动态_内容");
                mReportEvent.setAuthorId(model.getAuthor_id());
                mReportEvent.setAuthorName(model.getAuthor_name());
                EventReporter.report(mReportEvent);
            }
        });

        // The avatar and the name behave the same way: both open the author by author_id and
        // report the same event.
        holder.mHeadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.onPromotionDynamicHeaderClick(model.getAuthor_id());
                }

                ReportEvent mReportEvent = new ClickEvent();
                mReportEvent.setEventName("资讯_动态_内容");
                mReportEvent.setAuthorId(model.getAuthor_id());
                mReportEvent.setAuthorName(model.getAuthor_name());
                EventReporter.report(mReportEvent);
            }
        });
        holder.mNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.onPromotionDynamicHeaderClick(model.getAuthor_id());
                }

                ReportEvent mReportEvent = new ClickEvent();
                mReportEvent.setEventName("资讯_动态_内容");
                mReportEvent.setAuthorId(model.getAuthor_id());
                mReportEvent.setAuthorName(model.getAuthor_name());
                EventReporter.report(mReportEvent);
            }
        });
    }

    @NonNull
    @Override
    public PromotionDynamicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the inflater cached in the constructor, with attachToRoot false so the XML layout
        // params apply.
        View inflate = mInflater.inflate(R.layout.promotion_dynamic_item_layout,parent,false);
        PromotionDynamicViewHolder holder = new PromotionDynamicViewHolder(inflate);
        return holder;
    }

    /**
     * The host implements this. url and newsId come from the item's detail link and news id, and
     * plannerUid is the item's author id.
     */
    public interface PromotionDynamicListener{
        void onPromotionDynamicCoverClick(String url,String newsId);
        void onPromotionDynamicHeaderClick(String plannerUid);
    }

    class PromotionDynamicViewHolder extends RecyclerView.ViewHolder{
        ConstraintLayout mDynamicCover;
        ImageView mHeadIv;
        TextView mNameTv;
        TextView ContentTv;
        TextView mTimeTv;
        TextView mPraiseNumTv;
        TextView mDivide;
        public PromotionDynamicViewHolder(@NonNull View itemView) {
            super(itemView);
            mDynamicCover = itemView.findViewById(R.id.dynamic_cover);
            mHeadIv = itemView.findViewById(R.id.promotion_dynamic_item_header);
            mNameTv = itemView.findViewById(R.id.promotion_dynamic_item_name);
            ContentTv = itemView.findViewById(R.id.promotion_dynamic_item_content);
            mTimeTv = itemView.findViewById(R.id.promotion_dynamic_item_time);
            mPraiseNumTv = itemView.findViewById(R.id.promotion_dynamic_item_praise_num);
            mDivide = itemView.findViewById(R.id.divide);
        }
    }
}
