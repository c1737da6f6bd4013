/*
 * Binds a stock-discussion record to a row with author photo and name, VIP badge, posting time and
 * body text that folds to three lines behind a "全文" link. The fold state lives on the record
 * itself through getStatu and setStatu, so the decision is made once and reused on later binds.
 * The first bind measures the text in a pre-draw pass to decide whether to fold. A tap on the link
 * expands it and records the new state. Times are formatted against nowTime, which callers set
 * beforehand.
 */
package com.sina.licaishi_library.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sina.licaishi_library.R;
import com.sina.licaishi_library.model.TaoguRecordDetail;
import com.sina.licaishilibrary.protocol.CommonModuleProtocol;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.util.TimeUtils;

public class StockDynamicViewHolder extends LcsHomeBaseViewHolder<TaoguRecordDetail> {
    private LinearLayout lcs_information;
    private ImageView img_vip;
    private ImageView user_photo;
    private TextView user_name;

    private TextView tv_time;
    private String nowTime;

    private TextView tv_all_txt;//全文
    private TextView tv_content;//文本

    public final int MAX_LINES = 3;
    /**
     * These values are what setTextShow stores on the record: 0 means not yet measured, 1 means
     * folded, 2 means expanded.
     */
    public final int STATE_UNKOWN = 0;
    public final int STATE_FOLD = 1;
    public final int STATE_EXPAND = 2;

    public StockDynamicViewHolder(@NonNull View itemView) {
        super(itemView);
        tv_content = itemView.findViewById(R.id.tv_content);
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_all_txt=itemView.findViewById(R.id.tv_all_txt);
        img_vip=itemView.findViewById(R.id.img_vip);
        user_photo=itemView.findViewById(R.id.lcs_usergoto);
        user_name=itemView.findViewById(R.id.lcs_userName);
        lcs_information=itemView.findViewById(R.id.lcs_information);
    }

    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_stock_view_item, parent, false);
        return new StockDynamicViewHolder(view);
    }

    private void setTextShow(final TaoguRecordDetail detail) {
        // The state is read once, before any branch below can change the record's stored state.
        final int state=detail.getStatu();
        String content=detail.getContent();
        tv_content.setText(detail.getContent());
        if (TextUtils.isEmpty(content)){
            tv_all_txt.setVisibility(View.GONE);
            tv_content.setVisibility(View.GONE);
        }else {
            // The link starts hidden on every bind; only the fold branches below show it again.
            tv_all_txt.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            CommonModuleProtocol commonModuleProtocol = ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol();
            commonModuleProtocol.setURLClickEvent(tv_content, tv_content);
            // Expanding lifts the line limit, hides the link and stores STATE_EXPAND on the
            // record. Later binds of the same record then take the final else branch and show the
            // full text.
            final View.OnClickListener expand = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_content.setMaxLines(Integer.MAX_VALUE);
                    tv_all_txt.setVisibility(View.GONE);
                    detail.setStatu(STATE_EXPAND);
                }
            };
            // For an unmeasured record the line limit is lifted first, because the full line count
            // is only known after layout. That is why the check waits for the pre-draw pass.
            if(state==STATE_UNKOWN) {
                tv_content.setMaxLines(Integer.MAX_VALUE);
                tv_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself on its first call, so each bind measures at
                        // most once.
                        tv_content.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (state == STATE_EXPAND) {
                            return true;
                        } else {

                            // For example, text laying out to 5 lines (more than 3) is cut to 3
                            // lines, the link appears and the record becomes STATE_FOLD. Text of 3
                            // lines or fewer is left alone and the record stays at 0, so it is
                            // measured again on the next bind.
                            if (tv_content.getLineCount() > MAX_LINES) {
                                tv_content.setMaxLines(MAX_LINES);
                                tv_all_txt.setVisibility(View.VISIBLE);
                                tv_all_txt.setText("全文");
                                detail.setStatu(STATE_FOLD);
                                tv_all_txt.setOnClickListener(expand);



                            }

                        }
                        // Returning true lets the frame draw with whatever line limit was just
                        // applied.
                        return true;
                    }
                });
            } else if (state == STATE_FOLD){
                // An already folded record is cut to three lines straight away, with no measuring.
                tv_content.setMaxLines(MAX_LINES);
                tv_all_txt.setVisibility(View.VISIBLE);
                tv_all_txt.setOnClickListener(expand);


            } else {
                tv_content.setMaxLines(Integer.MAX_VALUE);
                tv_all_txt.setVisibility(View.GONE);
            }
        }

    }
    /**
     * A null view or an empty time leaves the previous text in place instead of clearing it.
     */
    private void setTimeText(TextView v, String time) {
        if (v != null && !TextUtils.isEmpty(time))
            v.setText(TimeUtils.formatTimeText(time, nowTime));

    }

    public String getNowTime() {
        return nowTime;
    }

    /**
     * setTimeText reads nowTime while binding, so it must be set before setViewData to affect the
     * shown time.
     */
    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }
    @Override
    public void setViewData(TaoguRecordDetail detail) {
        if(detail == null){
            return;
        }
        if (detail.getPlanner() != null) {
            setImage(user_photo, user_name, detail.getPlanner().getImage(),null,detail.getPlanner().getP_uid());
        }
        setTextShow(detail);

            // Without a planner the name is blanked, so a reused row shows no stale name.
            user_name.setText(detail.getPlanner() == null ? "" : detail.getPlanner().getName());
        // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift between
        // VIP and non-VIP rows.
        img_vip.setVisibility(detail.getIs_vip_service() == 1 ? View.VISIBLE : View.INVISIBLE);

            // showTime is preferred when non-null; otherwise c_time is used.
            setTimeText(tv_time, detail.getShowTime() == null ? detail.getC_time() : detail.getShowTime());
        // Only a source value of 4 hides the information block.
        lcs_information.setVisibility(getFrom() == 4 ? View.GONE : View.VISIBLE);
    }




}
