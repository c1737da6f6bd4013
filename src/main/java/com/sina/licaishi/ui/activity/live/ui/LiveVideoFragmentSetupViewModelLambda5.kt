/*
 * When the observed boolean becomes false, switches the player back to the stored live source,
 * shows the back-to-live prompt, and re-sets the live status to its current value so its observers
 * run again; null and true do nothing.
 */
package com.sina.licaishi.ui.activity.live.ui

import androidx.lifecycle.Observer
import com.sina.lcs.playerlibrary.AlivcLiveRoom.AliyunVodPlayerView
import com.sina.licaishi.R
import com.sina.licaishi.ui.activity.live.vm.LiveViewModel

internal class LiveVideoFragmentSetupViewModelLambda5<T>(
    private val viewModel: LiveViewModel,
    private val fragment: LiveVideoFragment
) : Observer<Boolean?> {

    override fun onChanged(value: Boolean?) {
        if (value == null) {
            return
        }
        if (!value) {
            fragment.requireView().findViewById<AliyunVodPlayerView>(R.id.player)
                .setLiveSource(fragment.liveViewModel.localSource)
            fragment.mPlayBackDialog?.showBackToLiveDialog()
            viewModel.liveStatusLv.setValue(viewModel.liveStatusLv.getValue())
        }
    }
}
