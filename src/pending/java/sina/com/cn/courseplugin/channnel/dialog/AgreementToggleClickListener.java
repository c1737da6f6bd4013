/*
 * Click handler on the agreement area that acts only when the protocol tip is visible and the
 * checkbox is unchecked. In that case it hides the tip, styles and enables submitTv by the same
 * balance-versus-price rule the checkbox listener uses, and then checks the box. In every other
 * state the click does nothing beyond the monitoring hooks and the analytics report.
 */
package sina.com.cn.courseplugin.channnel.dialog;

import android.graphics.Color;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.FortunePricesOrderModel;

@NBSInstrumented
class AgreementToggleClickListener implements View.OnClickListener {
    final FortuneOrderConfirmDialog dialog;

    AgreementToggleClickListener(FortuneOrderConfirmDialog fortuneOrderConfirmDialog) {
        dialog = fortuneOrderConfirmDialog;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Once the box is checked this branch is skipped, so repeated clicks never uncheck it.
        if (dialog.protocolTipsLayout.getVisibility() == View.VISIBLE && !dialog.agreeCheckBox.isChecked()) {
            dialog.protocolTipsLayout.setVisibility(View.INVISIBLE);
            FortunePricesOrderModel confirmItemModel = dialog.adapter.getSelectedItem();
            boolean enabled;
            if (confirmItemModel.getDiscount_price() > 0) {
                enabled = confirmItemModel.getDiscount_price() <= dialog.order.getUser_coin();
            } else {
                enabled = confirmItemModel.getPrice() <= dialog.order.getUser_coin();
            }
            if (enabled) {
                dialog.submitTv.setBackgroundResource(R.drawable.lcs_course_ff2319_24);
                dialog.submitTv.setTextColor(dialog.getResources().getColor(R.color.white));
            } else {
                dialog.submitTv.setBackgroundResource(R.drawable.lcs_course_f6f6f7_24);
                dialog.submitTv.setTextColor(Color.parseColor("#A5A5A5"));
            }
            dialog.submitTv.setEnabled(enabled);
            // This handler never sets dialog.confirmed itself. It relies on setChecked reaching
            // whatever checked-change listener agreeCheckBox holds; with AgreementCheckedListener,
            // that sets confirmed and repeats the styling above.
            dialog.agreeCheckBox.setChecked(true);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
