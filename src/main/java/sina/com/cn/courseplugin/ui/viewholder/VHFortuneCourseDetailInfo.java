/*
 * Shows a course's price and title in a RecyclerView row, and hides the row when no course is
 * bound. When the course has a tag and its title is at most 30 characters, the tag is drawn as a
 * rounded gradient badge after the title by spanning a placeholder. setPrice updates only the
 * price text later.
 */
package sina.com.cn.courseplugin.ui.viewholder;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrezo.framework.util.DensityUtil;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.CourseDetailModel;
import sina.com.cn.courseplugin.ui.view.DrawableSpan;
import sina.com.cn.courseplugin.ui.view.TagDrawableFactory;

public class VHFortuneCourseDetailInfo extends RecyclerView.ViewHolder {
    View rootView;
    TextView priceText;             //课程价格
    TextView titleText;             //课程标题

    public VHFortuneCourseDetailInfo(View itemView) {
        super(itemView);
        this.rootView = itemView;
        priceText = itemView.findViewById(R.id.tv_price);
        titleText = itemView.findViewById(R.id.tv_title);
    }

    public void bind(CourseDetailModel.CourseInfoBean bean) {
        if (bean == null) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            // The free label is chosen by getCoursePrice, while the shown amount comes from
            // getPrice.
            if (bean.getCoursePrice() == 0) {
                priceText.setText("免费");
            } else {
                priceText.setText(bean.getPrice() + "盈元宝");
            }
            if (TextUtils.isEmpty(bean.getTag())) {
                titleText.setText(bean.getTitle());
            } else {
                // Titles longer than 30 characters are shown without the badge.
                if (bean.getTitle().length() > 30) {
                    titleText.setText(bean.getTitle());
                } else {
                    //标题末尾的占位文字[tag]替换为标签图片
                    SpannableString tagString = new SpannableString(bean.getTitle() + "[tag]");
                    // The same builder object is used first as a TextStyle for color and size,
                    // then as a ShapeBuilder to build the shape.
                    TagDrawableFactory.TextStyle textStyle = (TagDrawableFactory.TextStyle) TagDrawableFactory.create();
                    textStyle.textColor(Color.WHITE);
                    textStyle.fontSize(((int) DensityUtil.dp2px(rootView.getContext(), 11)));
                    ShapeDrawable shapeDrawable = ((TagDrawableFactory.ShapeBuilder) textStyle).buildRoundRect(bean.getTag(), Color.parseColor("#FF7425"), Color.parseColor("#FFAA68"), 10);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setTextSize(DensityUtil.dp2px(rootView.getContext(), 11));
                    // The width is the tag text measured at 11dp plus 10dp of padding, and both
                    // edges shift 20px to the right. For example, a 40px text with 10dp equal to
                    // 20px gives bounds from 20 to 80, so the badge is 60px wide and 16dp tall.
                    shapeDrawable.setBounds(0 + 20, 0, ((int) (paint.measureText(bean.getTag()) + DensityUtil.dp2px(rootView.getContext(), 10))) + 20, (int) DensityUtil.dp2px(rootView.getContext(), 16));
                    DrawableSpan tagSpan = new DrawableSpan(shapeDrawable);
                    // The span covers exactly the five placeholder characters after the title, so
                    // the badge is drawn in their place.
                    tagString.setSpan(tagSpan, bean.getTitle().length(), bean.getTitle().length() + "[tag]".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    titleText.setText(tagString);
                }
            }


        }
    }

    public void setPrice(int price) {
        // priceText is looked up by id in the constructor, so the call does nothing if the layout
        // lacks that view.
        if (priceText != null) {
            if (price == 0) {
                priceText.setText("免费");
            } else {
                priceText.setText(price + "盈元宝");
            }
        }
    }
}
