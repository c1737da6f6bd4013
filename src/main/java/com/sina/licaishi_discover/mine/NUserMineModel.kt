/*
 * Serializable model for the user's "mine" page, grouping the user, banners, entrances, modules,
 * sign-in data and home-index sections. Every field has a default, so the model can be built with
 * no arguments.
 */
package com.sina.licaishi_discover.mine

import com.sina.licaishi_discover.model.HomeIndexItemModel
import com.sina.licaishi_discover.model.HomeSpecialModel
import com.sina.licaishi_discover.model.HomeWatchingModel

import java.io.Serializable

import sina.com.cn.courseplugin.channnel.model.NCourseBanner
import sina.com.cn.courseplugin.channnel.model.NMallModel

data class NUserMineModel(
        var user: NUserPageModel? = null,
        var banner: List<NCourseBanner>? = null,
        var entrance: List<NEntranceModel>? = null,
        var serverWechat: String? = null,
        var unread_num: Int = 0,
        var modules: List<NUserModuleModel>? = null,
        var user_sign: NMallModel.NUserSignModel? = null,
        var most_watch: HomeIndexItemModel<HomeWatchingModel>? = null,
        var special: HomeIndexItemModel<HomeSpecialModel>? = null
) : Serializable
