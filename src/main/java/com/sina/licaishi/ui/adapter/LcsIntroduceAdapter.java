/*
 * Shows up to five ranked circle members in a RecyclerView, each row with a processed name and a
 * circular avatar. The type passed to the constructor is read only in onCreateViewHolder. When
 * that type is the administrator type, every holder shows a title badge, and for any other value
 * the badge is gone. Badge color and text are applied during binding, and only when the item
 * carries a non-empty color.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.lcs_share.utils.DimensionUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.LcsNewPageModel;

import java.util.List;

public class LcsIntroduceAdapter extends RecyclerView.Adapter<LcsIntroduceAdapter.ViewHoler> {
    public static final int TYPE_GUANLIYUAN = 1;
    public static final int TYPE_GONGXIANBANG = 2;

    private Context context;
    private List<LcsNewPageModel.CircleBean.RankingBean.AllBean> list;
    private int type;

    public LcsIntroduceAdapter(Context context, List<LcsNewPageModel.CircleBean.RankingBean.AllBean> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        // Caps the count at five: a list of 8 gives 5, a list of 3 gives 3, and a null list gives
        // 0.
        return list == null ? 0 : list.size() > 5 ? 5 : list.size();
    }

    @Override
    public void onBindViewHolder(ViewHoler holder, int position) {
        // A null item is skipped entirely, so a recycled holder keeps whatever it showed for its
        // previous item.
        if (context != null && list != null && list.get(position) != null) {
            LcsNewPageModel.CircleBean.RankingBean.AllBean allBean = list.get(position);
            //姓名
            holder.tv_name.setText(UserUtil.getWeNeedName(allBean.getName()));
            //头像
            LcsImageLoader.loadCircleImage(holder.img_avatar, allBean.getImage());
            //管理员头衔
            if (!TextUtils.isEmpty(allBean.getColor())) {
                // Builds a rounded rectangle with a 2dp radius filled with the item's color;
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(DimensionUtils.dp2px(context, 2.0F));
                drawable.setColor(Color.parseColor(allBean.getColor()));
                holder.tv_occupy.setBackground(drawable);
                holder.tv_occupy.setText(allBean.getTitle());
            }
        }

    }

    @Override
    public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lcs_introduce, parent, false);
        // Only TYPE_GUANLIYUAN makes the badge visible; any other type value hides it.
        return new ViewHoler(view, type == TYPE_GUANLIYUAN);
    }

    class ViewHoler extends RecyclerView.ViewHolder {

        public ImageView img_avatar;
        public TextView tv_name;
        public TextView tv_occupy;

        public ViewHoler(View itemView, boolean isAdmin) {
            super(itemView);
            initView(itemView, isAdmin);
        }

        private void initView(View itemView, boolean isAdmin) {
            img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            // The name view's id is taken from the uilib resource class rather than this app's R.
            tv_name = (TextView) itemView.findViewById(com.android.uilib.R.id.tv_name);
            tv_occupy = (TextView) itemView.findViewById(R.id.tv_occupy);
            if (isAdmin) {
                tv_occupy.setVisibility(View.VISIBLE);
            } else {
                tv_occupy.setVisibility(View.GONE);
            }
        }
    }
}
