/*
 * Reacts to the buttons of the live room's insufficient-points dialog. Each click first reports a
 * ClickEvent with the same page name, the button's label and the viewer's nickname and id. It then
 * acts on LiveGiftFragment or its view model.
 */
package com.sina.licaishi.ui.activity.live.ui

import com.reporter.ClickEvent
import com.sina.licaishi.ui.activity.live.vm.EventData
import com.sina.licaishicircle.AlivcLiveRoom.AlivcLiveUserInfo
import com.sina.licaishicircle.dialog.IntegralInsufficientDialog

class BalancePayInsufficientDialogListener(
    private val liveUserInfo: AlivcLiveUserInfo?,
    private val fragment: LiveGiftFragment,
) : IntegralInsufficientDialog.OnInsufficientDialogClickedListener {
    override fun onCloseClicked() {
        ClickEvent().apply {
            setPageName("直播间_积分不足弹窗")
            setElementName("关闭")
            // A null liveUserInfo, or a null field in it, reports an empty string instead of
            // skipping the event.
            setUserName(liveUserInfo?.nickName ?: "")
            setUserId(liveUserInfo?.userId ?: "")
        }.report()
        // Closing re-enables gift sending.
        fragment.setCanSendGift(true)
    }

    override fun onMakeIntegralClicked() {
        ClickEvent().apply {
            setPageName("直播间_积分不足弹窗")
            setElementName("赚积分")
            setUserName(liveUserInfo?.nickName ?: "")
            setUserId(liveUserInfo?.userId ?: "")
        }.report()
        // Earning points only posts an onlyShowLiveWindow event to the view model's LiveData. Gift
        // sending is not re-enabled in this method.
        fragment.liveVM.eventLv.value = EventData("onlyShowLiveWindow", null)
    }

}
