/*
 * Hosts two child surface fragments, one for portrait and one for landscape, and shows only one of
 * them at a time based on the screen orientation. It shares two activity-scoped view models with
 * the rest of the screen, and links them before the view is inflated. Live socket events are
 * sorted by their router string: comments go into the container model's message list, while praise
 * and entry events become ChatListModel rows pushed to praiseAndEnterLv. The lateinit child
 * references are set in onViewCreated, which must run before any orientation change is handled.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.sina.licaishi.R
import com.sina.licaishi.ui.activity.live.vm.LiveViewModel
import com.sina.licaishi.ui.activity.live.vm.SurfaceContainerViewModel
import com.sina.licaishicircle.model.ChatListModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils

class SurfaceContainerFragment : Fragment() {

    /**
     * Scoped to the host activity, so the activity and its other fragments get the same instance.
     * It is created on first access, which requires the fragment to be attached.
     */
    private val liveViewModel: LiveViewModel by lazy {
        ViewModelProvider(activity!!).get(LiveViewModel::class.java)
    }

    private val surfaceContainerViewModel: SurfaceContainerViewModel by lazy {
        ViewModelProvider(activity!!).get(SurfaceContainerViewModel::class.java)
    }

    private lateinit var portraitSurfaceFragment: PortraitSurfaceFragment

    private lateinit var landscapeSurfaceFragment: LandscapeSurfaceFragment

    /**
     * Changes visibility only, so both child fragments stay added and keep their state. Any
     * orientation other than landscape or portrait leaves visibility unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                childFragmentManager.beginTransaction()
                    .show(landscapeSurfaceFragment)
                    .hide(portraitSurfaceFragment)
                    .commitNow()
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                childFragmentManager.beginTransaction()
                    .show(portraitSurfaceFragment)
                    .hide(landscapeSurfaceFragment)
                    .commitNow()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before the observers and fetchLiveInfo in onViewCreated can reach the container
        // model.
        surfaceContainerViewModel.liveViewModel = liveViewModel
        return inflater.inflate(R.layout.fragment_surface_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both tags must already exist in childFragmentManager with the matching types, or these
        // casts throw.
        landscapeSurfaceFragment =
            childFragmentManager.findFragmentByTag("landscape_surface") as LandscapeSurfaceFragment
        portraitSurfaceFragment =
            childFragmentManager.findFragmentByTag("portrait_surface") as PortraitSurfaceFragment
        // Portrait always starts visible, because only the landscape child is hidden here,
        // whatever the current orientation.
        childFragmentManager.beginTransaction()
            .hide(landscapeSurfaceFragment)
            .commitNow()
        liveViewModel.circleSocketLiveLv.observe(viewLifecycleOwner, Observer {
            // Each event is checked against all three router strings separately, and a branch runs
            // only when its payload is non-null.
            if (it.router == "circle/balaComment" && it.circleMsg != null) {
                surfaceContainerViewModel.addNewMessage(it.circleMsg!!)
            }
            if (it.router == "circle/livePraise" && it.alivcPraise != null) {
                val chatListModel = ChatListModel()
                chatListModel.type = 1
                // A sender without a level gets an empty level image.
                chatListModel.setmLevel(if (it.alivcPraise!!.level == null) {
                    ""
                } else {
                    it.alivcPraise!!.level.circle_image
                })
                chatListModel.setmEnterString(it.alivcPraise!!.name + "点赞了老师")
                // Praise rows use type 1 and entry rows use type 0. Both go through the same
                // LiveData, so each new value replaces the previous one.
                surfaceContainerViewModel!!.praiseAndEnterLv.value = chatListModel
            }
            if (it.router == "circle/enterLive" && it.alivcPraise != null) {
                // Skip the current user's own entry when it has already been shown
                if (TextUtils.equals(it.alivcPraise!!.uid, ModuleProtocolUtils.getUID(context))) {
                    if (surfaceContainerViewModel.hasRepeatMessage(it.alivcPraise!!.uid!!)) {
                        return@Observer
                    }
                }
                val chatListModel = ChatListModel()
                chatListModel.type = 0
                chatListModel.setmLevel(if (it.alivcPraise!!.level == null) {
                    ""
                } else {
                    it.alivcPraise!!.level.circle_image
                })
                chatListModel.setmEnterString(it.alivcPraise!!.name + "进入了直播间")
                surfaceContainerViewModel!!.praiseAndEnterLv.value = chatListModel
            }
        })
        liveViewModel.circleMessagesLv.observe(viewLifecycleOwner, Observer {
            // Whole batches are passed on unchanged.
            surfaceContainerViewModel.addNewMessages(it)
        })
        // Runs on every view creation, so it runs again whenever the view is recreated.
        surfaceContainerViewModel.fetchLiveInfo()
    }
}
