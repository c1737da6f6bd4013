/*
 * Binds a list of MViewModel items into RecyclerView rows for an external
 * RecyclerViewHeaderFooterAdapter, which calls getItemViewType, getViewHolder and onBindViewHolder
 * on this object. Items of type "3" get a video layout whose holder extends the plain one, so
 * setViewVideoData reuses setViewData and then loads the cover image. Data enters through addData
 * or refreshData, and both notify the adapter, so setAdapter must be called before either. Clicks
 * on rows go to the one onClick here, which reads the bound MViewModel back from the view tag to
 * open the planner page or the detail screen.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.ViewDetailNewActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.util.ImageUrlUtil;
import com.pelrezo.framework.AppConstants;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class HotHourPointIntermediary implements IRecyclerViewIntermediary, View.OnClickListener {

    /**
     * Set through setAdapter; addData and refreshData call notifyDataSetChanged on it, so they
     * need it to be non-null.
     */
    private RecyclerViewHeaderFooterAdapter adapter;
    /**
     * Owned by this object: addData appends to it and refreshData replaces its contents, but the
     * list reference itself is never reassigned.
     */
    private List<MViewModel> viewModelList = new ArrayList<>();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * View types returned by getItemViewType: TYPE2 selects the video layout and ViewVideoHolder,
     * TYPE1 the plain layout and ViewHolder.
     */
    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;
    public static final int TYPE_FROM_GOLD_OIL = 1;

    private Context context;
    private int from;

    public HotHourPointIntermediary(Context context, boolean have) {
        this.context = context;
        this.have = have;
    }

    public HotHourPointIntermediary(Context context, boolean have, int from){
        this.context = context;
        this.have = have;
        this.from = from;
    }

    /**
     * When false, each ViewHolder hides its line1 and line separators and tints div_view grey. The
     * flag is only read in the ViewHolder constructor.
     */
    private boolean have;

    /**
     * Holder for the video layout. It inherits every plain-row field, so setViewData can fill it,
     * and adds only the cover ImageView.
     */
    protected class ViewVideoHolder extends ViewHolder {

        public ImageView iv_video;

        public ViewVideoHolder(View view) {
            super(view);
            iv_video = (ImageView) view.findViewById(R.id.iv_video);
        }
    }

    /**
     * Fills a plain row and stores the model as the tag on rl_planner_info and on the root view,
     * and onClick casts that tag back. Because the tags are reset on every bind, a recycled holder
     * opens the item it currently shows.
     */
    private void setViewData(ViewHolder holder, MViewModel model) {
        // Prefers p_time; when it is null, the row falls back to p_time_first.
        if (model.getP_time() == null) {
            holder.tv_time.setText(LcsUtil.formatTimeline(model.getP_time_first()));
        } else {
            holder.tv_time.setText(LcsUtil.formatTimeline(model.getP_time()));
        }
        holder.tv_commpany.setText(model.getP_company_name());
        LcsUtil.setLcsGrade(model.getP_grade_info(), holder.tv_commpany, false);
        holder.tv_name.setText(model.getP_name());
        holder.tv_title.setText(model.getTitle());
        holder.tv_content.setText(model.getSummary());
        holder.tv_ind_name.setVisibility(View.INVISIBLE);
        // The click count is turned into a string and passed as the format argument of
        // R.string.read_count.
        holder.tv_read.setText(context.getResources().getString(R.string.read_count, "" + model.getClick()));
        holder.tv_point_bag.setText(model.getPkg_name());
        holder.tv_point_bag.setOnClickListener(this);
        // The package text's tag holds the package id, not the model.
        holder.tv_point_bag.setTag(model.getPkg_id());
        holder.rl_planner_info.setTag(model);
        holder.rootView.setOnClickListener(this);
        holder.rootView.setTag(model);
        // Types "2" and "3" each pick an icon for iv_view_type; any other value, null included,
        // hides it with GONE so it takes no space.
        if ("2".equals(model.getType())) {
            holder.iv_view_type.setVisibility(View.VISIBLE);
            holder.iv_view_type.setImageResource(R.drawable.lcs_icon_view_record);
        } else if ("3".equals(model.getType())) {
            holder.iv_view_type.setVisibility(View.VISIBLE);
            holder.iv_view_type.setImageResource(R.drawable.icon_view_video);
        } else {
            holder.iv_view_type.setVisibility(View.GONE);
        }

        imageLoader.displayImage(model.getP_image(), holder.img_avatar, AppConstants.radiu_90_options);
        LcsUtil.setURLClickEvent(holder.tv_content, holder.rootView);
    }

    private void setViewVideoData(ViewVideoHolder holder, MViewModel model) {
        setViewData(holder, model);
        if (TextUtils.isEmpty(model.getMedia_image())) {
            imageLoader.displayImage("drawable://" + R.drawable.videosign, holder.iv_video);
        } else {
            if ("63".equals(model.getType())) {
                imageLoader.displayImage("file://" + model.getMedia_image(), holder.iv_video);
            } else {
                imageLoader.displayImage(ImageUrlUtil.getImageUrl("140/", model.getMedia_image()), holder.iv_video);
            }
        }
    }

    /**
     * Creates the holder for the type chosen by getItemViewType: TYPE2 inflates
     * look_point_video_item into ViewVideoHolder, and any other value inflates look_point_item
     * into ViewHolder. Both are inflated with a null root.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE2) {
            View v1 = LayoutInflater.from(context).inflate(R.layout.look_point_video_item, null);
            return new ViewVideoHolder(v1);
        }
        View v = LayoutInflater.from(context).inflate(R.layout.look_point_item, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The video check must come first because ViewVideoHolder is also a ViewHolder; the else
        // keeps the plain binding from running a second time.
        MViewModel model = (MViewModel) getItem(position);
        if(holder instanceof ViewVideoHolder){
            setViewVideoData((ViewVideoHolder) holder, model);
        }else if(holder instanceof ViewHolder){
            setViewData((ViewHolder) holder, model);
        }
    }

    @Override
    public Object getItem(int position) {
        return viewModelList.get(position);
    }

    @Override
    public int getItemCount() {
        return viewModelList.size();
    }

    /**
     * Chooses the layout per item: a model of type "3" gives TYPE2 (1). For items typed "1", "3",
     * "2" the results are 0, 1, 0. A null model gives TYPE1.
     */
    @Override
    public int getItemViewType(int position) {
        MViewModel model = (MViewModel) getItem(position);
        if (model != null && "3".equals(model.getType())) {
            return TYPE2;
        }
        return TYPE1;
    }

    /**
     * Appends to the current items; a null list is ignored and triggers no refresh.
     */
    public void addData(List<MViewModel> data) {
        if (data != null) {
            viewModelList.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        switch (id) {
            case R.id.rl_planner_info:
                MViewModel model = (MViewModel) v.getTag();
                ActivityTurn2Control.turn2LcsPersonHomePage(this.context, model.getP_uid());
                break;
            case R.id.rl_look_point:
                turn2ViewDetailActivity((MViewModel) v.getTag());
                break;
            default:
                break;

        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Replaces all items: a null list keeps the current rows, while an empty list clears them.
     */
    public void refreshData(List<MViewModel> data) {
        if (data != null) {
            viewModelList.clear();
            viewModelList.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }
    public void setAdapter(RecyclerViewHeaderFooterAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Looks up every row widget once. The planner block gets this object as its listener here,
     * while the root's listener and both tags are set on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_time;
        public TextView tv_commpany;
        public TextView tv_name;
        public TextView tv_ind_name;
        public TextView tv_read;
        public TextView tv_content;
        public TextView tv_title;
        public ImageView img_avatar;
        public TextView tv_point_bag;
        public RelativeLayout rl_planner_info;
        public View rootView;
        public View div_view;
        public ImageView iv_view_type;

        public ViewHolder(View view) {
            super(view);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_read = (TextView) view.findViewById(R.id.tv_read);
            tv_commpany = (TextView) view.findViewById(R.id.tv_commpany);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            img_avatar = (ImageView) view.findViewById(R.id.img_avatar);
            tv_ind_name = (TextView) view.findViewById(R.id.tv_ind_name);
            tv_point_bag = (TextView) view.findViewById(R.id.tv_point_bag);
            div_view = (View) view.findViewById(R.id.div_view);
            rl_planner_info = (RelativeLayout) view.findViewById(R.id.rl_planner_info);
            rl_planner_info.setOnClickListener(HotHourPointIntermediary.this);
            rootView = view.findViewById(R.id.rl_look_point);
            iv_view_type = (ImageView) view.findViewById(R.id.iv_view_type);
            // Without the flag, line1 turns invisible but keeps its space, line collapses with
            // GONE, and div_view is tinted grey_e0e0e0.
            if(!have){
                view.findViewById(R.id.line1).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.line).setVisibility(View.GONE);
            }
            if(!have) {
                div_view.setBackgroundColor(context.getResources().getColor(R.color.grey_e0e0e0));
            }
        }
    }

    /**
     * Opens ViewDetailNewActivity with v_id, title and type 1, after first bumping the shown read
     * count: a click value of "41" becomes "42" and the adapter redraws. If the count can't be
     * parsed, for example because it is null or not numeric, the exception is printed and the
     * count stays as it was, yet the activity still starts.
     */
    public void turn2ViewDetailActivity(MViewModel model) {
        Intent it = new Intent(context, ViewDetailNewActivity.class);
        it.putExtra("v_id", model.getV_id());
        it.putExtra("title", model.getTitle());
        try {
            model.setClick("" + (Integer.parseInt(model.getClick()) + 1));
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        it.putExtra("type", 1);
        context.startActivity(it);
    }
}
