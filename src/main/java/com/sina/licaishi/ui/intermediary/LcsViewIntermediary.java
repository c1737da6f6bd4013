/*
 * Binds a caller-supplied list of MViewModel items into RecyclerView rows, choosing a video layout
 * for type "3" items and a plain layout otherwise. The video holder extends the plain one, so
 * setLcsViewVideoData fills the shared fields through setLcsViewData before loading the cover
 * image. Each bind attaches new ViewItemClickLitener objects that remember the row position and
 * read the item back from the same list on click, to open either the planner's home page or the
 * detail screen. The list reference is kept as given, so changes the caller makes show up here;
 * this class holds no adapter and triggers no refresh itself.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.ViewDetailNewActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.IndType;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.util.ImageUrlUtil;
import com.pelrezo.framework.AppConstants;

import java.util.List;

public class LcsViewIntermediary implements IRecyclerViewIntermediary {

    private Context context;
    private Handler mHandler;
    /**
     * Shared with the caller and may be null, which getItem and getItemCount treat as an empty
     * list.
     */
    private List<MViewModel> list;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    private int UiType;
    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;
    public LcsViewIntermediary(Context context, Handler mHandler, List<MViewModel> list, int UiType) {
        this.context = context;
        this.mHandler = mHandler;
        this.list = list;
        this.UiType = UiType;
        mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * 构造用户信息
     */
    private MUserModel constructUserModel(MViewModel item) {
        // Copies the planner's uid, name, image, company and position from the view item into a
        // new MUserModel.
        MUserModel userModel = new MUserModel();
        userModel.setP_uid(item.getP_uid());
        userModel.setName(item.getP_name());
        userModel.setImage(item.getP_image());
        userModel.setCompany_name(item.getP_company_name());
        userModel.setPosition_name(item.getP_position_name());
        return userModel;
    }

    /**
     * Holder for the video layout: all plain-row widgets come from LcsViewHolder, plus the cover
     * ImageView.
     */
    public class LcsViewVideoHolder extends LcsViewHolder {
        public ImageView iv_video;

        public LcsViewVideoHolder(View view) {
            super(view);
            iv_video = (ImageView) view.findViewById(R.id.iv_video);

        }
    }

    /**
     * Fills a row from the item. The description starts hidden when the summary is empty, but
     * types "2" and "3" force it visible with fixed placeholder text. So a type "3" row with an
     * empty summary shows the video placeholder, while a type "1" row with an empty summary shows
     * no description. Link handling on the description is only set up when a summary exists.
     */
    private void setLcsViewData(LcsViewHolder holder, MViewModel item, int postion) {
        imageLoader.displayImage(item.getP_image(), holder.iv_logo, AppConstants.radiu_90_options);
        holder.tv_name.setText(item.getP_name());
        holder.tv_position.setText(item.getP_company_name() + "  " + item.getP_position_name());
        holder.tv_title.setText(item.getTitle());
        String description = item.getSummary();
        if (TextUtils.isEmpty(description)) {
            holder.tv_description.setVisibility(View.GONE);
        } else {
            holder.tv_description.setVisibility(View.VISIBLE);
            holder.tv_description.setText(item.getSummary());
            LcsUtil.setURLClickEvent(holder.tv_description, holder.lay_bottom);
        }

        holder.tv_time.setText(LcsUtil.formatTimeline(item.getP_time_first()));
        holder.tv_pkgName.setText(item.getPkg_name());
        // ind_id is parsed with Integer.valueOf and mapped to a display name through
        // IndType.getName.
        holder.tv_ind.setText(IndType.getName(Integer.valueOf(item.getInd_id())));
        if ("2".equals(item.getType())) {
            holder.tv_description.setVisibility(View.VISIBLE);
            holder.iv_view_type.setVisibility(View.VISIBLE);
            holder.iv_view_type.setImageResource(R.drawable.lcs_icon_view_record);
            if (TextUtils.isEmpty(description)) {
                holder.tv_description.setText("音频解读观点,点击进入查看");
            } else {
                holder.tv_description.setText(description);
            }
        } else if ("3".equals(item.getType())) {
            holder.tv_description.setVisibility(View.VISIBLE);
            holder.iv_view_type.setVisibility(View.VISIBLE);
            holder.iv_view_type.setImageResource(R.drawable.icon_view_video);
            if (TextUtils.isEmpty(description)) {
                holder.tv_description.setText("视频解读观点,点击进入查看");
            } else {
                holder.tv_description.setText(description);
            }
        } else {
            holder.iv_view_type.setVisibility(View.GONE);
        }
        LcsUtil.setLcsGrade(item.getP_grade_info(), holder.tv_position, false);

        // New listeners are created on every bind, so each carries the position of the current
        // bind. The codes 1, 2 and 3 tell which area of the row they sit on.
        holder.lay_user_top.setOnClickListener(new ViewItemClickLitener(1, postion));
        holder.lay_bottom.setOnClickListener(new ViewItemClickLitener(2, postion));
        holder.tv_pkgName.setOnClickListener(new ViewItemClickLitener(3, postion));

    }

    /**
     * Binds the shared fields first, then the cover. An empty media_image shows the bundled
     * videosign drawable, and type "63" loads media_image as a local file path. Otherwise the URL
     * is built by ImageUrlUtil.getImageUrl with the "140/" prefix.
     */
    private void setLcsViewVideoData(LcsViewVideoHolder holder, MViewModel item, int postion) {
        setLcsViewData(holder, item, postion);
        if (TextUtils.isEmpty(item.getMedia_image())) {
            imageLoader.displayImage("drawable://" + R.drawable.videosign, holder.iv_video);
        } else {
            if ("63".equals(item.getType())) {
                imageLoader.displayImage("file://" + item.getMedia_image(), holder.iv_video);
            } else {
                imageLoader.displayImage(ImageUrlUtil.getImageUrl("140/", item.getMedia_image()), holder.iv_video);
            }
        }
    }

    @NBSInstrumented
    class ViewItemClickLitener implements View.OnClickListener {
        private int type;
        private int position;

        public ViewItemClickLitener(int type, int position) {
            this.position = position;
            this.type = type;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The item is read at click time from the index stored at bind time. If the list
            // changed in between without a rebind, the click acts on whatever now sits at that
            // index.
            MViewModel mViewModel = list.get(position);
            if(mViewModel != null) {
                switch (type) {
                    case 1:
                        turn2UserDetailActivity(mViewModel);
                        break;
                    case 2:
                        turn2ViewDetailActivity(mViewModel);
                        break;
                    default:
                        break;
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    private void turn2UserDetailActivity(MViewModel model) {
        ActivityTurn2Control.turn2LcsPersonHomePage(context, model.getP_uid());
    }

    public class LcsViewHolder extends RecyclerView.ViewHolder {
        public View lay_bottom;
        public View lay_user_top;
        public ImageView iv_logo;
        public TextView tv_name;
        public TextView tv_position;
        public TextView tv_title;
        public TextView tv_ind;
        public TextView tv_description;
        public TextView tv_time;
        public TextView tv_pkgName;
        public ImageView iv_view_type;

        LcsViewHolder(View view) {
            super(view);
            lay_bottom = view.findViewById(R.id.lay_bottom);
            lay_user_top = view.findViewById(R.id.lay_user_top);
            iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_position = (TextView) view.findViewById(R.id.tv_position);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_ind = (TextView) view.findViewById(R.id.tv_ind);
            tv_description = (TextView) view.findViewById(R.id.tv_description);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_pkgName = (TextView) view.findViewById(R.id.tv_pkgName);
            iv_view_type = (ImageView) view.findViewById(R.id.iv_view_type);
        }
    }

    /**
     * Returns null for a null or empty list. Otherwise, a position outside the list throws from
     * List.get.
     */
    @Override
    public MViewModel getItem(int position) {
        if (null == list || list.isEmpty()) {
            return null;
        }
        return list.get(position);
    }

    /**
     * Opens ViewDetailNewActivity with the item's v_id and title, plus type 1.
     */
    private void turn2ViewDetailActivity(MViewModel model) {
        Intent it = new Intent(context, ViewDetailNewActivity.class);
        it.putExtra("v_id", model.getV_id());
        it.putExtra("title", model.getTitle());
        it.putExtra("type", 1);
        context.startActivity(it);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows; otherwise the count is the list size.
        return null == list || list.size() <= 0 ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        MViewModel model = (MViewModel) getItem(position);
        if (model != null && "3".equals(model.getType())) {
            return TYPE2;
        }
        return TYPE1;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false applies the row root's layout
        // parameters and leaves attaching the view to RecyclerView.
        if (viewType == TYPE2) {
            return new LcsViewVideoHolder(mInflater.inflate(R.layout.lcs_view_list_video_item, parent, false));
        }
        return new LcsViewHolder(mInflater.inflate(R.layout.lcs_view_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null item leaves the holder's views exactly as they were.
        MViewModel model = getItem(position);
        if(model != null) {
            if (holder instanceof LcsViewVideoHolder) {
                setLcsViewVideoData((LcsViewVideoHolder) holder, model, position);
            }
            if (holder instanceof LcsViewHolder) {
                setLcsViewData((LcsViewHolder) holder, model, position);
            }
        }
    }

}
