/*
 * Holds the data for a home page, one section per property. Every property has a default, so an
 * instance can be built empty and filled one section at a time; a section that is missing stays
 * null. compass_lock, which starts at 1, and isCache, which starts at false, are the only
 * properties that can't be null. Because the class is both Serializable and Parcelable, an
 * instance can go into a Bundle or Intent, or be written by Java serialization.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import com.sina.licaishilibrary.model.TalkTopModel
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
data class HomeIndexModel(
    var banner: List<EntranceModel>? = null,
    var compass: CompassModel? = null,
    var entrance: List<TalkTopModel>? = null,
    var hotLive: List<HotLiveModel>? = null,
    var specialStocks: NHomeSpecialStock? = null,
    var dailySelection: List<DailySelectionModel>? = null,
    var radio: List<MultiMediaModel>? = null,
    var capsule: List<EntranceModel>? = null,
    var big_live: HomeLiveModel? = null,
    var market_headlines: HomeIndexItemModel<HomeMarketModel>? = null,
    var recommend: HomeIndexItemModel<HomeRecommendModel>? = null,
    var most_watch: HomeIndexItemModel<HomeWatchingModel>? = null,
    var special: HomeIndexItemModel<HomeSpecialModel>? = null,
    var interesting_talk: HomeIndexItemModel<HomeTalkModel>? = null,
    var famous_planner: HomeFPAHModel? = null,
    var comment_reply: HomeMsgReplyModel? = null,
    var alien_activity: TalkTopModel? = null,
    var live_video: HomeVideoLiveModel? = null,
    var daily_gold_stock: HomeIndexItemModel<HomeStockModel>? = null,
    var channel_daily_gold_stock: HomeIndexItemModel<HomeStockModel>? = null,
    var suspend: HomeSuspensionModel? = null,
    var compass_total: Int? = null,
    var compass_lock: Int = 1,
    var zl_route: TalkTopModel? = null,
    var zl_xcx_program: WeixinPro? = null,
    var index_type: String? = null,
    var pop_window: NHomePop? = null,
    var luban_analyze : MutableList<HomeLubanModel>? = null,//鲁班信息流
    var index_banner: LcsHomeIndexBannerModel? = null,//首页banner
    var index_marketing: ArrayList<LcsHomeIndexMarketModel>? = null,//营销位
    var index_live_notice: LcsHomeLiveSubscribeBean? = null,//直播预约通知
    var index_user_attention: LcsHomeIndexUserAttenModel? = null,//用户关注
    var index_super_start: LcsHomeIndexUserAttenModel? = null,//超级赞
    var index_recommend_live: ArrayList<LcsHomeIndexLiveModel>? = null,//推荐直播间
    var index_banner_two: ArrayList<LcsHomeIndexBannerModel>? = null,//首页第二个banner
    var index_strategy: ArrayList<LcsHomeIndexStrategyModel>? = null,//首页投资攻略
    var index_hypertext: LcsHomeBigShotModel? = null,//明星理财师
    var bottomFloatWindow: LcsHomeNoticePopModel? = null,//底部消息通知
    var isCache:Boolean = false
) : Serializable,Parcelable
