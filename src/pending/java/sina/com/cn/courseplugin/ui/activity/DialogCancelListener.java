/*
 * Cancel listener for an AmandaDialog that does nothing on cancel; the stored listener reference
 * is never read.
 */
package sina.com.cn.courseplugin.ui.activity;

import com.sina.licaishi.commonuilib.dialog.AmandaDialog;

class DialogCancelListener implements AmandaDialog.OnCancelListener {
    final OriginalPriceBuyListener listener;

    DialogCancelListener(OriginalPriceBuyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel() {

    }
}
