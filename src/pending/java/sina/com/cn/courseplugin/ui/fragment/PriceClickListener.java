/*
 * Opens the price filter dropdown when the price header is tapped. It highlights the header and
 * turns its arrow up, and it closes the type popup so only one dropdown is open. It builds the
 * price popup on first use and shows it under priceChoice with the backdrop visible.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.ui.view.CoursePricePopupWindow;

@NBSInstrumented
class PriceClickListener implements View.OnClickListener {
    final Lcs_Course_Fragment fragment;

    PriceClickListener(Lcs_Course_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        fragment.priceText.setTextColor(fragment.getContext().getResources().getColor(R.color.lcs_red));
        fragment.priceArrow.setImageResource(R.drawable.lcs_course_course_arrow_up);
        if (null != fragment.typePopup) {
            fragment.typePopup.dismiss();
        }
        // Created once and reused; later taps only show it again, so option colours set by earlier
        // choices persist.
        if (null == fragment.pricePopup) {
            fragment.pricePopup = new CoursePricePopupWindow(fragment.getActivity(), fragment.priceOptionListener);
        }

        fragment.pricePopup.showAsDropDown(fragment.priceChoice, 0, 0);
        // Set after the type popup is dismissed, because that popup's dismiss listener hides this
        // same backdrop; in the other order the backdrop would end up hidden.
        fragment.popupBackground.setVisibility(View.VISIBLE);
        // A fresh dismiss listener is attached on each open.
        fragment.pricePopup.setOnDismissListener(new PriceDismissListener(this));
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
