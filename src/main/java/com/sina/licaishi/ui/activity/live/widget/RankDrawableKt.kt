/*
 * Maps ranks one to five to an icon resource and two ARGB color ints, plus grey icons indexed by
 * the same rank.
 */
package com.sina.licaishi.ui.activity.live.widget

import com.sina.licaishi.R

/**
 * Ranks outside 1–5 have no entry, so lookups return null.
 */
internal val DRAW_DATA_MAP = mutableMapOf<Int, DrawData>(
        1 to DrawData(R.mipmap.rank1, 0xfff9b74c.toInt(), 0xfff8852c.toInt()),
        2 to DrawData(R.mipmap.rank2, 0xff00e5f7.toInt(), 0xff00b6eb.toInt()),
        3 to DrawData(R.mipmap.rank3, 0xffff7ebc.toInt(), 0xfff7288e.toInt()),
        4 to DrawData(R.mipmap.rank4, 0xffe350f5.toInt(), 0xff9405a7.toInt()),
        5 to DrawData(R.mipmap.rank5, 0xffff596f.toInt(), 0xffe61834.toInt())
)

/**
 * Index 0 holds -1 so the index equals the rank: rank 3 gives ic_rank3_grey.
 */
internal val GREY_DRAW_BMP = listOf(
        -1,
        R.mipmap.ic_rank1_grey,
        R.mipmap.ic_rank2_grey,
        R.mipmap.ic_rank3_grey,
        R.mipmap.ic_rank4_grey,
        R.mipmap.ic_rank5_grey
)
