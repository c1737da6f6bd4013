/*
 * Groups a channel title, a paged list of its videos and its tabs.
 */
package com.sina.licaishi_discover.model

import java.io.Serializable

data class NChannelModel(
    val title: String? = null,
    val video_list: NPageModel<NChannelVideoModel>? = null,
    val tab: List<NChannelType>? = null,
) : Serializable {
}
