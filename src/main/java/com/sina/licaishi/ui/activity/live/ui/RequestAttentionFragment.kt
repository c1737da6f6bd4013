/*
 * Shows a slide-up prompt asking the viewer to follow the anchor, using the head image and name
 * passed through newInstance. The follow button reads the activity-scoped LiveViewModel. A
 * logged-in viewer who has not joined triggers focusAnchor. A viewer who has joined is sent to the
 * anchor's home page. A follow tap, a close tap or any configuration change removes the fragment
 * at once through the parent fragment manager.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.reporter.ClickEvent
import com.sina.licaishi.R
import com.sina.licaishi.ui.activity.live.parentFragmentManager
import com.sina.licaishi.ui.activity.live.vm.LiveViewModel
import com.sina.licaishi.util.UserUtil
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils

class RequestAttentionFragment : Fragment() {

    companion object {
        /**
         * Puts the values in arguments, which the fragment manager keeps when it recreates the
         * fragment. onViewCreated reads them back by the same keys.
         */
        fun newInstance(headUrl: String, name: String, content: String): Fragment {
            val fragment = RequestAttentionFragment()
            val bundle = Bundle()
            bundle.putString("headUrl", headUrl)
            bundle.putString("name", name)
            bundle.putString("content", content)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any configuration change, such as a rotation, removes the prompt immediately instead of
        // laying it out again.
        parentFragmentManager()?.beginTransaction()?.remove(this)?.commitNowAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_request_attention, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val liveViewModel = ViewModelProvider(activity!!).get(LiveViewModel::class.java)
        val plannerId = liveViewModel.plannerId
        // This snapshot is read once here. The click report uses it even if the LiveData changes
        // later.
        val liveUserInfo = liveViewModel.liveUserInfoLv.value
        arguments?.let {
            val headUrl = it.getString("headUrl")
            Glide.with(context!!)
                .load(headUrl)
                .into(view?.findViewById<ImageView>(R.id.headIv)!!)
            // A missing name shows an empty title.
            view?.findViewById<TextView>(R.id.title)!!.text = it.getString("name") ?: ""
            view.clearAnimation()
            // The enter animation plays only when arguments are present.
            view.animation = AnimationUtils.loadAnimation(context, R.anim.bottom_anim_enter)
        }

        view?.findViewById<TextView>(R.id.focusTv)!!.setOnClickListener {
            // A null join state counts as 0, meaning not joined. A value of 1 or more means
            // already followed.
            val isJoin = liveViewModel.isJoinLv.value ?: 0
            if (!UserUtil.isToLogin(context)) {
                if (isJoin < 1) {
                    liveViewModel.focusAnchor()
                } else {
                    ModuleProtocolUtils.getCommonModuleProtocol(context)
                        .turnToLcsHomePageActivity(context, plannerId, "live")
                }
            }
            // The click event is sent whether or not the viewer is logged in.
            val clickEvent = ClickEvent()
            clickEvent.setEventName("视频直播页_关注提示浮窗")
            clickEvent.setTitle(liveUserInfo?.title ?: "")
            clickEvent.setUserName(liveUserInfo?.nickName ?: "")
            clickEvent.setUserId(liveUserInfo?.userId ?: "")
            clickEvent.send()
            // The prompt is removed after every follow tap, whichever branch ran.
            parentFragmentManager()?.beginTransaction()?.remove(this)?.commitNowAllowingStateLoss()
        }
        view?.findViewById<ImageView>(R.id.closeIv)!!.setOnClickListener {
            parentFragmentManager()?.beginTransaction()?.remove(this)?.commitNowAllowingStateLoss()
        }
    }
}
