/*
 * Binds a CourseDetailModel into a RecyclerView row: title, date, the planner's avatar and name, a
 * cover image and a price badge. The badge text and colours are chosen from course_price, and
 * nothing is set when the model is null.
 */
package com.sina.licaishi_library.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.licaishi_library.R;
import com.sina.licaishi_library.model.CourseDetailModel;
import com.sina.licaishi_library.model.PlannerInfo;

public class CourseDetailViewHolder extends LcsHomeBaseViewHolder<CourseDetailModel> {
    private TextView course_title;
    private TextView course_time;
    private TextView lcs_userName;
    private ImageView lcs_usergoto;
    private TextView labelIcon;
    private ImageView course_image;

    public CourseDetailViewHolder(View itemView) {
        super(itemView);
        this.course_title = (TextView) findViewById(R.id.course_title);
        this.course_time = (TextView) findViewById(R.id.course_time);
        this.lcs_userName = (TextView) findViewById(R.id.lcs_userName);
        this.lcs_usergoto = (ImageView) findViewById(R.id.lcs_usergoto);
        this.labelIcon = (TextView) findViewById(R.id.labelIcon);
        this.course_image = (ImageView) findViewById(R.id.course_image);
    }

    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent) {
        return new CourseDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_recommend_course_item, parent, false));
    }

    @Override
    public void setViewData(CourseDetailModel data) {
        if (data!=null){
            course_title.setText(data.course_title);
            setDateText(course_time,data.showTime);
            PlannerInfo planner_info = data.planner_info;
            // Without planner_info, the avatar and name views are not updated; otherwise setImage
            // receives the name view, planner_tab and p_uid along with the image URL.
            if (planner_info!=null){
                setImage(lcs_usergoto,lcs_userName,planner_info.image,data.planner_tab, planner_info.p_uid);
                lcs_userName.setText(data.planner_info.name);
            }
            setImage(course_image,data.img);
            labelIcon.setVisibility(View.VISIBLE);
            // A price of exactly 0 shows the fixed label. Any other price is turned into a string
            // and passed to doubleFormat with 1, and the result is prefixed with ￥; for example,
            // 12.5 is formatted from "12.5".
            labelIcon.setText(data.course_price ==0? "免费": "￥" + doubleFormat(data.course_price + "",1));
            // Paid courses get lcs_red text on a white background; a price of 0 or below gets the
            // shape_red background with white text.
            if ( data.course_price>0){
                labelIcon.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                labelIcon.setTextColor(getContext().getResources().getColor(R.color.lcs_red));
            }else {
                labelIcon.setBackgroundResource(R.drawable.shape_red);
                labelIcon.setTextColor(getContext().getResources().getColor(R.color.white));
            }

        }
    }
}
