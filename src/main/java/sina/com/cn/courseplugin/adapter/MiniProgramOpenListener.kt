/*
 * Bridges the subscribe dialog's onOpenWX event to BaseShareUtil.AwakeMiniProgram, using the
 * Context of the SubscribeCallback2 that created this listener.
 */
package sina.com.cn.courseplugin.adapter

import com.sina.licaishi.commonuilib.dialog.LiveSubscribedDialogFragment
import com.sina.licaishi.lcs_share.utils.BaseShareUtil

internal class MiniProgramOpenListener(private val outer: SubscribeCallback2): LiveSubscribedDialogFragment.DialogFragmentListener{
    override fun onOpenWX(s: String?) {
        // The argument s is ignored, and the same fixed page path opens every time.
        BaseShareUtil.AwakeMiniProgram(outer.ctx,
                "YOUR_WX_APP_ID",
                "YOUR_MINI_PROGRAM_ID",
                "pages/goContact/main?ContactNumber=10")
    }
}
