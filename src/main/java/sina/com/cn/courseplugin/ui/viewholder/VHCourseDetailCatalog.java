package sina.com.cn.courseplugin.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.CourseDetailModel;

/**
 * One lesson of a course's catalogue on its detail page. The first row carries the catalogue's
 * heading (with "更新中" while the course keeps updating); the row's tag is its lesson, for the
 * click listener; free lessons are marked "试看". The last shown row can carry the expand button.
 */
public class VHCourseDetailCatalog extends RecyclerView.ViewHolder {
    View header;
    TextView updateText;
    TextView titleText;
    TextView lengthText;
    TextView freeText;
    View bottomDivider;
    TextView displayAllButton;

    public VHCourseDetailCatalog(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_course_detail_catalog_item, parent, false));
        header = itemView.findViewById(R.id.ll_catalog_header);
        updateText = itemView.findViewById(R.id.tv_catalog_update);
        titleText = itemView.findViewById(R.id.tv_class_title);
        lengthText = itemView.findViewById(R.id.tv_class_length);
        freeText = itemView.findViewById(R.id.tv_class_free);
        bottomDivider = itemView.findViewById(R.id.v_catalog_bottom_divider);
        displayAllButton = itemView.findViewById(R.id.tv_display_all);
    }

    public void bind(CourseDetailModel.CourseListBean.ClassBean classBean, boolean continueUpdate, boolean first,
                     View.OnClickListener onClickClassListener) {
        header.setVisibility(first ? View.VISIBLE : View.GONE);
        updateText.setVisibility(continueUpdate ? View.VISIBLE : View.GONE);
        titleText.setText(classBean.getClass_title());
        lengthText.setText(classBean.getVideo_length());
        freeText.setVisibility(classBean.forFree() ? View.VISIBLE : View.GONE);
        View row = itemView.findViewById(R.id.rl_class_row);
        row.setTag(classBean);
        row.setOnClickListener(onClickClassListener);
    }

    public void showBottomDivider() {
        bottomDivider.setVisibility(View.VISIBLE);
    }

    public void hideBottomDivider() {
        bottomDivider.setVisibility(View.GONE);
    }

    /** Shows the "全部课程" button under this row, or hides it. */
    public void setDisplayAllButton(boolean show, View.OnClickListener onClickDisplayAllListener) {
        displayAllButton.setVisibility(show ? View.VISIBLE : View.GONE);
        displayAllButton.setOnClickListener(onClickDisplayAllListener);
    }
}
