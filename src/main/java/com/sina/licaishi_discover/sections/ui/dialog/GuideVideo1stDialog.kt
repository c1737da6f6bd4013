package com.sina.licaishi_discover.sections.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.sina.licaishi_discover.R

/**
 * The guide shown on the first visit of the video list: it shows how to swipe between videos
 * and closes at the first touch that is let go.
 */
class GuideVideo1stDialog : DialogFragment() {

    companion object {
        fun build(): GuideVideo1stDialog {
            return GuideVideo1stDialog()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isCancelable = false
        return inflater.inflate(R.layout.dialog_fragment_video_guide_1st, container)
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.decorView?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                dismissAllowingStateLoss()
            }
            true
        }
    }
}
