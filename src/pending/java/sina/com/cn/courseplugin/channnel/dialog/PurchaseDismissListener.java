/*
 * Runs whenever the purchase success dialog closes, by its button or any other way, and publishes
 * a completion event on the default EventBus.
 */
package sina.com.cn.courseplugin.channnel.dialog;

import android.content.DialogInterface;

import com.pelrezo.framework.network.volley.ResponseEvent;

import org.greenrobot.eventbus.EventBus;

class PurchaseDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Source is read through the callback's click listener and its dialog at dismissal time.
     */
    final PurchaseCallback purchaseCallback;

    PurchaseDismissListener(PurchaseCallback purchaseCallback1) {
        purchaseCallback = purchaseCallback1;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // tell subscribers the purchase went through, with the dialog's source
        EventBus.getDefault().post(new ResponseEvent(9015, purchaseCallback.clickListener.dialog.source));
    }
}
