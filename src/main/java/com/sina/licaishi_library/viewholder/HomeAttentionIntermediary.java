/*
 * Supplies a RecyclerView adapter, through the IRecyclerViewIntermediary contract, with a
 * horizontal strip of advisers built from HeaderBean entries. The adapter asks this class for
 * counts and items, creates each HeaderViewHolder from one inflated layout, and hands the holder
 * back for binding. Binding chooses one of two looks. A bean with is_login false becomes a fixed
 * entry tile that opens the full adviser list. Any other bean shows an avatar, a shortened name, a
 * live pulse when is_live is 1, and a follow badge. The list is shared by reference with the
 * caller, and refreshData changes it in place before telling the adapter set through setAdapter to
 * redraw.
 */
package com.sina.licaishi_library.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi_library.R;
import com.sina.licaishi_library.model.HeaderBean;
import com.sina.licaishi_library.view.WaveViews;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeAttentionIntermediary implements IRecyclerViewIntermediary {

    /**
     * Never null after construction. It is the caller's list itself rather than a copy, so
     * refreshData changes what the caller holds.
     */
    private List<HeaderBean> list;
    private Context context;
    /**
     * Set by setAdapter. refreshData calls notifyDataSetChanged on it, so it must be set before
     * the first refresh.
     */
    private RecyclerView.Adapter adapter;

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list. Any other out-of-range position is left to List.get to
        // reject.
        return (list != null && !list.isEmpty()) ? list.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type of 0 is enough.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_recommend_header_views, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because getViewHolder only ever creates HeaderViewHolder.
        final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        // A bean with is_login false is the placeholder that HomeHeaderViewHolder puts first for
        // signed-out users. It gets a white tile, a fixed label and the planner drawable instead
        // of adviser data. The method then returns early, so none of the adviser steps below run
        // for it.
        if (!list.get(position).is_login) {
            headerViewHolder.lcs_icon_bg.setBackgroundColor(Color.parseColor("#ffffffff"));
            headerViewHolder.lcsName.setText("找老师");
            headerViewHolder.waveView.setVisibility(View.GONE);
            headerViewHolder.liveLogo.setVisibility(View.GONE);
            headerViewHolder.lcsIcon.setBackgroundResource(R.drawable.ic_icon_planner);
            // Reports a click event, then opens the full adviser list with source set to home. The
            // NBS and Sensors calls around the body are click-tracking hooks.
            headerViewHolder.lcsIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ReportEvent clickEvent = new ClickEvent();
                    clickEvent.setEventName("首页_点击找老师入口");
                    EventReporter.report(clickEvent);
                    Bundle data=new Bundle();
                    data.putString("source","home");
                    ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLcsAll(context,data);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return;
        }
        // Names longer than three characters are cut to three and followed by an ellipsis, so
        // "ABCDE" becomes "ABC...". A name of three characters or fewer is shown unchanged.
        if (list.get(position).name.length() > 3) {
            String headerName = list.get(position).name.substring(0, 3);
            headerViewHolder.lcsName.setText(headerName + "...");
        } else {
            headerViewHolder.lcsName.setText(list.get(position).name);
        }
        // Clears the planner drawable that the placeholder branch sets as background, so it does
        // not show behind the loaded circle image.
        headerViewHolder.lcsIcon.setBackgroundResource(0);
        LcsImageLoader.loadCircleImage(headerViewHolder.lcsIcon, list.get(position).image);
        // Keeps this holder out of recycling, so the endless animation and wave started below stay
        // with this row and are not carried to another position.
        headerViewHolder.setIsRecyclable(false);
        if (list.get(position).is_live == 1) {

            //加入动画效果
            final Animation scaleToBigAnimation = AnimationUtils.loadAnimation(context, R.anim.img_scale_small_to_big);
            final Animation scaleToSmallAnimation = AnimationUtils.loadAnimation(context, R.anim.img_scale_big_to_small);
            headerViewHolder.lcsIcon.startAnimation(scaleToSmallAnimation);
            scaleToSmallAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    headerViewHolder.lcsIcon.startAnimation(scaleToBigAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            scaleToBigAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    headerViewHolder.lcsIcon.startAnimation(scaleToSmallAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Shows the live state by drawing the wave as stroked outlines with an accelerating
            // interpolator, alongside the live logo.
            headerViewHolder.waveView.setVisibility(View.VISIBLE);
            headerViewHolder.waveView.setStyle(Paint.Style.STROKE);
            headerViewHolder.waveView.setColor(context.getResources().getColor(R.color.wave_view));
            headerViewHolder.waveView.setInterpolator(new AccelerateInterpolator(1.2f));
            headerViewHolder.waveView.start();
            headerViewHolder.liveLogo.setVisibility(View.VISIBLE);
        } else {
            // Non-live rows reset the background to white and hide the live marks, so nothing
            // remains from an earlier bind of the same view.
            headerViewHolder.lcs_icon_bg.setBackgroundColor(Color.parseColor("#ffffffff"));
            headerViewHolder.liveLogo.setVisibility(View.GONE);
            headerViewHolder.waveView.setVisibility(View.GONE);
        }
        // is_follow is compared as the string "1". Any other value, including null, shows the
        // add-follow badge.
        if ("1".equals(list.get(position).is_follow)) {
            headerViewHolder.addAttention.setVisibility(View.GONE);
        } else {
            headerViewHolder.addAttention.setVisibility(View.VISIBLE);
        }
        // Reads p_uid from the list at the position captured at bind time when the avatar is
        // tapped.
        headerViewHolder.lcsIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLcsHomePageActivity(context, list.get(position).p_uid);
            }
        });
    }

    /**
     * A null list is replaced by an empty one, so getItemCount and onBindViewHolder never see
     * null.
     */
    public HomeAttentionIntermediary(Context context, List<HeaderBean> list) {
        this.context = context;
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }


    /**
     * Holds the views of one row, looked up once when the row is inflated.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView lcsIcon, liveLogo,addAttention;
        private TextView lcsName;
        private WaveViews waveView;
        private RelativeLayout lcs_icon_bg;

        HeaderViewHolder(View itemView) {
            super(itemView);
            lcsIcon = itemView.findViewById(R.id.lcs_recommend_header_icon);
            liveLogo = itemView.findViewById(R.id.lcs_home_live_logo);
            lcsName = itemView.findViewById(R.id.lcs_recommend_header_name);
            addAttention=itemView.findViewById(R.id.lcs_home_add_attention);
            waveView = itemView.findViewById(R.id.wave_views);
            lcs_icon_bg = itemView.findViewById(R.id.lcs_icon_bg);
        }
    }

    /**
     * With isRefresh true, the current entries are dropped before the new ones are added. With
     * isRefresh false, the new ones are appended, so 2 entries plus 3 new ones gives 5. The
     * argument must not be null because addAll reads it, and setAdapter must already have been
     * called.
     */
    public void refreshData(List<HeaderBean> list, boolean isRefresh) {
        if (this.list != null) {
            if (isRefresh) {
                this.list.clear();
            }
            this.list.addAll(list);
        } else {
            this.list = list;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Called by HomeHeaderViewHolder right after it creates the adapter around this object.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }


}
