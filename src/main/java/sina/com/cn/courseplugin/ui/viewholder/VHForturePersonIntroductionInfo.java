/*
 * Shows a fortune circle's avatar, name, summary, planner name and certificate number in a
 * RecyclerView row, and hides the row when no circle is bound. One listener, built in the
 * constructor with the holder and the item view, serves both the name and the avatar. bind stores
 * the bound bean in circleInfo before it updates the views.
 */
package sina.com.cn.courseplugin.ui.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.CourseDetailModel;

public class VHForturePersonIntroductionInfo extends RecyclerView.ViewHolder {
    ImageView imagePicture;                   //头像
    TextView nameText;                          // 姓名
    TextView introduceText;                     // 描述
    TextView subNameText;                        // 副标题
    private TextView certNumberText;            // 证书号
    /**
     * Updated on every bind, null included, so it matches the row currently shown.
     */
    CourseDetailModel.FourtuneCircleInfoBean circleInfo;

    public VHForturePersonIntroductionInfo(View itemView) {
        super(itemView);
        imagePicture = (ImageView) itemView.findViewById(R.id.img_picture);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        introduceText = (TextView) itemView.findViewById(R.id.tv_introduce);
        subNameText = (TextView) itemView.findViewById(R.id.tv_sub_name);
        certNumberText = itemView.findViewById(R.id.tv_cert_number);
        // Created once per holder rather than on each bind.
        FortunePersonIntroCircleClickListener listener = new FortunePersonIntroCircleClickListener(this, itemView);
        nameText.setOnClickListener(listener);
        imagePicture.setOnClickListener(listener);
    }


    public void bind(CourseDetailModel.FourtuneCircleInfoBean infoBean) {
        circleInfo = infoBean;
        if (infoBean == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            //加载用户头像
            LcsImageLoader.loadCircleImage(imagePicture, infoBean.getPlanner_image());
            nameText.setText(infoBean.getName());
            introduceText.setText(infoBean.getSummary());
            subNameText.setText(infoBean.getPlanner_name());
            // An empty number or the literal "无" hides the certificate line; otherwise the line is
            // shown with the number. Visibility is set in both branches because rows are recycled.
            if (TextUtils.isEmpty(infoBean.getCert_number()) || TextUtils.equals(infoBean.getCert_number(),"无")) {
                certNumberText.setVisibility(View.GONE);
            } else {
                certNumberText.setVisibility(View.VISIBLE);
                certNumberText.setText(infoBean.getCert_number());
            }
        }
    }
}
