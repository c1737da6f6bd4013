/*
 * Inflates a share-guide layout into this RelativeLayout and turns taps on its close frame and its
 * Lottie animation into calls on one registered listener. Each tap calls onDismiss first, then
 * onCloseClick or onShareClick, and then reports the click to the Sensors Data auto-track helper.
 * The listener can be set after construction because the click lambdas read the field only when a
 * tap happens. With no listener set, a tap is only tracked.
 */
package com.sina.licaishi_discover.sections.ui.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.android.uilib.view.CircleImageView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi_discover.R

class ShareGuideView : RelativeLayout {

    private var shareListener: OnShareListener? = null
    private var img: String? = null

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The layout is inflated with this view as its root, so its children are attached before
     * initViews looks them up by id.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.lcs_discover_dialog_share_view_guide, this)
        initViews()
    }

    private fun initViews() {
        findViewById<FrameLayout>(R.id.mShareClose).setOnClickListener {
            shareListener?.onDismiss()
            shareListener?.onCloseClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<LottieAnimationView>(R.id.mAnimationView).setOnClickListener {
            shareListener?.onDismiss()
            shareListener?.onShareClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setLcsImg(img: String?) {
        // A null or blank URL leaves the image that the layout already shows in place.
        if (!img.isNullOrBlank()) {
            LcsImageLoader.loadCircleImage(findViewById<CircleImageView>(R.id.mCircleImageView), img)
        }
    }

    fun setOnShareListener(lister: OnShareListener) {
        this.shareListener = lister
    }


    interface OnShareListener {
        fun onDismiss()
        fun onCloseClick()
        fun onShareClick()
    }
}
