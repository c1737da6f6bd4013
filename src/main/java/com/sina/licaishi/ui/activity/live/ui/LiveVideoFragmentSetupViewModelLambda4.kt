/*
 * Takes event messages from the live view model and acts on the fragment according to each event's
 * type string. The actions are opening the live window, stepping screen brightness or media
 * volume, switching the player to a replay source, and running a three-second countdown that ends
 * replay. Timed steps run as coroutines in the fragment's lifecycle scope on the main thread.
 * After each one-second delay they re-check dialog visibility and view model flags, so closing or
 * confirming a dialog stops the sequence.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.aliyun.vodplayer.media.AliyunLocalSource
import com.sina.lcs.playerlibrary.AlivcLiveRoom.AliyunVodPlayerView
import com.sina.licaishi.R
import com.sina.licaishi.dialog.LivePlayBackCountDownDialog
import com.sina.licaishi.ui.activity.live.vm.EventData
import com.sina.licaishi.ui.activity.live.vm.LiveViewModel
import com.sina.licaishi.ui.activity.live.vm.PlayControlData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds the view model whose replay flags the countdown reads and the fragment whose views and
 * dialogs each event acts on; the type parameter T is not used in the body.
 */
internal class LiveVideoFragmentSetupViewModelLambda4<T>(
    private val viewModel: LiveViewModel,
    private val fragment: LiveVideoFragment
) : Observer<EventData<*>> {

    override fun onChanged(eventData: EventData<*>) {
        // Types are matched by exact string equality; the count_down check further down is outside
        // this else-if chain, so it runs for every event.
        if (eventData.type == "showLiveWindow") {
            fragment.showLiveWindow(eventData.data as Boolean)
        } else if (eventData.type == "onlyShowLiveWindow") {
            val lcsNewPageModel = fragment.liveViewModel.lcsNewPageModelLv.value
            // The window opens only when the page model has loaded and grants permission; a null
            // model leaves the event without effect.
            if (lcsNewPageModel != null && lcsNewPageModel.hasPermission()) {
                fragment.onlyShowLiveWindow()
            }
        } else if (eventData.type == "adjust_play_control" && eventData.data != null) {
            val playCotrolData = eventData.data as PlayControlData
            // Section 1 adjusts screen brightness; any other section value adjusts media volume.
            if (playCotrolData.section == 1) {
                if (playCotrolData.increase) {
                    // Brightness moves in steps of 5 clamped to 0..100, e.g. 97 + 5 gives 100 and
                    // 3 - 5 gives 0.
                    fragment.requireView().findViewById<AliyunVodPlayerView>(R.id.player).currentScreenBrigtness =
                        Math.min(
                            fragment.requireView().findViewById<AliyunVodPlayerView>(R.id.player)
                                .currentScreenBrigtness + 5,
                            100
                        )
                } else {
                    fragment.requireView().findViewById<AliyunVodPlayerView>(R.id.player).currentScreenBrigtness =
                        Math.max(
                            fragment.requireView().findViewById<AliyunVodPlayerView>(R.id.player)
                                .currentScreenBrigtness - 5,
                            0
                        )
                }
            } else {
                val audioManager =
                    fragment.activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                if (playCotrolData.increase) {
                    // Volume changes by one system step on the music stream; a flags value of 0
                    // means no volume UI is shown.
                    audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, 0
                    )
                } else {
                    audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, 0
                    )
                }
            }
        } else if (eventData.type == "playback") {
            val mAliyunLiveSourceBuilder =
                AliyunLocalSource.AliyunLocalSourceBuilder()
            // The event data is the replay URL string; it becomes the player source and is also
            // parsed to check its scheme.
            mAliyunLiveSourceBuilder.setSource(eventData.data as String)
            val uri: Uri = Uri.parse(eventData.data as String)
            if ("rtmp" == uri.getScheme()) {
                mAliyunLiveSourceBuilder.setTitle("")
            }
            val mAliyunLocalSource: AliyunLocalSource = mAliyunLiveSourceBuilder.build()
            fragment.requireView().findViewById<AliyunVodPlayerView>(R.id.player)
                .setLiveSource(mAliyunLocalSource)
            // Marks the view model as in replay mode, which the countdown's timed checks require
            // before each step.
            fragment.liveViewModel.isReplay.setValue(true)
            if (fragment.mPlayBackDialog != null) {
                fragment.mPlayBackDialog!!.showPlayBack()
            }
            // Checks the playback dialog once a second and dismisses it only if it is still
            // showing at all three checks, so closing it earlier ends the sequence.
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                delay(1000L)
                if (fragment.mPlayBackDialog!!.isShowing) {
                    delay(1000L)
                    if (fragment.mPlayBackDialog!!.isShowing) {
                        delay(1000L)
                        if (fragment.mPlayBackDialog!!.isShowing) {
                            fragment.mPlayBackDialog?.dismiss()
                        }
                    }
                }
            }
        }

        //回看结束倒计时，3秒后自动返回直播
        if (eventData.type == "count_down") {
            fragment.mReplayCountDownDialog?.setText("当前回看已结束\n3s后 自动返回直播")
            fragment.mReplayCountDownDialog?.show()
            // Resets the confirm flag so that a confirmation from an earlier countdown does not
            // cancel this one.
            viewModel.isReplayCountDownDialogConfirm.setValue(false)
            fragment.mReplayCountDownDialog?.setOnConfirmClick(object :
                LivePlayBackCountDownDialog.onConfirmClick {
                // Confirming ends replay at once and sets the flag that the timed steps read,
                // which stops the countdown.
                override fun onConfirmClick() {
                    viewModel.isReplay.setValue(false)
                    viewModel.isReplayCountDownDialogConfirm.setValue(true)
                    fragment.mReplayCountDownDialog?.dismiss()
                }
            })
            // Each second the text goes from 3s to 2s to 1s, then the dialog closes and replay
            // ends; every step first requires no confirmation, replay still true and the dialog
            // present and showing, so a change to any of these stops the countdown.
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                delay(1000L)
                if (viewModel.isReplayCountDownDialogConfirm
                        .getValue() == false && viewModel.isReplay.getValue() == true && fragment.mReplayCountDownDialog != null
                ) {
                    if (fragment.mReplayCountDownDialog!!.isShowing) {
                        fragment.mReplayCountDownDialog?.setText("当前回看已结束\n2s后 自动返回直播")
                        delay(1000L)
                        if (viewModel.isReplayCountDownDialogConfirm
                                .getValue() == false && viewModel.isReplay.getValue() == true && fragment.mReplayCountDownDialog != null
                        ) {
                            if (fragment.mReplayCountDownDialog!!.isShowing) {
                                fragment.mReplayCountDownDialog
                                    ?.setText("当前回看已结束\n1s后 自动返回直播")
                                delay(1000L)
                                if (viewModel.isReplayCountDownDialogConfirm
                                        .getValue() == false && viewModel.isReplay
                                        .getValue() == true && fragment.mReplayCountDownDialog != null
                                ) {
                                    if (fragment.mReplayCountDownDialog!!.isShowing) {
                                        fragment.mReplayCountDownDialog?.dismiss()
                                        viewModel.isReplay.setValue(false)
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }

    }
}
