/*
 * Tells the user that a course has been activated, using values handed in through setData, which
 * must be called before the view is created because init reads them there. The use button closes
 * the dialog, notifies the optional onChangeSucces listener, then asks the store service to open
 * the course with the stored experience id and course type. It is built on the framework
 * android.app DialogFragment and FragmentManager, not the AndroidX ones.
 */
package com.sina.lcs.lcs_integral_store.dialog

import android.app.DialogFragment
import android.app.FragmentManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.lcs.lcs_integral_store.LcsIntegralStoreInitHelper
import com.sina.lcs.lcs_integral_store.R

@NBSInstrumented
class ExperienceDialog : DialogFragment() {


    /**
     * The dialog, its window, the inflater result and the returned view are all non-null asserted,
     * so a missing dialog or a null inflater throws here.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setCanceledOnTouchOutside(false)
        val view: View? = inflater?.inflate(R.layout.lcs_integral_experience_dialog, container, false)

        view?.let { init(it) }

        return view!!
    }

    private var onchange:onChangeSucces? = null
    fun setOnDismiss(onchange:onChangeSucces){
        this.onchange = onchange
    }
    private var course_details:String = ""
    private var course_time:String = ""
    private var experience_id:String = ""
    private var courseType:String = ""
    /**
     * Arguments come in time-then-title order. The values live only in fields, not in fragment
     * arguments, so a system-recreated instance shows empty strings.
     */
    fun setData(time:String,title:String,experience_id:String,course_type:String){
        course_details = title
        courseType = course_type
        course_time = time
        this.experience_id = experience_id
    }

    private fun init(rootView: View) {
        val closeImage = rootView.findViewById<ImageView>(R.id.image_close)
        val tvCourseDetails = rootView.findViewById<TextView>(R.id.tv_course_details)
        val tvCourseTime = rootView.findViewById<TextView>(R.id.tv_course_time)
        val tvGoUse = rootView.findViewById<TextView>(R.id.tv_go_use)
        // With course_details "VIP课", the text reads "您的VIP课已激活，快去学习吧～"; an unset title leaves
        // only "您的" before the suffix.
        tvCourseDetails.text = "您的$course_details" + "已激活，快去学习吧～"
        tvCourseTime.text = course_time
        // The dialog is dismissed before the listener and the navigation run; rootView's context
        // is used because it stays available after dismissal.
        tvGoUse.setOnClickListener {
            dismiss()
            onchange?.onSuccess()
            LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.toCourse(rootView.context, experience_id,courseType)
        }
        closeImage.setOnClickListener {
            dismiss()
        }

    }


    /**
     * Same remove-then-show sequence as ExchangeConfirmDialog, using safe calls because the
     * framework manager parameter is nullable.
     */
    override fun show(manager: FragmentManager?, tag: String?) {
        try {
            manager?.beginTransaction()?.remove(this)?.commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Invoked only from the use button, after the dialog is dismissed.
     */
    interface onChangeSucces{
        fun onSuccess()
    }


}
