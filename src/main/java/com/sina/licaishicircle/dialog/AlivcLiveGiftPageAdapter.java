/*
 * Binds one page of gifts into grid cells and keeps a single selected cell. Each bind loads the
 * image with Glide and sets the title and a price label. The cell at mSelectPosition shows the
 * selected layout and records its gift in mSelectModel. A tap on a different cell reports
 * onItemSelect, moves the selection with updateSelectNum and arms a short pop animation for the
 * new cell. A tap on the cell that is already selected reports onItemAdd instead. The owning page
 * also calls updateSelectNum, to set the initial selection or to clear it with -1.
 */
package com.sina.licaishicircle.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishicircle.R;
import com.pelrezo.framework.model.MGiftModel;

import java.util.List;

public class AlivcLiveGiftPageAdapter extends RecyclerView.Adapter<AlivcLiveGiftPageAdapter.AlivcLiveGiftViewHolder> {
    private Context context;
    private List<MGiftModel> mGifts;
    /**
     * -1 means nothing is selected; any other value is an adapter position.
     */
    private int mSelectPosition = -1;
    private MGiftModel mSelectModel;
    /**
     * Set by a tap that changes the selection, so the next bind of the selected cell animates
     * once; it is cleared right after that animation starts.
     */
    private boolean isFromChanged = false;
    private AlivcLivePresenterItemListener listener;


    public AlivcLiveGiftPageAdapter(Context context, List<MGiftModel> gifts) {
        this.context = context;
        this.mGifts = gifts;
    }

    @Override
    public int getItemCount() {
        return mGifts.size();
    }

    public MGiftModel getSelectModel() {
        return mSelectModel;
    }

    public void setListener(AlivcLivePresenterItemListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds every cell, so the old selection reverts and the new one shows its selected layout;
     * passing -1 leaves all cells unselected.
     */
    public void updateSelectNum(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final AlivcLiveGiftViewHolder holder, final int position) {
        Glide.with(context).load(mGifts.get(position).getImage()).placeholder(context.getResources().getDrawable(R.drawable.gift_default_image)).into(holder.mGiftImage);
        holder.mUnSelectGiftName.setText(mGifts.get(position).getTitle());
        // Category "2" gets one currency suffix and every other category gets another. A price of
        // "0" shows the free label in both cases. The text goes to both price views because which
        // one is visible depends on the selection.
        if ("2".equalsIgnoreCase(mGifts.get(position).getCategory())){
            if ("0".equalsIgnoreCase(mGifts.get(position).getPrice())){
                holder.mUnSelectGiftInt.setText("限时免费");
                holder.mSelectInt.setText("限时免费");
            }else {
                holder.mUnSelectGiftInt.setText(mGifts.get(position).getPrice() + "盈元宝");
                holder.mSelectInt.setText(mGifts.get(position).getPrice() + "盈元宝");
            }
        }else {
            if ("0".equalsIgnoreCase(mGifts.get(position).getPrice())){
                holder.mUnSelectGiftInt.setText("限时免费");
                holder.mSelectInt.setText("限时免费");
            }else {
                holder.mUnSelectGiftInt.setText(mGifts.get(position).getPrice() + "积分");
                holder.mSelectInt.setText(mGifts.get(position).getPrice() + "积分");
            }
        }
        // mSelectModel is set here as well as on click, so after updateSelectNum(0) it holds the
        // first gift once that cell has been bound.
        if (mSelectPosition == position){
            mSelectModel = mGifts.get(position);
            holder.mSelectRela.setVisibility(View.VISIBLE);
            holder.mUnSelectRela.setVisibility(View.GONE);
            holder.mSelectBg.setVisibility(View.VISIBLE);
        }else {
            holder.mSelectRela.setVisibility(View.GONE);
            holder.mUnSelectRela.setVisibility(View.VISIBLE);
            holder.mSelectBg.setVisibility(View.GONE);
        }
        // The click handler sets the flag after calling updateSelectNum. Rebinding happens on a
        // later layout pass, so the flag is already true when the selected cell is bound.
        if (isFromChanged&& position == mSelectPosition){
            // Grows the cell to 110% over 60 ms; the end listener then scales it back to 100% over
            // another 60 ms.
            ViewCompat.animate(holder.mCover)
                    .setDuration(60)
                    .scaleX(1.1F)
                    .scaleY(1.1F)
                    .setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            ViewCompat.animate(holder.mCover)
                                    .setDuration(60)
                                    .scaleX(1.0F)
                                    .scaleY(1.0F)
                                    .start();
                        }

                        @Override
                        public void onAnimationCancel(View view) {

                        }
                    }).start();;
            isFromChanged = false;
        }
        // The listener captures this bind's position. Every bind replaces it, so after
        // notifyDataSetChanged the captured value matches the cell again.
        holder.mCover.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                mSelectModel = mGifts.get(position);
                if (position == mSelectPosition){//如果再选中，增加数量
                    if (listener!=null){
                        listener.onItemAdd(position,mGifts.get(position));
                    }
                }else {
                    if (listener!=null){
                        listener.onItemSelect(position,mGifts.get(position));
                    }
                    updateSelectNum(position);
                    isFromChanged = true;
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @NonNull
    @Override
    public AlivcLiveGiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // mType chooses between the two cell layouts. Inflating with a null parent means the
        // root's layout params from the XML are not applied.
        if (AlivcLiveGiftDialog.mType.equalsIgnoreCase("alivc_live_room")){
            return new AlivcLiveGiftViewHolder(LayoutInflater.from(context).inflate(R.layout.alivc_circle_gift_item_layout, null));
        }else {
            return new AlivcLiveGiftViewHolder(LayoutInflater.from(context).inflate(R.layout.alivc_circle_gift_item_white_bg, null));
        }

    }

    /**
     * Holds the views of one cell; mCover is both the tap target and the view that is animated.
     */
    class AlivcLiveGiftViewHolder extends RecyclerView.ViewHolder {
        GiftResizeImageView mGiftImage;
        RelativeLayout mUnSelectRela;
        TextView mUnSelectGiftName;
        TextView mUnSelectGiftInt;
        RelativeLayout mSelectRela;
        TextView mSelectInt;
        ImageView mSelectBg;
        RelativeLayout mCover;

        public AlivcLiveGiftViewHolder(@NonNull View itemView) {
            super(itemView);
            mGiftImage = itemView.findViewById(R.id.alivc_circle_gift_item_gift_image);
            mUnSelectRela = itemView.findViewById(R.id.alivc_live_gift_item_gift_no_select_rl);
            mUnSelectGiftName = itemView.findViewById(R.id.alivc_live_gift_item_gift_name);
            mUnSelectGiftInt = itemView.findViewById(R.id.alivc_live_gift_item_gift_int);
            mSelectRela = itemView.findViewById(R.id.alivc_live_gift_item_gift_select_rl);
            mSelectInt = itemView.findViewById(R.id.alivc_live_gift_item_gift_select_int);
            mSelectBg = itemView.findViewById(R.id.alivc_live_gift_select_bg);
            mCover = itemView.findViewById(R.id.alivc_live_gift_item_cover);
        }
    }

    public interface AlivcLivePresenterItemListener {
        void onItemSelect(int position, MGiftModel mGiftModel);

        void onItemAdd(int position, MGiftModel mGiftModel);
    }

}
