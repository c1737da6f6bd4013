/*
 * A Serializable order result that carries only a nullable WeChat-binding flag, which defaults to
 * 0.
 */
package com.sina.licaishi_discover.model

import java.io.Serializable

class OrderResultModel (
    //绑定微信号
    val is_bind_weixin: Int? = 0
) : Serializable
