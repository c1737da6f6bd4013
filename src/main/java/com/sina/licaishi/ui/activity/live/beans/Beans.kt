/*
 * Router strings that tag live-room socket messages; MessageWrapper compares a message's router
 * with these values to choose which model its JSON data is decoded into.
 */
package com.sina.licaishi.ui.activity.live.beans

const val ATTENTION_PLANNER = "circle/attentionPlanner"
const val LIVE_SWITCH = "circle/liveSwitch" // 直播开始/直播结束/直播暂停/直播恢复
const val LIVE_PRAISE = "circle/livePraise" // 直播间点赞
const val BALA_COMMENT = "circle/balaComment" // bala评论
const val LIVE_NODE = "circle/outlineStatus" // 直播间节点
const val LIVE_SHARE = "circle/liveShare" // 直播间分享
const val ENTER_LIVE = "circle/enterLive" // 看主播/用户进入直播间
const val LIVE_WELFARE_SEND = "circle/liveWelfareSend" // 直播福利发放
const val LIVE_FLOW_STATUS = "circle/liveFlowStatus" // 网络异常/恢复
const val LOOK_MANY_OR_AIR = "circle/lookManyOrAir" // 在看人数/视频调整
const val REWARD = "circle/reward"          // 赞赏
