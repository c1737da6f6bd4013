/*
 * Shows a full-width transparent overlay with a circular image, a close button and a share
 * animation. Both the button and the animation dismiss the dialog and notify an optional
 * OnShareListener. onActivityCreated sizes the window to the visible display height and removes
 * dimming, and onViewCreated binds the image and the clicks. Touches inside mTouchArea are passed
 * to the activity underneath, while touches elsewhere are consumed.
 */
package com.sina.licaishi_discover.sections.ui.dialog

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi_discover.R
import com.sina.licaishilibrary.util.ViewUtil
import kotlinx.android.synthetic.main.lcs_discover_dialog_share_guide.*

class LcsShareGuideDialog(private var img : String = "") : DialogFragment() {
    private var shareListener: OnShareListener? = null


    companion object {
        fun build(img: String): LcsShareGuideDialog {
            val dialog = LcsShareGuideDialog(img)
            return dialog
        }
    }

    // Returns the height of the part of the activity's window visible to the user. The caller
    // handles a result of 0.
    private fun getContextRect(activity: Activity): Int {
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        return rect.height()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // requestFeature has to run before super.onActivityCreated, which sets the dialog's
        // content view. After that point the call throws.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        super.onActivityCreated(savedInstanceState)
        dialog!!.window!!.setBackgroundDrawable(ContextCompat.getDrawable(context!!, android.R.color.transparent))
        var contextRect = getContextRect(activity!!)
        // A zero height would collapse the window, so it falls back to MATCH_PARENT.
        if (contextRect == 0) {
            contextRect = LinearLayout.LayoutParams.MATCH_PARENT
        }
        dialog!!.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, contextRect)
        val attributes = dialog!!.window!!.attributes
        // 0 removes the dim behind the dialog, so the activity shows through unchanged.
        attributes.dimAmount = 0f
        dialog!!.window!!.attributes = attributes
    }


    fun getLayoutId(): Int {
        return R.layout.lcs_discover_dialog_share_guide
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LcsImageLoader.loadCircleImage(mCircleImageView, img)

        // Dismisses before notifying the listener. With no listener set, only the dismiss happens.
        mShareClose.setOnClickListener {
            dismiss()
            shareListener?.onCloseClick()
        }
        mAnimationView.setOnClickListener {

            dismiss()
            shareListener?.onShareClick()
        }
        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Returning the activity's result lets taps inside mTouchArea reach the views
                // beneath. Other touches return true and stop here.
                return if (ViewUtil.inRangeOfView(mTouchArea, event)) {
                    activity?.dispatchTouchEvent(event)?:false
                } else {
                    true
                }
            }

        })
    }

    fun setOnShareListener(lister: OnShareListener) {
        this.shareListener = lister
    }

    interface OnShareListener {
        fun onShareClick()
        fun onCloseClick()
        fun onDismiss()
    }
}
