/*
 * Shows a list of medal records as rows, each with a title and medal image picked by the record's
 * period type, plus a date line and a rank line. Tapping a row passes that row's record to the
 * optional listener. The isMatch flag is fixed at construction and picks which of two title
 * prefixes every row uses. A type other than day, week, all or month leaves the title and image
 * the recycled holder already had.
 */
package com.sina.licaishi.mock_trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.model.MMedalWallModel;

import java.util.List;

public class MockTradeMedalWallAdapter extends  RecyclerView.Adapter<MockTradeMedalWallAdapter.MedalWallHolder>{

    private Context mContext;
    private List<MMedalWallModel> mDatas;
    private boolean isMatch;

    private MedalClickListener listener;

    /**
     * The list is kept by reference, not copied. A null list gives zero rows through getItemCount.
     */
    public MockTradeMedalWallAdapter(Context mContext, List<MMedalWallModel> mDatas, boolean isMatch, MedalClickListener listener) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.listener = listener;
        this.isMatch = isMatch;
    }

    @Override
    public int getItemCount() {
        return mDatas == null?0:mDatas.size();
    }

    @Override
    public void onBindViewHolder(MedalWallHolder holder, int position) {
        // A null entry skips binding entirely, so a recycled holder keeps the previous row's
        // texts, image and click listener.
        final MMedalWallModel m = mDatas.get(position);
        if (m == null){
            return;
        }
        // Each branch joins the isMatch prefix with a period suffix. The day, week, all and month
        // branches also pick the matching drawable.
        if ("day".equals(m.getType())){
            holder.tvType.setText((isMatch ? "百万股神" : "模拟交易") + "日排行榜");
            holder.imgMedal.setImageResource(R.drawable.mock_trade_pic_medal_day);
        }else if ("week".equals(m.getType())){
            holder.tvType.setText((isMatch ? "百万股神" : "模拟交易") + "周排行榜");
            holder.imgMedal.setImageResource(R.drawable.mock_trade_pic_medal_week);
        }else if ("all".equals(m.getType())){
            holder.imgMedal.setImageResource(R.drawable.mock_trade_pic_medal_all);
            holder.tvType.setText((isMatch ? "百万股神" : "模拟交易") + "总排行榜");
        }else if("month".equals(m.getType())){
            holder.imgMedal.setImageResource(R.drawable.mock_trade_pic_medal_month);
            holder.tvType.setText((isMatch ? "百万股神" : "模拟交易") + "月排行榜");
        }
        // Joining with an empty string lets a non-String date be set; a null date shows as the
        // text null.
        holder.tvDate.setText("" + m.getDate());
        // The rank sits between a fixed prefix and suffix, so rank 3 becomes 第3名.
        holder.tvRank.setText("第" + m.getRank() + "名");
        // A new listener is set on each bind and captures m, so a click reports the record bound
        // most recently to this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null){
                    listener.onMedalClick(m);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public MedalWallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MedalWallHolder(LayoutInflater.from(mContext).inflate(R.layout.mock_trade_item_medal_list, null));
    }

    class MedalWallHolder extends RecyclerView.ViewHolder {
        TextView tvRank, tvType, tvDate;
        ImageView imgMedal;
        MedalWallHolder(View view){
            super(view);
            tvRank = view.findViewById(R.id.tv_mock_trade_medal_wall_rank);
            tvType = view.findViewById(R.id.tv_mock_trade_medal_wall_type);
            tvDate = view.findViewById(R.id.tv_mock_trade_medal_wall_date);
            imgMedal = view.findViewById(R.id.img_mock_trade_medal_wall);
        }
    }

    /**
     * Called with the record of the tapped row, only when a listener was passed in.
     */
    public interface MedalClickListener{
        void onMedalClick(MMedalWallModel medalWall);
    }
}
