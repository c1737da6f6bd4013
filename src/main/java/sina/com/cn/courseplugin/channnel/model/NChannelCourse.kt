package sina.com.cn.courseplugin.channnel.model

import java.io.Serializable

import sina.com.cn.courseplugin.model.RespCourseLiveHall

/**
 * 课程频道接口model
 * */
data class NChannelCourse(
        // 用户信息
        var user: NChannelUser? = null,
        // 我的课程列表
        var my_course: MutableList<NChannelMyCourse>? = null,
        // 研报课程推荐列表
        var group_course_recommend: MutableList<NChannelMyCourse>? = null,
        // 研报礼品卡
        var gift: MutableList<NChannelCard>? = null,
        // 轮播图
        var banner: MutableList<NCourseBanner>? = null,
        // 用户签到信息
        var user_sign: NMallModel.NUserSignModel? = null,
        // 课程分类
        var tab: MutableList<NChannelTab>? = null,
        // 当前用户购买的总课程数
        var my_course_num: String? = null,
        // 金融服务
        var modules: MutableList<NChannelModuleCourseModel>? = null,
        //精彩推荐是否折叠
        var is_expanded:Boolean? = true,
        // 精彩推荐
        var recommend: MutableList<NChannelCourseModel>? = null,
        // 直播间对象
        var live: RespCourseLiveHall? = null,
        var live_notice: List<CourseChannelTalkNoticeModel>? = null,
        // 重磅咖啡
        var big_coffee_stocks: List<CourseChannelTalkCoffeeModel>? = null,
        // 机构热荐
        var share_holder_text: List<CourseChannelTalkHotModel>? = null,
        //找规划
        var ask_planner: CourseChannelAskPlannerModel?=null
) : Serializable
