/*
 * A Serializable live-room summary with host id, title, image, name and viewer count; only the
 * title is mutable.
 */
package com.sina.licaishi_discover.model

import java.io.Serializable

class NWordsLiveModel(
    val p_uid: String? = null,
    var title: String? = null,
    val image: String? = null,
    val name: String? = null,
    val people_num: Int =0 ,//观看数量
) : Serializable
