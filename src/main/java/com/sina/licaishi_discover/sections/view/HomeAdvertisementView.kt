/*
 * Inflates a promotional overlay into itself, shows a caller-supplied title and hides itself when
 * its touch area or close button is tapped. Each tap first sets the view GONE and then notifies
 * the optional listener, so the listener always sees a view that is already hidden. A click before
 * setOnShareListener only hides the view.
 */
package com.sina.licaishi_discover.sections.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.sina.licaishi_discover.R

class HomeAdvertisementView : RelativeLayout {
    private var shareListener: OnShareListener? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }


    /**
     * Called from every constructor. Inflating with this as the root attaches the layout as
     * children, so the findViewById lookups below resolve only after the inflate call.
     */
    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.lcs_discover_dialog_home_advertisement, this)
        findViewById<RelativeLayout>(R.id.mTouchArea).setOnClickListener {
            dismiss()
            shareListener?.onItemClick()
        }

        findViewById<FrameLayout>(R.id.mShareClose).setOnClickListener {
            dismiss()
            shareListener?.onCloseClick()
        }
    }

    fun dismiss() {
        visibility = GONE
    }

    fun setData(title: String) {
        findViewById<TextView>(R.id.mShareContent).text = title
    }

    interface OnShareListener {
        fun onItemClick()
        fun onDismiss()
        fun onCloseClick()
    }

    fun setOnShareListener(lister: OnShareListener) {
        this.shareListener = lister
    }
}
