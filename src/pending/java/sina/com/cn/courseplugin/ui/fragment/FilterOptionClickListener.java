/*
 * Handles a tap on one of the three price filter options. It closes the price popup, then updates
 * the price label, the stored default label, the option colours and the pay filter, and reloads
 * the course list. Only payFilter differs between reloads; courseType and statusFilter are passed
 * on from the fragment unchanged.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.R;

@NBSInstrumented
class FilterOptionClickListener implements View.OnClickListener {
    /**
     * Fragment whose views, popup and filter fields this listener reads and writes directly.
     */
    final Lcs_Course_Fragment fragment;

    FilterOptionClickListener(Lcs_Course_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dismissing first runs the dismiss listener set by PriceClickListener, which restores the
        // label to the old defaultPriceLabel. Each branch then overwrites both the text and
        // defaultPriceLabel, so later dismissals keep the new choice. A view with none of the
        // three ids only closes the popup.
        fragment.pricePopup.dismiss();
        if (v.getId() == R.id.pop_all) {
            fragment.priceText.setText("全部");
            fragment.defaultPriceLabel = "全部";
            fragment.priceText.setTextColor(fragment.getContext().getResources().getColor(R.color.color_808080));
            fragment.priceArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
            // Filter string passed to loadCourses; the other two branches use "charge" and "free".
            fragment.payFilter = "all";
            // The chosen option turns red in the popup and the other two go grey, so after any
            // branch only one option is highlighted.
            fragment.pricePopup.allText.setTextColor(fragment.getContext().getResources().getColor(R.color.lcs_red));
            fragment.pricePopup.payText.setTextColor(fragment.getContext().getResources().getColor(R.color.color_808080));
            fragment.pricePopup.freeText.setTextColor(fragment.getContext().getResources().getColor(R.color.color_808080));
            // Reload with the new pay filter. The same call appears in every branch, so changing
            // its arguments means changing all three.
            fragment.loadCourses(true, false, fragment.courseType, fragment
                    .payFilter, fragment.statusFilter);
        } else if (v.getId() == R.id.pop_pay) {
            fragment.priceText.setText("付费");
            fragment.defaultPriceLabel = "付费";
            fragment.pricePopup.payText.setTextColor(fragment.getContext().getResources().getColor(R.color.lcs_red));
            fragment.pricePopup.allText.setTextColor(fragment.getContext().getResources().getColor(R.color.color_808080));
            fragment.pricePopup.freeText.setTextColor(fragment.getContext().getResources().getColor(R.color.color_808080));
            fragment.priceText.setTextColor(fragment.getContext().getResources().getColor(R.color.color_808080));
            fragment.priceArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
            fragment.payFilter = "charge";
            fragment.loadCourses(true, false, fragment.courseType, fragment
                    .payFilter, fragment.statusFilter);
        } else if (v.getId() == R.id.pop_free) {
            fragment.priceText.setText("免费");
            fragment.defaultPriceLabel = "免费";
            fragment.pricePopup.freeText.setTextColor(fragment.getContext().getResources().getColor(R.color.lcs_red));
            fragment.pricePopup.allText.setTextColor(fragment.getContext().getResources().getColor(R.color.color_808080));
            fragment.pricePopup.payText.setTextColor(fragment.getContext().getResources().getColor(R.color.color_808080));
            fragment.priceText.setTextColor(fragment.getContext().getResources().getColor(R.color.color_808080));
            fragment.priceArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
            fragment.payFilter = "free";
            fragment.loadCourses(true, false, fragment.courseType, fragment
                    .payFilter, fragment.statusFilter);
        }
        // Pairs with the enter call at the top and runs on every path, since no branch returns
        // early.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
