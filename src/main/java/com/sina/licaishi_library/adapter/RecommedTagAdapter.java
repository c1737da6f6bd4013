/*
 * Binds a list of recommended tag entries to rows in a RecyclerView. Each row gets one of four
 * rotating backgrounds, a title, a read-count string and a dot that shows when the entry's is_read
 * flag is nonzero. A tap reports a click event with the entry's state, clears the dot, and opens a
 * CircleEnum.MARKET_TOP page through ModuleProtocolUtils. The type, relation_id and title are
 * passed to that page as parameters.
 */
package com.sina.licaishi_library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.sina.licaishi_library.R;
import com.sina.licaishi_library.model.ReCommendTagDetailModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommedTagAdapter extends RecyclerView.Adapter<RecommedTagAdapter.RecommendTagViewHolder> {
    private List<ReCommendTagDetailModel> mData = new ArrayList<>();
    private Context mContext;

    public RecommedTagAdapter(List<ReCommendTagDetailModel> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so setmData(null) leaves the list empty without failing
        // here.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Only swaps the list reference and does not call notifyDataSetChanged, so the caller must do
     * that for the rows to redraw.
     */
    public void setmData(List<ReCommendTagDetailModel> data) {
        this.mData = data;
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendTagViewHolder myHolder, int position) {
        final ReCommendTagDetailModel model = mData.get(position);
        final RecommendTagViewHolder holder = myHolder;

        // 四种背景循环使用
        int temp = position % 4;
        // The row position modulo 4 picks the background, so position 5 gives 1 and uses the
        // second background, and position 8 gives 0 and uses the first.
        switch (temp) {
            case 0:
                holder.mContentCL.setBackground(mContext.getDrawable(R.drawable.lcs_library_tag_recommend_first_bg));
                break;
            case 1:
                holder.mContentCL.setBackground(mContext.getDrawable(R.drawable.lcs_library_tag_recommend_second_bg));
                break;
            case 2:
                holder.mContentCL.setBackground(mContext.getDrawable(R.drawable.lcs_library_tag_recommend_third_bg));
                break;
            case 3:
                holder.mContentCL.setBackground(mContext.getDrawable(R.drawable.lcs_library_tag_recommend_fourth_bg));
                break;
        }

        holder.mTitleTv.setText(model.getTitle());
        holder.mNumTv.setText(model.getRead_string());

        // An is_read of 0 hides the dot and any other value shows it; rebinding a recycled row
        // always sets visibility, so an old row's dot never carries over.
        if (model.getIs_read() == 0) {
            holder.mDotTv.setVisibility(View.GONE);
        } else {
            holder.mDotTv.setVisibility(View.VISIBLE);
        }

        holder.mContentCL.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                ReportEvent mEvent = new ClickEvent();
                mEvent.setEventName("首页_推荐_文章分类入口");
                // The status is read before is_read is reset further down, so the report reflects
                // the state at the moment of the tap.
                mEvent.setStatus(model.getIs_read() == 0 ? "常态" : "有更新");
                mEvent.setTitle(model.getTitle());
                EventReporter.report(mEvent);

                // The dot is hidden at once, and the model is also set to 0, so a later rebind of
                // this row keeps it hidden.
                holder.mDotTv.setVisibility(View.GONE);
                mData.get(position).setIs_read(0);
                // These three values are the parameters handed to the page opened for this tag.
                Map params = new HashMap<>();
                params.put("type", model.getType());
                params.put("relation_id", model.getRelation_id());
                params.put("name", model.getTitle());
                ModuleProtocolUtils.getBaseApp(mContext).agreementData.turn2Activity(mContext, CircleEnum.MARKET_TOP, params);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @NonNull
    @Override
    public RecommendTagViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Inflated without a parent view, so the RecyclerView supplies the row's layout params
        // when it attaches the row.
        return new RecommendTagViewHolder(LayoutInflater.from(mContext).inflate(R.layout.lcs_library_tag_recommend_item_layout, null, false));
    }

    /**
     * Looks up the dot, container, title and count views once per inflated row, so binding does no
     * further lookups.
     */
    class RecommendTagViewHolder extends RecyclerView.ViewHolder {

        TextView mDotTv, mTitleTv, mNumTv;
        ConstraintLayout mContentCL;

        public RecommendTagViewHolder(View itemView) {
            super(itemView);
            mDotTv = itemView.findViewById(R.id.lcs_library_tag_recomment_item_dot);
            mContentCL = itemView.findViewById(R.id.lcs_library_tag_recomment_item_content);
            mTitleTv = itemView.findViewById(R.id.lcs_library_tag_recomment_item_title);
            mNumTv = itemView.findViewById(R.id.lcs_library_tag_recomment_item_num);
        }
    }
}
