/*
 * Shows a one-line update message that pops in when the row first reaches the window and fades out
 * ten seconds later. The attach listener set up in init calls updateMsg once per holder. updateMsg
 * runs the show animation and schedules the hide with an RxJava timer bound to the screen's
 * lifecycle. bind only sets the text, so rebinding never replays the animation.
 */
package com.sina.licaishi_library.viewholder.recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.licaishi_library.R
import com.sina.licaishi_library.adapter.LcsBaseViewHolder
import com.sina.licaishi_library.model.ReCommendModel
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

@NBSInstrumented
class MSgViewHolder(parent: ViewGroup) :
    LcsBaseViewHolder<ReCommendModel>(MSgViewHolder.getItemView(parent)), View.OnClickListener {
    /**
     * Cleared after the first attach, so reattaching or rebinding a recycled holder does not
     * animate again.
     */
    private var isFirst = true
    private val tvUpdateMsgNum: TextView = itemView.findViewById(R.id.tv_update_msg_info)

    init {
        // isFirst makes only the first attach of this holder start the animation.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                if (isFirst) {
                    updateMsg(tvUpdateMsgNum)
                    isFirst = false
                }
            }

            override fun onViewDetachedFromWindow(v: View?) {

            }
        })
    }

    companion object {
        fun getItemView(parent: ViewGroup): View {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.lcs_library_item_msg_vh,
                parent, false
            )
            return view
        }
    }

    /**
     * Animates scaleX and alpha together over 500 ms, from 0 to 1 when showing and from 1 to 0
     * when hiding.
     */
    private fun executeAnimation(v: TextView, isShow: Boolean) {
        val holder1: PropertyValuesHolder
        val holder2: PropertyValuesHolder
        if (isShow) {
            holder1 = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f)
            holder2 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)

        } else {
            holder1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f)
            holder2 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
        }
        val scaleAnim = ObjectAnimator.ofPropertyValuesHolder(v, holder1, holder2)
        scaleAnim.apply {
            duration = 500
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
        // A GONE view is made visible right after start so the show animation can be seen.
        if (v.visibility == View.GONE) {
            v.visibility = View.VISIBLE
        }
        // The listener is added after start() but still receives the end, which comes later on the
        // main thread. After a hide, the view is GONE with height 0.
        scaleAnim.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationEnd(animation: Animator?) {
                if(!isShow) {
                    v.visibility = View.GONE
                    v.layoutParams = v.layoutParams?.apply {
                        height = 0
                    }
                }
            }
        })

    }

    /**
     * The v.context cast requires the view to live in a LifecycleOwner context, otherwise it
     * throws. The timer fires after 10 seconds and the hide runs on the main thread. AutoDispose
     * drops the subscription when the lifecycle ends, so the hide does not run after that.
     */
    private fun updateMsg(v: TextView) {
        executeAnimation(v, true)
        Observable.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(v.context as LifecycleOwner)))
            .subscribe {
                executeAnimation(v, false)
            }

    }


    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun bind(item: ReCommendModel, position: Int) {
        // Only the text is updated; the animation state is not reset.
        tvUpdateMsgNum.text = item.title
    }
}
