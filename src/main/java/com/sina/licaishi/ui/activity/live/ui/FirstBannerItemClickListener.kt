/*
 * Handles taps on items of the first banner. If the user must log in first, the fragment is
 * dismissed. Otherwise the tapped model goes to the common module protocol's banner click handler,
 * using the item view's context. It reaches the fragment through the FirstBannerObserver that
 * creates it.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.view.View

import cn.bingoogolapple.bgabanner.BGABanner

import com.sina.licaishicircle.common.CircleUtils
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.FrameworkApp

internal class FirstBannerItemClickListener(private val observer: FirstBannerObserver<*>) :
    BGABanner.Delegate<View, TalkTopModel?> {

    override fun onBannerItemClick(
        banner: BGABanner?,
        itemView: View?,
        model: TalkTopModel?,
        pos: Int
    ) {
        if (CircleUtils.isToLogin(observer.fragment.context)) {
            observer.fragment.dismiss()
            return
        }
        // A tap that comes with no model or no item view does nothing.
        if (model != null && itemView != null) {
            val baseApp = ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance())!!
            baseApp.commonModuleProtocol.BannerClickListenerInvoke(
                itemView.context,
                model,
                1,
                "",
                0
            )
        }
    }
}
