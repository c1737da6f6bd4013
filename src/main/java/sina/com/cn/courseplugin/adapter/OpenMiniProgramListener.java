/*
 * Used by SubscribeCallback's dialog: when the dialog's open action fires, it wakes a mini program
 * through BaseShareUtil using the callback's Context and fixed IDs and page path. The accountID
 * argument is not used.
 */
package sina.com.cn.courseplugin.adapter;

import com.sina.licaishi.commonuilib.dialog.LiveSubscribedDialogFragment;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;

class OpenMiniProgramListener implements LiveSubscribedDialogFragment.DialogFragmentListener {
    final SubscribeCallback subscribeCallback;

    OpenMiniProgramListener(SubscribeCallback subscribeCallback) {
        this.subscribeCallback = subscribeCallback;
    }

    @Override
    public void onOpenWX(String accountID) {
        BaseShareUtil.AwakeMiniProgram(subscribeCallback.context, "YOUR_WX_APP_ID", "YOUR_MINI_PROGRAM_ID", "pages/goContact/main?ContactNumber=10");
    }
}
