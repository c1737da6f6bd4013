/*
 * Adapts a list of CourseViewModel rows to a RecyclerView. Each row gets the same course item
 * layout, and its data goes to a CourseHolder along with the selected id, the row position, the
 * page the list was opened from and a last-row flag. selectedId and fromPage are read at bind
 * time, so a new selected id shows only on rows bound after it is set.
 */
package sina.com.cn.courseplugin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.CourseViewModel;
import sina.com.cn.courseplugin.ui.baseCommon.BaseCourseAdapter;
import sina.com.cn.courseplugin.ui.viewholder.CourseHolder;

public class CourseListAdapter2 extends BaseCourseAdapter<CourseViewModel> {

    private Context context;
    private String fromPage;
    private String selectedId;
    private String sysTime;

    public CourseListAdapter2(Context ctx, String fromPage) {
        super(ctx);
        context = ctx;
        this.fromPage = fromPage;
    }

    /** The server's time of the list, against which the rows' course dates are read. */
    public void setSysTime(String sysTime) {
        this.sysTime = sysTime;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.lcs_course_lcs_courselist_item, parent, false);
        // Every view type gets the same layout and holder, so viewType is ignored here.
        return new CourseHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vhd, int p) {
        // The last-row flag is true only when p equals dataList.size() - 1; with ten rows only
        // position 9 is bound with true.
        if (p == dataList.size() - 1) {
            ((CourseHolder) vhd).bind(getItem(p), selectedId, true, p, fromPage);
        } else {
            ((CourseHolder) vhd).bind(getItem(p), selectedId, false, p, fromPage);
        }
    }

    @Override
    public CourseViewModel getItem(int position) {
        // There is no bounds check; an out-of-range position fails inside the list's own get.
        return dataList.get(position);
    }
}
