/*
 * The constructor finds the row's views and gives the click listener this holder. bind stores the
 * course and the page it came from on that holder, then fills in the cover, title, summary, lesson
 * count, price and divider. Every view is set on each bind, so a recycled row keeps nothing from
 * its previous course.
 */
package sina.com.cn.courseplugin.ui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.CourseViewModel;

/**
 * One course of a course list: cover, title, summary, lessons and price; the selected course's
 * title shows in red, the last row has no divider, and a tap opens the course.
 */
public class CourseHolder extends RecyclerView.ViewHolder {
    final Context context;
    CourseViewModel course;
    String tag;
    private final ImageView coverImage;
    private final TextView titleText;
    private final TextView summaryText;
    private final TextView classNumText;
    private final TextView priceText;
    private final View divider;

    public CourseHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        coverImage = itemView.findViewById(R.id.iv_course_image);
        titleText = itemView.findViewById(R.id.tv_course_title);
        summaryText = itemView.findViewById(R.id.tv_course_summary);
        classNumText = itemView.findViewById(R.id.tv_course_class_num);
        priceText = itemView.findViewById(R.id.tv_course_price);
        divider = itemView.findViewById(R.id.v_course_divider);
        itemView.setOnClickListener(new CourseClickListener(this));
    }

    public void bind(CourseViewModel course, String selectedId, boolean isLast, int position, String fromPage) {
        this.course = course;
        this.tag = fromPage;
        LcsImageLoader.loadImage(coverImage, course.getImage());
        titleText.setText(course.getTitle());
        // The title is red only when the course id is non-null and equals selectedId, so a null
        // selectedId leaves every title dark grey.
        titleText.setTextColor(course.getCourse_id() != null && course.getCourse_id().equals(selectedId) ? 0xFFFF484A : 0xFF333333);
        summaryText.setText(course.getSummary());
        // An empty or null count gives a blank label; "12" gives 共12课时.
        classNumText.setText(TextUtils.isEmpty(course.getClass_num()) ? "" : "共" + course.getClass_num() + "课时");
        String price = course.getSubscription_price();
        // Null, empty or exactly "0.00" reads as free; "99.00" shows as ¥99.00.
        priceText.setText(TextUtils.isEmpty(price) || "0.00".equals(price) ? "免费" : "¥" + price);
        divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
    }
}
