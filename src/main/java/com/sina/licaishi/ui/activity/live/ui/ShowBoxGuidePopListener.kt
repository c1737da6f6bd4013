/*
 * Reacts to the sign pop that ShowBoxGuideRunnable shows. Both callbacks clear the fragment's pop
 * reference. A content tap by a logged-in user also posts a clear_pop event and slides a
 * TaskFragment up into the pop layer.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.view.Gravity

import androidx.fragment.app.FragmentTransaction
import androidx.transition.Slide

import cn.com.syl.client.fast.R

import com.sina.licaishi.ui.activity.live.ui.task.TaskFragment
import com.sina.licaishi.ui.activity.live.vm.EventData
import com.sina.licaishicircle.common.CircleUtils
import com.sina.licaishicircle.views.AlivcSignPop

class ShowBoxGuidePopListener(val owner: ShowBoxGuideRunnable) : AlivcSignPop.onAlivcControlPopListener{
    override fun onCloseClick() {
        owner.portrait.alivcSignPop = null
    }

    override fun onTaskContentClick() {
        // Leaves the pop reference untouched when CircleUtils.isToLogin returns true.
        if (CircleUtils.isToLogin(owner.portrait.context)) return
        owner.portrait.liveViewModel.eventLv.value = EventData("clear_pop","")
        val livePlanFragment = TaskFragment()
        livePlanFragment.enterTransition = Slide(Gravity.BOTTOM)
        // addToBackStack lets Back remove the panel; commitAllowingStateLoss avoids failing after
        // state save.
        owner.portrait.activity!!.supportFragmentManager
                .beginTransaction()
                .add(R.id.popLayerContainer, livePlanFragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(null).commitAllowingStateLoss()
        owner.portrait.alivcSignPop = null
    }
}
