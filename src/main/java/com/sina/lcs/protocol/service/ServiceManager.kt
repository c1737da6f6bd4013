/*
 * Looks up the banner service through ARouter at /service/banner on every access, yielding null
 * when navigation returns nothing.
 */
package com.sina.lcs.protocol.service

import com.alibaba.android.arouter.launcher.ARouter

class ServiceManager {
    companion object {
        val bannerService: IBannerService?
            @JvmName("bannerService") get() = ARouter.getInstance().build("/service/banner").navigation() as IBannerService?

        fun getBannerService(): IBannerService? = bannerService
    }
}
