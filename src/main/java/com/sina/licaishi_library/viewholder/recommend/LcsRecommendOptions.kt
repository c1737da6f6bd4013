package com.sina.licaishi_library.viewholder.recommend

/**
 * function : 推荐项的显示选项
 */
 data class LcsRecommendOptions (var hidePlanner: Boolean? = false, var hideAttention: Boolean? = false)
