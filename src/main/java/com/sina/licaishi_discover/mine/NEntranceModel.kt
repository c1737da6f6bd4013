/*
 * Serializable entry item made of a title, an image URL and an NBannerRouter route.
 */
package com.sina.licaishi_discover.mine

import java.io.Serializable

import sina.com.cn.courseplugin.channnel.model.NBannerRouter

data class NEntranceModel(
        var title: String? = null,
        var route: NBannerRouter? = null,
        var img: String? = null
) : Serializable
