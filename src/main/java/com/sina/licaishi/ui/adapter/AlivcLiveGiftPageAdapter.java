/*
 * Fills one page of a gift picker: a fixed grid of eight cells backed by a list of MGiftModel,
 * with cells past the list's end hidden. onBindViewHolder builds each cell's name, price or
 * quantity labels from the gift's category, price and num. It adds expiry, level or tag text
 * depending on type, and picks the selected or unselected layout by comparing with
 * mSelectPosition. A tap on the selected cell reports onItemAdd. A tap elsewhere reports
 * onItemSelect, moves the selection through updateSelectNum and sets isFromChanged so the rebind
 * plays a short scale animation.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.sina.licaishi.R;
import com.sina.licaishi.dialog.AlivcLiveGiftDialog;
import com.sina.licaishi.ui.view.GiftResizeImageView;
import com.pelrezo.framework.model.MGiftModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlivcLiveGiftPageAdapter extends RecyclerView.Adapter<AlivcLiveGiftPageAdapter.AlivcLiveGiftViewHolder> {
    private List<MGiftModel> mGifts;
    private Context context;
    /**
     * -1 means no cell is selected, so no position matches it during binding.
     */
    private int mSelectPosition = -1;
    /**
     * Set after a tap moves the selection; the next bind of the selected cell plays the scale
     * animation and clears this flag, so the bounce happens once per change.
     */
    private boolean isFromChanged = false;
    /**
     * Picks the display mode: 1 shows quantities and expiry instead of prices, and 3 shows a level
     * badge instead of a tag.
     */
    private int type = 0;
    private boolean isHaveBanner = false;//是否有横幅
    //当前选中的礼物
    private MGiftModel mSelectModel;
    private AlivcLivePresenterItemListener listener;

    /**
     * Turns an expiry time in yyyy-MM-dd HH:mm:ss form into a countdown label that uses only the
     * largest non-zero unit; a past time gives "已过期". For example, 1 day 3 hours ahead is
     * 97,200,000 ms, so day is 1 and the result is "1天后过期". 90 minutes ahead gives day 0 and hour
     * 1, so the result is "1小时后过期". Unparsable text, or less than one second left, returns the
     * empty string.
     */
    private String formateTime(String result) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        String time = "";
        try {
            date = sdf.parse(result);
            Date currentDate = new Date();
            if (date.getTime() < currentDate.getTime()) {
                return "已过期";
            }

            // The Calendar round trip yields the same millisecond values as date and currentDate.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            long interval = calendar.getTimeInMillis();
            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTime(currentDate);
            long now = nowCalendar.getTimeInMillis();
            long dif_ms = interval - now;

            // Each unit subtracts the larger units already counted, so hour stays within 0–23 and
            // min and s within 0–59.
            long day = dif_ms / (24 * 60 * 60 * 1000);
            long hour = (dif_ms / (60 * 60 * 1000) - day * 24);
            long min = ((dif_ms / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s = (dif_ms / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

            if (day > 0) {
                time = day + "天后过期";
            } else if (hour > 0) {
                time = hour + "小时后过期";
            } else if (min > 0) {
                time = min + "分钟后过期";
            } else if (s > 0) {
                time = s + "秒后过期";
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public AlivcLiveGiftPageAdapter(Context context, List<MGiftModel> gifts, int type, boolean isHaveBanner) {
        this.context = context;
        this.mGifts = gifts;
        this.type = type;
        this.isHaveBanner = isHaveBanner;
    }

    public MGiftModel getSelectModel() {
        return mSelectModel;
    }

    public void setListener(AlivcLivePresenterItemListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the selection and caches the gift at that position for getSelectModel; a negative
     * position leaves the cached gift untouched. notifyDataSetChanged rebinds every cell, so both
     * the old and the new selection redraw.
     */
    public void updateSelectNum(int position) {
        mSelectPosition = position;
        if (mGifts != null && mGifts.size() > 0 && mSelectPosition >= 0) {
            mSelectModel = mGifts.get(mSelectPosition);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AlivcLiveGiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout depends on the static AlivcLiveGiftDialog.mType: the live room gets
        // alivc_live_gift_item_layout and anything else gets the white-background layout. Views
        // are inflated without a parent, so the root's layout_ attributes are not applied.
        if (AlivcLiveGiftDialog.mType.equalsIgnoreCase("alivc_live_room")) {
            return new AlivcLiveGiftViewHolder(LayoutInflater.from(context).inflate(R.layout.alivc_live_gift_item_layout, null));
        } else {
            return new AlivcLiveGiftViewHolder(LayoutInflater.from(context).inflate(R.layout.alivc_live_gift_item_white_bg, null));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull AlivcLiveGiftViewHolder holder, final int position) {
        // getItemCount is always 8, so positions past the list are blank slots; hiding mCover also
        // stops them from taking taps.
        if (position >= mGifts.size()) {
            holder.mCover.setVisibility(View.GONE);
            return;
        }
        holder.mCover.setVisibility(View.VISIBLE);
        Glide.with(context).load(mGifts.get(position).getImage()).placeholder(context.getResources().getDrawable(R.drawable.gift_default_image)).into(holder.mGiftImage);
        if (isHaveBanner){
            holder.mGiftImage.setIsHaveBanner(true);
        }
        holder.mUnSelectGiftName.setText(mGifts.get(position).getTitle());

        // The category picks the currency word: "2" and "3" use 盈元宝, "1" uses 积分 and "4" uses 盈币,
        // while other categories leave both labels as they were. A price of "0" shows 限时免费. In
        // type 1 the selected label shows "x" plus num, or "x1" when num is 0 or less, so num "3"
        // shows "x3".
        if ("2".equalsIgnoreCase(mGifts.get(position).getCategory()) || "3".equals(mGifts.get(position).getCategory())) {
            if ("0".equalsIgnoreCase(mGifts.get(position).getPrice())) {
                holder.mUnSelectGiftInt.setText("限时免费");
                if (type == 1) {
                    if (Integer.parseInt(mGifts.get(position).getNum()) > 0) {
                        holder.mSelectInt.setText("x" + mGifts.get(position).getNum());
                    } else {
                        holder.mSelectInt.setText("x1");
                    }
                } else {
                    holder.mSelectInt.setText("限时免费");
                }
            } else {
                if (type == 1) {
                    if (Integer.parseInt(mGifts.get(position).getNum()) > 0) {
                        holder.mSelectInt.setText("x" + mGifts.get(position).getNum());
                    } else {
                        holder.mSelectInt.setText("x1");
                    }
                } else {
                    holder.mSelectInt.setText(mGifts.get(position).getPrice() + "盈元宝");
                }
                holder.mUnSelectGiftInt.setText(mGifts.get(position).getPrice() + "盈元宝");
            }
        } else if ("1".equals(mGifts.get(position).getCategory())) {
            if ("0".equalsIgnoreCase(mGifts.get(position).getPrice())) {
                holder.mUnSelectGiftInt.setText("限时免费");
                if (type == 1) {
                    if (Integer.parseInt(mGifts.get(position).getNum()) > 0) {
                        holder.mSelectInt.setText("x" + mGifts.get(position).getNum());
                    } else {
                        holder.mSelectInt.setText("x1");
                    }
                } else {
                    holder.mSelectInt.setText("限时免费");
                }
            } else {
                holder.mUnSelectGiftInt.setText(mGifts.get(position).getPrice() + "积分");
                if (type == 1) {
                    if (Integer.parseInt(mGifts.get(position).getNum()) > 0) {
                        holder.mSelectInt.setText("x" + mGifts.get(position).getNum());
                    } else {
                        holder.mSelectInt.setText("x1");
                    }
                } else {
                    holder.mSelectInt.setText(mGifts.get(position).getPrice() + "积分");
                }
            }
        } else if ("4".equals(mGifts.get(position).getCategory())) {
            if ("0".equalsIgnoreCase(mGifts.get(position).getPrice())) {
                holder.mUnSelectGiftInt.setText("限时免费");
                if (type == 1) {
                    if (Integer.parseInt(mGifts.get(position).getNum()) > 0) {
                        holder.mSelectInt.setText("x" + mGifts.get(position).getNum());
                    } else {
                        holder.mSelectInt.setText("x1");
                    }
                } else {
                    holder.mSelectInt.setText("限时免费");
                }
            } else {
                holder.mUnSelectGiftInt.setText(mGifts.get(position).getPrice() + "盈币");
                if (type == 1) {
                    if (Integer.parseInt(mGifts.get(position).getNum()) > 0) {
                        holder.mSelectInt.setText("x" + mGifts.get(position).getNum());
                    } else {
                        holder.mSelectInt.setText("x1");
                    }
                } else {
                    holder.mSelectInt.setText(mGifts.get(position).getPrice() + "盈币");
                }
            }
        }
        // In type 1 the unselected price label is hidden, since the cell shows counts instead.
        if (type == 1) {
            holder.mUnSelectGiftInt.setVisibility(View.GONE);
        }

        // Any failure in this block, such as num not being a number, hides the count and expiry
        // views instead of breaking the bind.
        try {
            if (Integer.parseInt(mGifts.get(position).getNum()) > 0 && type == 1) {
                holder.mBagNumTv.setVisibility(View.VISIBLE);
                holder.mBagNumTv.setText("x" + mGifts.get(position).getNum());
            } else {
                holder.mBagNumTv.setVisibility(View.GONE);
                holder.mBagNumTv.setText("");
            }
            // The expiry label appears only in type 1 and only when the gift has an expire value,
            // which formateTime formats.
            if (type == 1 && mGifts.get(position).getExpire() != null) {
                holder.mLeftTimeTv.setVisibility(View.VISIBLE);
                holder.mLeftTimeTv.setText(formateTime(mGifts.get(position).getExpire()));
            } else {
                holder.mLeftTimeTv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.mBagNumTv.setVisibility(View.GONE);
            holder.mBagNumTv.setText("");
            holder.mLeftTimeTv.setVisibility(View.GONE);
        }

        // Binding the selected cell also refreshes mSelectModel, so it follows the data at that
        // position after a rebind.
        if (mSelectPosition == position) {
            mSelectModel = mGifts.get(position);
            holder.mSelectRela.setVisibility(View.VISIBLE);
            holder.mUnSelectRela.setVisibility(View.GONE);
            holder.mSelectBg.setVisibility(View.VISIBLE);
            holder.mLevelTv.setVisibility(View.GONE);
            holder.mTagTv.setVisibility(View.GONE);
            holder.mTagTv.setText("");
            // In type 1 the selected layout already shows the count, so the corner count is
            // hidden.
            if (type == 1){
                holder.mBagNumTv.setVisibility(View.GONE);
            }
        } else {
            holder.mSelectRela.setVisibility(View.GONE);
            holder.mUnSelectRela.setVisibility(View.VISIBLE);
            holder.mSelectBg.setVisibility(View.GONE);
            // Type 3 shows "Lv." plus demand_num, so "5" gives "Lv.5", and it hides the badge when
            // demand_num is empty. Other types show the gift's tag content if it has any.
            if (type == 3){
                holder.mLevelTv.setVisibility(View.VISIBLE);
                holder.mTagTv.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mGifts.get(position).getDemand_num())){
                    holder.mLevelTv.setText("Lv."+mGifts.get(position).getDemand_num());
                }else {
                    holder.mLevelTv.setVisibility(View.GONE);
                }
            }else {
                if (mGifts.get(position).getTag() != null && !TextUtils.isEmpty(mGifts.get(position).getTag().getContent())) {
                    holder.mLevelTv.setVisibility(View.GONE);
                    holder.mTagTv.setVisibility(View.VISIBLE);
                    holder.mTagTv.setText(mGifts.get(position).getTag().getContent());
                } else {
                    holder.mLevelTv.setVisibility(View.GONE);

                    holder.mTagTv.setVisibility(View.GONE);
                    holder.mTagTv.setText("");
                }
            }

            // Type 1 makes the count view visible again even when the block above hid it; for num
            // 0 or less its text is then empty.
            if (type == 1) {
                holder.mBagNumTv.setVisibility(View.VISIBLE);
            }
        }

        // Scales the cell up to 1.1 over 60 ms and back to 1 when that ends; clearing the flag
        // keeps later binds from repeating it.
        if (isFromChanged && position == mSelectPosition) {
            ViewCompat.animate(holder.mCover).setDuration(60).scaleX(1.1f).scaleY(1.1f).setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {

                }

                @Override
                public void onAnimationEnd(View view) {
                    ViewCompat.animate(holder.mCover).setDuration(60).scaleX(1f).scaleY(1.f).start();
                }

                @Override
                public void onAnimationCancel(View view) {

                }
            }).start();
            isFromChanged = false;
        }
        holder.mCover.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // mSelectModel is set before either branch, so the listener and getSelectModel
                // agree on the tapped gift.
                mSelectModel = mGifts.get(position);
                // A second tap on the cell that is already selected counts as an add; a tap on any
                // other cell selects it.
                if (position == mSelectPosition) {
                    if (listener != null) {
                        listener.onItemAdd(position, mGifts.get(position));
                    }
                } else {
                    if (listener != null) {
                        listener.onItemSelect(position, mGifts.get(position));
                    }
                    // notifyDataSetChanged inside updateSelectNum only schedules the rebind, so
                    // setting isFromChanged afterwards still takes effect before the selected cell
                    // is bound.
                    updateSelectNum(position);
                    isFromChanged = true;
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Always eight cells per page whatever the list size; gifts past index 7 are not shown by this
     * adapter.
     */
    @Override
    public int getItemCount() {
        return 8;
    }

    /**
     * Holds the cell's views: image, name and price for the unselected state, price or count for
     * the selected state, and the tag, level, count and expiry badges.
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
        TextView mTagTv;
        TextView mLevelTv;
        TextView mBagNumTv;
        TextView mLeftTimeTv;

        public AlivcLiveGiftViewHolder(@NonNull View itemView) {
            super(itemView);
            mGiftImage = itemView.findViewById(R.id.alivc_live_gift_item_gift_image);
            mUnSelectRela = itemView.findViewById(R.id.alivc_live_gift_item_gift_no_select_rl);
            mUnSelectGiftName = itemView.findViewById(R.id.alivc_live_gift_item_gift_name);
            mUnSelectGiftInt = itemView.findViewById(R.id.alivc_live_gift_item_gift_int);
            mSelectRela = itemView.findViewById(R.id.alivc_live_gift_item_gift_select_rl);
            mSelectInt = itemView.findViewById(R.id.alivc_live_gift_item_gift_select_int);
            mSelectBg = itemView.findViewById(R.id.alivc_live_gift_select_bg);
            mCover = itemView.findViewById(R.id.alivc_live_gift_item_cover);
            mTagTv = itemView.findViewById(R.id.double_hit_tv);
            mLevelTv = itemView.findViewById(R.id.level_tv);
            mBagNumTv = itemView.findViewById(R.id.gift_item_num_tv);
            mLeftTimeTv = itemView.findViewById(R.id.gift_package_left_time);
        }
    }

    /**
     * Callbacks from a cell tap: onItemAdd for a tap on the selected cell, and onItemSelect when a
     * different cell becomes selected.
     */
    public interface AlivcLivePresenterItemListener {
        void onItemAdd(int posiiton, MGiftModel model);

        void onItemSelect(int posiiton, MGiftModel model);

    }
}
