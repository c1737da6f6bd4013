/*
 * Opens the course type dropdown when the type header is tapped. It highlights the header and
 * turns its arrow up, and it closes the price popup so only one dropdown is open. It builds the
 * type popup on first use and shows it under typeChoice with the backdrop visible.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.ui.view.CourseTypePopupWindow;

@NBSInstrumented
class TypeClickListener implements View.OnClickListener {
    final Lcs_Course_Fragment fragment;

    TypeClickListener(Lcs_Course_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        fragment.typeText.setTextColor(fragment.getContext().getResources().getColor(R.color.lcs_red));
        fragment.typeArrow.setImageResource(R.drawable.lcs_course_course_arrow_up);
        if (null != fragment.pricePopup) {
            fragment.pricePopup.dismiss();
        }
        // Created once and reused; later taps only show the same popup again, which keeps whatever
        // state it holds.
        if (null == fragment.typePopup) {
            fragment.typePopup = new CourseTypePopupWindow(fragment.getActivity(), fragment.typeOptionListener);
        }

        fragment.typePopup.showAsDropDown(fragment.typeChoice, 0, 0);
        // Set after the price popup is dismissed, because that popup's dismiss listener hides this
        // same backdrop; in the other order the backdrop would end up hidden.
        fragment.popupBackground.setVisibility(View.VISIBLE);
        // A fresh dismiss listener is attached on each open.
        fragment.typePopup.setOnDismissListener(new TypeDismissListener(this));
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
