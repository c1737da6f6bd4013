/*
 * Handles taps inside the course status filter popup of Lcs_Course_Fragment. The popup is
 * dismissed first. The tapped option's id then chooses a label, colours that option lcs_red and
 * the other three color_808080, resets the header text colour and arrow, stores a statusFilter
 * code and reloads the list as a refresh. The four options map to "all", "before", "ing" and
 * "end". Any other view id only dismisses the popup.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.R;

@NBSInstrumented
class CourseTypeClickListener implements View.OnClickListener {
    final Lcs_Course_Fragment owner;

    CourseTypeClickListener(Lcs_Course_Fragment fragment) {
        this.owner=fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The NBS enter and exit calls bracket the whole handler. The exit call and Sensors Data
        // tracking run for every id, unknown ones included.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        owner.typePopup.dismiss();
        // Each branch repeats the same steps. Adding an option needs its view in the popup and a
        // branch here that recolours all options, including the new one.
        if (v.getId() == R.id.classtype_all) {
            owner.typeText.setText("全部");
            // defaultTypeLabel keeps the chosen label next to the visible header text.
            owner.defaultTypeLabel = "全部";
            owner.typePopup.allText.setTextColor(owner.getContext().getResources().getColor(R.color.lcs_red));
            owner.typePopup.presaleText.setTextColor(owner.getContext().getResources().getColor(R.color.color_808080));
            owner.typePopup.openText.setTextColor(owner.getContext().getResources().getColor(R.color.color_808080));
            owner.typePopup.overText.setTextColor(owner.getContext().getResources().getColor(R.color.color_808080));
            owner.typeText.setTextColor(owner.getContext().getResources()
                    .getColor(R.color.color_808080));
            // The arrow goes back to the down icon because the popup is now closed.
            owner.typeArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
            owner.statusFilter = "all";
            // loadCourses gets refresh true and append false with the current courseType and
            // payFilter, so only the status filter differs between reloads.
            owner.loadCourses(true, false, owner.courseType,
                    owner.payFilter,
                    owner.statusFilter);
        } else if (v.getId() == R.id.classtype_sell) {
            owner.typeText.setText("预售中");
            owner.defaultTypeLabel = "预售中";
            owner.typePopup.allText.setTextColor(owner.getContext().getResources().getColor(R.color.color_808080));
            owner.typePopup.presaleText.setTextColor(owner.getContext().getResources().getColor(R.color.lcs_red));
            owner.typePopup.openText.setTextColor(owner.getContext().getResources().getColor(R.color.color_808080));
            owner.typePopup.overText.setTextColor(owner.getContext().getResources().getColor(R.color.color_808080));
            owner.typeText.setTextColor(owner.getContext().getResources()
                    .getColor(R.color.color_808080));
            owner.typeArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
            // The presale option sends the code "before".
            owner.statusFilter = "before";
            owner.loadCourses(true, false, owner.courseType,
                    owner.payFilter,
                    owner.statusFilter);
        } else if (v.getId() == R.id.classtype_open) {
            owner.typeText.setText("开课中");
            owner.defaultTypeLabel = "开课中";
            owner.typePopup.allText.setTextColor(owner.getContext().getResources().getColor(R.color.color_808080));
            owner.typePopup.presaleText.setTextColor(owner.getContext().getResources().getColor(R.color.color_808080));
            owner.typePopup.openText.setTextColor(owner.getContext().getResources().getColor(R.color.lcs_red));
            owner.typePopup.overText.setTextColor(owner.getContext().getResources().getColor(R.color.color_808080));
            owner.typeText.setTextColor(owner.getContext().getResources()
                    .getColor(R.color.color_808080));
            owner.typeArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
            // The open option sends the code "ing".
            owner.statusFilter = "ing";
            owner.loadCourses(true, false, owner.courseType,
                    owner.payFilter,
                    owner.statusFilter);
        } else if (v.getId() == R.id.classtype_over) {
            owner.typeText.setText("已结课");
            owner.defaultTypeLabel = "已结课";
            owner.typePopup.allText.setTextColor(owner.getContext().getResources().getColor(R.color.color_808080));
            owner.typePopup.presaleText.setTextColor(owner.getContext().getResources().getColor(R.color.color_808080));
            owner.typePopup.openText.setTextColor(owner.getContext().getResources().getColor(R.color.color_808080));
            owner.typePopup.overText.setTextColor(owner.getContext().getResources().getColor(R.color.lcs_red));
            owner.typeText.setTextColor(owner.getContext().getResources()
                    .getColor(R.color.color_808080));
            owner.typeArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
            // The finished option sends the code "end".
            owner.statusFilter = "end";
            owner.loadCourses(true, false, owner.courseType,
                    owner.payFilter,
                    owner.statusFilter);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
