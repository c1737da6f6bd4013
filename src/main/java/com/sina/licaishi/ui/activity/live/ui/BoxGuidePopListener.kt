/*
 * Handles the two actions of the sign-in pop on the portrait live screen. Closing it clears the
 * fragment's pop reference. Tapping the task content clears pops through the shared view model,
 * then slides a TaskFragment up over the pop layer.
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

class BoxGuidePopListener(private val fragment: PortraitSurfaceFragment):AlivcSignPop.onAlivcControlPopListener {

    override fun onCloseClick() {
        fragment.alivcSignPop = null
    }

    override fun onTaskContentClick() {
        // Stops here when CircleUtils.isToLogin returns true, so no event is posted and no panel
        // opens.
        if (CircleUtils.isToLogin(fragment.context)) return
        fragment.liveViewModel.eventLv.value = EventData("clear_pop", "")
        val taskFragment = TaskFragment()
        taskFragment.enterTransition = Slide(Gravity.BOTTOM)
        // addToBackStack lets Back dismiss the task panel, and commitAllowingStateLoss still
        // commits after the activity's state is saved.
        fragment.activity!!.supportFragmentManager.beginTransaction()
            .add(R.id.popLayerContainer, taskFragment)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .addToBackStack(null)
            .commitAllowingStateLoss()
        fragment.alivcSignPop = null
    }
}
