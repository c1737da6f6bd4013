/*
 * Submit handler of the confirm-order dialog. It returns early in this order: if a request is
 * already in flight, if the coin balance does not cover the price, and if the agreement is not
 * accepted. Otherwise it sets the dialog's submitting flag, shows the loading layout and sends the
 * purchase request through CourseApi. A PurchaseCallback receives the reply, clears the flag and
 * finishes the flow. Every early return still closes the monitoring hook and reports the click
 * before leaving.
 */
package sina.com.cn.courseplugin.channnel.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.api.CourseApi;
import sina.com.cn.courseplugin.model.FortunePricesOrderModel;

@NBSInstrumented
class ConfirmPurchaseClickListener implements View.OnClickListener {
    final FortuneOrderConfirmDialog dialog;

    ConfirmPurchaseClickListener(FortuneOrderConfirmDialog fortuneOrderConfirmDialog) {
        dialog = fortuneOrderConfirmDialog;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only PurchaseCallback clears submitting, so taps made while a request is pending are
        // ignored.
        if (dialog.submitting) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        FortunePricesOrderModel confirmItemModel = dialog.adapter.getSelectedItem();
        // the coin balance must cover the (discounted) price
        boolean enable;
        if (confirmItemModel.getDiscount_price() > 0) {
            enable = confirmItemModel.getDiscount_price() <= dialog.order.getUser_coin();
        } else {
            enable = confirmItemModel.getPrice() <= dialog.order.getUser_coin();
        }
        // An uncovered price returns without any message. The agreement listeners already show the
        // button as disabled in this case.
        if (!enable) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // confirmed is written by the checkbox listener. Until it is true, the user gets a toast
        // asking them to accept the agreement first.
        if (!dialog.confirmed) {
            ToastUtil2.show("请先阅读并同意协议");
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        dialog.submitting = true;
        dialog.loadingLayout.setVisibility(View.VISIBLE);
        // The buy type goes out as a string taken from the selected item. The dialog is passed
        // along with its source and coin mode.
        CourseApi.shareCourseSuccess(dialog, dialog.source, "" + dialog.adapter.getSelectedItem().getBuy_type(), dialog.coinMode, new PurchaseCallback(this));
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
