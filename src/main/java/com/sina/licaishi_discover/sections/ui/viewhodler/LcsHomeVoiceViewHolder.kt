/*
 * Binds one voice row of a feed list and controls a shared MusicPlayer singleton from it. bindData
 * fills the duration label and the head and bottom parts, then installs click handlers: the voice
 * block plays or pauses audio, and the cover opens the detail. The player's lastPosition tells
 * which row played last, while playClick and playStatusPosition record this holder's own playback
 * state. playStatusListener receives the player's callbacks, runs the icon animation, and asks the
 * adapter to refresh the playing row when audio ends or fails.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.LcsHomeBigShotDynamicInfo
import com.sina.licaishi_discover.sections.ui.adatper.BigShotDynamicAdapter
import com.sina.licaishi_discover.sections.ui.home.LcsHomeBigShotDynamicFragment
import com.sina.licaishi_library.media.MusicPlayer

class LcsHomeVoiceViewHolder(itemView: View, var adapter: BigShotDynamicAdapter?,onDynamicHolderListener: LcsHomeBigShotDynamicFragment.OnDynamicHolderListener?) : BaseLcsHomeDynamicViewHolder(itemView,onDynamicHolderListener) {
    // 判断是否正在播放播放动画
    private var playClick: Boolean = false

    // 正在播放的条目位置
    private var playStatusPosition: Int = 0

    override fun bindData(lcsHomeBigShotDynamicInfo: LcsHomeBigShotDynamicInfo?) {
        // A null item returns before any view is touched, so a recycled row keeps whatever it
        // showed before.
        if(lcsHomeBigShotDynamicInfo==null)return
        itemView.findViewById<TextView>(R.id.tv_radio_time).text = lcsHomeBigShotDynamicInfo.info?.radio_length
        itemView.findViewById<LinearLayout>(R.id.ll_vocie_block).setOnClickListener {
            listener?.onClickVoice()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        dealDynamicHead(lcsHomeBigShotDynamicInfo)
        dealDynamicBottom(lcsHomeBigShotDynamicInfo)

        itemView.findViewById<LinearLayout>(R.id.ll_vocie_block).setOnClickListener {
            listener?.onClickVoice()
            val lastPosition = MusicPlayer.getInstance().lastPosition
            // Same row as the player's lastPosition: a click pauses while it plays and plays
            // otherwise; playClick records which.
            if (lastPosition == position) {
                if(MusicPlayer.getInstance().isPlaying){
                    playClick = false
                    //暂停播放
                    MusicPlayer.getInstance().pause()
                    // The icon is animated only when its drawable is an AnimationDrawable; any
                    // other drawable is left alone.
                    val drawable = itemView.findViewById<ImageView>(R.id.iv_voice).drawable
                    if (drawable is AnimationDrawable) {
                        drawable.stop()
                    }
                }else{
                    // 播放
                    playClick = true
                    playStatusPosition = position
                    MusicPlayer.getInstance().playUrl(
                            lcsHomeBigShotDynamicInfo.info?.radio_url,
                            position,
                            playStatusListener
                    )
                    val drawable = itemView.findViewById<ImageView>(R.id.iv_voice).drawable
                    if (drawable is AnimationDrawable) {
                        drawable.start()
                    }
                }
            } else {
                // Another row was last played, so playback pauses and that row is refreshed with
                // payload "1" before this row's URL plays. The icon is not started here; onPlaying
                // starts it because playClick is already true.
                MusicPlayer.getInstance().pause()
                adapter?.notifyItemChanged(lastPosition, "1")
                playStatusPosition = position
                playClick = true
                MusicPlayer.getInstance().playUrl(
                    lcsHomeBigShotDynamicInfo.info?.radio_url,
                    position,
                    playStatusListener
                )
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        itemView.findViewById<LinearLayout>(R.id.dynamic_cover).setOnClickListener {
            dealTurnDetail(lcsHomeBigShotDynamicInfo)
            operationClick(lcsHomeBigShotDynamicInfo)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private val playStatusListener = object :MusicPlayer.PlayStatusListener{
        override fun onPlaying() {
            // Starts the icon only for playback this holder asked for by a click.
            if(playClick){
                val drawable = itemView.findViewById<ImageView>(R.id.iv_voice).drawable
                if(drawable is AnimationDrawable){
                    drawable?.start()
                }
            }
        }
        override fun pause() {
            val drawable = itemView.findViewById<ImageView>(R.id.iv_voice).drawable
            if(drawable is AnimationDrawable) {
                drawable?.stop()
            }
        }

        // Error and completion both refresh the row recorded at play time, with payload "1",
        // instead of changing views directly.
        override fun onError() {
            adapter?.notifyItemChanged(playStatusPosition,"1")
        }

        override fun onComplete() {
            adapter?.notifyItemChanged(playStatusPosition,"1")
        }
    }
}
