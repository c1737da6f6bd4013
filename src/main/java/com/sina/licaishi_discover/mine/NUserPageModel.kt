/*
 * Plain serializable holder for the user header on the mine page, including sign-in status, guess
 * participation and result, and points as strings or 0/1 flags.
 */
package com.sina.licaishi_discover.mine

import java.io.Serializable

data class NUserPageModel(
        var study_day: String? = null,
        var image: String? = null,
        var name: String? = null,
        var tag: String? = null,
        var is_click: Int = 0 ,// 0未签到 1已签到
        var is_guess: Int = 0 ,// 0没参与猜涨跌 1已参与
        var guess_result: String? = null,//竞猜结果
        var integral: String? = null//积分

): Serializable {

}
