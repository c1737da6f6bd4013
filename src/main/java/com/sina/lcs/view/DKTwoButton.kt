/*
 * A custom LinearLayout with two entries, radar and stock pool, whose clicks open routes read from
 * the activity-scoped QuotationDetailViewModel's dayKSignalModel. Every constructor leads to the
 * three-argument one, so the init block always inflates the layout, binds the views and attaches
 * both listeners. showLockOrHide switches the lock icons and the stock pool background, and
 * showOrHide switches the whole widget.
 */
package com.sina.lcs.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.quotation.viewmodel.QuotationDetailViewModel

/**
 * 主K线雷达，股票池页面的布局
 */
class DKTwoButton(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Obtained through ViewModelProvider on the host activity, so it is the instance scoped to
     * that activity.
     */
    private var mQuoDetailViewModel: QuotationDetailViewModel? = null
    private var radarL: LinearLayout? = null
    private var radarIv: ImageView? = null
    private var stockPooLl: LinearLayout? = null
    private var stockPoolIv: ImageView? = null
    private var view: View?

    fun showLockOrHide(canShow: Boolean) {
        // True shows both lock icons and the locked background. False hides the icons and switches
        // to the features background.
        if (canShow) {
            radarIv?.visibility = View.VISIBLE
            stockPoolIv?.visibility = View.VISIBLE
            stockPooLl?.background = context.resources.getDrawable(R.drawable.miracle_band_locked_bg)
        } else {
            radarIv?.visibility = View.GONE
            stockPoolIv?.visibility = View.GONE
            stockPooLl?.background = context.resources.getDrawable(R.drawable.day_k_features_bg)
        }
    }

    fun showOrHide(canShow: Boolean) {
        if (canShow) {
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    init {
        view = LayoutInflater.from(context).inflate(R.layout.widget_main_kline_dk_buttons, this, true)
        // The context must be a FragmentActivity, or this cast throws when the view is created.
        val activity = context as FragmentActivity?
        mQuoDetailViewModel = ViewModelProvider(activity!!).get(QuotationDetailViewModel::class.java)
        radarL = findViewById<LinearLayout>(R.id.radarLl)
        radarIv = findViewById<ImageView>(R.id.radarIv)
        stockPooLl = findViewById<LinearLayout>(R.id.stockPooLl)
        stockPoolIv = findViewById<ImageView>(R.id.stockPoolIv)
        // Opens the blue_pink_ribbon route serialized to JSON. If the model has no value, null is
        // passed as the route.
        radarL?.setOnClickListener { v: View? ->
            if (mQuoDetailViewModel != null) {
                QuotationHelper.getInstance().navigator
                        .setBannerClickListener(getContext(), radarL,
                                mQuoDetailViewModel!!.dayKSignalModel.value?.blue_pink_ribbon?.route?.toJSONString())
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // A user who is not logged in is sent to the login flow. When logged in, is_open equal to
        // "1" opens the Flutter screen, and any other value, including null, falls back to the
        // radar route.
        stockPooLl?.setOnClickListener { v: View? ->
            if (mQuoDetailViewModel != null) {
                if (!QuotationHelper.getInstance().navigator
                                .isLogin(getContext())) {
                    QuotationHelper.getInstance().navigator
                            .isToLogin(getContext())
                } else {
                    if (("1" == mQuoDetailViewModel!!.dayKSignalModel.value?.blue_pink_ribbon?.is_open)) {
                        QuotationHelper.getInstance().navigator
                                .toFlutterActivity(getContext())
                    } else {
                        QuotationHelper.getInstance().navigator.setBannerClickListener(getContext(), radarL,
                                mQuoDetailViewModel!!.dayKSignalModel.value?.blue_pink_ribbon?.route?.toJSONString())
                    }
                }
            }
            // The click is tracked on every tap, after any navigation call.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
