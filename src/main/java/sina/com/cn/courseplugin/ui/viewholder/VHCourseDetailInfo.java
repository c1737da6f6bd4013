package sina.com.cn.courseplugin.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.CourseDetailModel;

/**
 * The course's title and price on its detail page; the block hides when the course has no info.
 */
public class VHCourseDetailInfo extends RecyclerView.ViewHolder {
    View rootView;
    TextView titleText;
    TextView priceText;

    public VHCourseDetailInfo(View itemView) {
        super(itemView);
        rootView = itemView;
        titleText = itemView.findViewById(R.id.tv_title);
        priceText = itemView.findViewById(R.id.tv_price);
    }

    public void bind(CourseDetailModel.CourseInfoBean bean) {
        if (bean == null) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        titleText.setText(bean.getTitle());
        // A zero course price shows the free label, any other the price as given.
        if (bean.getCoursePrice() == 0) {
            priceText.setText("免费");
        } else {
            priceText.setText("¥" + bean.getPrice());
        }
    }
}
