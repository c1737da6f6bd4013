/*
 * Serializable gift card record whose image, button, coupon title and validity date are all kept
 * as text.
 */
package sina.com.cn.courseplugin.channnel.model

import java.io.Serializable

/**
 * Every field is a nullable String except type, an Int defaulting to 0 rather than null.
 */
data class NChannelCard(

    var gift_id: String? = null,
    var title: String? = null,
    var type: Int? = 0,
    var gift_type: String? = null,
    var gift_img: String? = null, // 配图url
    var button: String? = null,
    var gift_brief: String? = null, // 简洁
    var gift_spec: String? = null,
    var coupon_title: String? = null,
    var validity_date: String? = null,
    var fortune: String? = null,
    var desc: String? = null,
) : Serializable
