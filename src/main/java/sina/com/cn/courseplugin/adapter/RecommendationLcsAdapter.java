/*
 * Shows recommended planners in a RecyclerView, each row with an avatar, a name, a summary and a
 * follow button. refreshData replaces the whole list. Each holder inflates its own layout and
 * attaches its click listeners once. On every bind it stores the planner as the item view's tag
 * and restyles the row from that planner.
 */
package sina.com.cn.courseplugin.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sina.licaishi.commonuilib.view.LiveLottieImageViewGroup;

import java.util.ArrayList;
import java.util.List;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.MRecommendationPlanner;

public class  RecommendationLcsAdapter extends RecyclerView.Adapter<RecommendationLcsAdapter.ItemViewHolder> {

    private ArrayList<MRecommendationPlanner> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears the list before adding, so the adapter shows exactly the given list. ArrayList.addAll
     * throws on null, so data must not be null.
     */
    public void refreshData(List<MRecommendationPlanner> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private LiveLottieImageViewGroup ivImage;
        private TextView tvLcsName;
        private TextView tvLcsBrief;
        TextView tvRight;

        public ItemViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_course_item_lcs_list, parent, false));

            ivImage = itemView.findViewById(R.id.iv_image);
            tvLcsName = itemView.findViewById(R.id.tv_lcs_name);
            tvLcsBrief = itemView.findViewById(R.id.tv_lcs_brief);
            tvRight = itemView.findViewById(R.id.tv_right);

            // Both listeners are attached once per holder and are given the holder, not a planner.
            // The planner for the row currently shown is available from the item view tag that
            // bind sets.
            itemView.setOnClickListener(new RecommendationClickListener(this));
            tvRight.setOnClickListener(new RecommendationFollowClickListener( this));
        }

        public void bind(MRecommendationPlanner bean) {
            itemView.setTag(bean);
            // An is_attention of "1" shows the followed state: text 已关注, grey text and an outlined
            // background. Any other value, null included, shows 关注 in white on a solid background.
            if (TextUtils.equals(bean.getIs_attention(), "1")) {
                tvRight.setText("已关注");
                tvRight.setBackgroundResource(R.drawable.lcs_course_corner_stroke_f74143);
                tvRight.setTextColor(Color.parseColor("#999999"));
            } else {
                tvRight.setText("关注");
                tvRight.setBackgroundResource(R.drawable.corner_solid_f74143);
                tvRight.setTextColor(Color.WHITE);
            }

            // The live flag follows the same rule: only "1" switches the avatar group to its live
            // look.
            if (TextUtils.equals(bean.getIs_live(), "1")) {
                ivImage.liveStatus();
            } else {
                ivImage.normalStatus();
            }

            tvLcsName.setText(bean.getName());
            tvLcsBrief.setText(bean.getSummary());
            // Uses image when it is non-empty and otherwise falls back to image_photo. The default
            // avatar shows while the picture loads.
            String url = TextUtils.isEmpty(bean.getImage()) ? bean.getImage_photo() : bean.getImage();
            Glide.with(itemView.getContext()).load(url).placeholder(R.drawable.avatar_default)
                    .into(ivImage.getImageView());
        }

    }

}
