/*
 * Shows a planner's avatar, name, summary and follow button in a RecyclerView row, and hides the
 * whole row when no planner is bound. The constructor wires one shared listener to the name and
 * avatar once. bind stores the planner in plannerInfo and refreshes the views and the follow
 * button's listener each time the row is reused.
 */
package sina.com.cn.courseplugin.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.CourseDetailModel;

public class VHCoursePersonIntroduction extends RecyclerView.ViewHolder {

    ImageView plannerPicture;                   //理财师头像
    TextView nameText;                          // 名字
    TextView introduceText;                     // 介绍
    TextView attentionText;                     // 关注按钮
    /**
     * Set by bind on every call, null included, so it always matches what the row shows.
     */
    CourseDetailModel.PlannerInfoBean plannerInfo;

    public VHCoursePersonIntroduction(View itemView) {
        super(itemView);
        plannerPicture = (ImageView) itemView.findViewById(R.id.img_picture);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        introduceText = (TextView) itemView.findViewById(R.id.tv_introduce);
        attentionText = (TextView) itemView.findViewById(R.id.tv_attention);

        DetailPlannerAvatarClickListener listener = new DetailPlannerAvatarClickListener(this);
        nameText.setOnClickListener(listener);
        plannerPicture.setOnClickListener(listener);
    }


    public void bind(CourseDetailModel.PlannerInfoBean infoBean) {
        plannerInfo = infoBean;
        if (infoBean == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            //加载用户头像
            LcsImageLoader.loadCircleImage(plannerPicture, infoBean.getImage());
            nameText.setText(infoBean.getName());
            introduceText.setText(infoBean.getSummary());
            // Both branches set the selected state and the text, since a recycled row may still
            // carry the previous planner's state.
            if (infoBean.attention()) {
                attentionText.setSelected(true);
                attentionText.setText("进主页");
            } else {
                attentionText.setSelected(false);
                attentionText.setText("关注");
            }
            // A new listener is attached on each bind and replaces the one from the prior binding.
            attentionText.setOnClickListener(new PersonIntroFollowClickListener(this));
        }
    }
}
