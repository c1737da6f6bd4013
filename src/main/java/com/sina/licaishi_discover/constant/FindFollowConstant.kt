/*
 * Fixed Chinese text labels for visiting, leaving and tapping items on the find-teacher and
 * my-follow screens, kept as compile-time strings that callers read by name.
 */
package com.sina.licaishi_discover.constant

object FindFollowConstant {
    const val FIND_TEACHER_VISIT = "找老师页面访问"
    const val FIND_TEACHER_LEAVE = "找老师页面离开"
    const val FIND_TEACHER_MY_FOLLOW = "找老师_我的关注"
    const val FIND_TEACHER_MORE_RECOMMEND = "找老师_更多推荐理财师"
    const val FIND_TEACHER_MORE_RECOMMEND_FOLLOW = "找老师_更多推荐理财师_关注"

    const val MY_FOLLOW_VISIT = "我的关注页面访问"
    const val MY_FOLLOW_LEAVE = "我的关注页面离开"
    const val MY_FOLLOW_FIND_MORE_MASTER = "我的关注列表页_发现更多大咖"
    const val MY_FOLLOW_ITEM = "我的关注列表页_列表理财师条目"
    const val MY_FOLLOW_CANCEL_FOLLOW = "我的关注列表页_已关注"
}
