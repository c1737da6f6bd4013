/*
 * Shows a popup with a planner's avatar, name and summary below an anchor view, plus a close icon
 * and an attention button. Callers build it with the click callbacks, fill it with setData and
 * place it with show. Plain dismiss calls, including those from outside touches, are ignored until
 * allowDismiss sets canDismiss, so allowDismiss is the way to close it. The close icon only
 * reports to onCloseClicked. The attention button checks login first, then relabels itself and
 * calls attentionClicked.
 */
package com.sina.licaishi_discover.sections.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi.commonuilib.utils.ViewUtils
import com.sina.licaishi_discover.R
import com.sina.licaishilibrary.model.LcsNewPageModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils

class LcsPersonalGuideDialog(context: Context, val onCloseClicked: () -> Unit, val attentionClicked: (() -> Unit)? = null
): PopupWindow(context) {
    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.lcs_discover_dialog_personal_guide, null)
        isOutsideTouchable = true
        isTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The popup spans the screen width minus 20 dp, and its height is fixed at 70 dp.
        width = ScreenUtils.getWidth(context) - ViewUtils.dp2px(20f)
        height = ViewUtils.dp2px( 70f)
        // The close listener does not dismiss the popup itself; the caller decides whether to
        // close it, through allowDismiss.
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            onCloseClicked()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        contentView.findViewById<TextView>(R.id.tv_attention).setOnClickListener {
            // If the user must log in first, the label and attentionClicked are both skipped, and
            // only the click is tracked.
            if (ModuleProtocolUtils.isToLogin(context)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            // The label changes before the callback runs and is not restored, whatever the
            // callback does.
            contentView.findViewById<TextView>(R.id.tv_attention).text = "已关注"
            attentionClicked?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Once set, canDismiss is never reset, so after allowDismiss any later dismiss call also
     * closes the popup.
     */
    var canDismiss = false
    fun allowDismiss() {
        canDismiss = true
        dismiss()
    }

    override fun dismiss() {
        if (!canDismiss) return
        super.dismiss()
    }

    fun setData(plannerInfo: LcsNewPageModel.PlannerBean.PlannerInfoBean) {
        LcsImageLoader.loadCircleImage(contentView.findViewById<ImageView>(R.id.iv_avatar), plannerInfo.p_image)
        contentView.findViewById<TextView>(R.id.tv_lcs_name).text = plannerInfo.p_name
        contentView.findViewById<TextView>(R.id.tv_lcs_summary).text = plannerInfo.summary
    }

    fun show(anchor: View?) {
        // The popup is placed 10 dp right of the anchor and 100 dp up, with Gravity.BOTTOM.
        showAsDropDown(anchor, ViewUtils.dp2px(10f), -ViewUtils.dp2px(100f), Gravity.BOTTOM)
    }
}
