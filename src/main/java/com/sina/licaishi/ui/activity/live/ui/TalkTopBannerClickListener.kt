/*
 * Handles taps on the talk-top banner. A viewer who must log in gets the gift fragment closed
 * instead. Otherwise the tapped TalkTopModel goes to the common module's banner click handler,
 * using the item view's context.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.view.View
import cn.bingoogolapple.bgabanner.BGABanner
import com.sina.licaishicircle.common.CircleUtils
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.FrameworkApp

class TalkTopBannerClickListener(private val fragment: LiveGiftFragment) : BGABanner.Delegate<View, TalkTopModel> {
    override fun onBannerItemClick(banner: BGABanner?, itemView: View?, model: TalkTopModel?, position: Int) {
        // The login check runs before the null checks, so even a tap with no model dismisses the
        // fragment.
        if (CircleUtils.isToLogin(fragment.context)){
            fragment.dismiss()
            return
        }
        // A null model or item view ends the tap without any action.
        model?:return
        itemView?:return
        val baseApp = ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance())
        baseApp!!.commonModuleProtocol.BannerClickListenerInvoke(itemView.context, model, 1, "", 0)
    }
}
