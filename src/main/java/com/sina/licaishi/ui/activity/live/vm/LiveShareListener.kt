/*
 * Uses the share panel's selection events to switch live stream quality. When the chosen channel
 * differs from the current one and a live URL is set, it records the new type. It then sets
 * liveRealUrl to the matching Original, Sd or Hd FLV address from the page model and shows a
 * toast.
 */
package com.sina.licaishi.ui.activity.live.vm

import com.sina.lib.sdkproxy.share.EnumShareEvent
import com.sina.lib.sdkproxy.share.OnShareListener
import com.pelrezo.framework.util.ToastUtil2

class LiveShareListener(private val viewModel: LiveViewModel) : OnShareListener {
    override fun onShare(type: EnumShareEvent) {
        // Choosing the channel already in use changes nothing.
        if (viewModel.nowLiveType.channel != type.channel) {
            if (viewModel.liveUrl.value != null) {
                // nowLiveType is also updated for other types, which then set no URL.
                viewModel.nowLiveType = type
                when (type) {
                    EnumShareEvent.Original -> {
                        viewModel.liveRealUrl.value = viewModel.lcsNewPageModelLv.value!!.circle.video_circle.live_url.original.flv
                        ToastUtil2.showToast("正在为您切换清晰度")
                    }
                    EnumShareEvent.Sd -> {
                        viewModel.liveRealUrl.value = viewModel.lcsNewPageModelLv.value!!.circle.video_circle.live_url.sd.flv
                        ToastUtil2.showToast("正在为您切换清晰度")
                    }
                    EnumShareEvent.Hd -> {
                        viewModel.liveRealUrl.value = viewModel.lcsNewPageModelLv.value!!.circle.video_circle.live_url.hd.flv
                        ToastUtil2.showToast("正在为您切换清晰度")
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
