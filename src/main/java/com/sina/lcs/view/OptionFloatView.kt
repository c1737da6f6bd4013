/*
 * A floating advertisement image with a close button. setData loads the image from an NRouter and
 * keeps that router for clicks, while setFloatType and setChannelInfo only change which click
 * events are reported. Clicks report events, navigate to the router's target and count taps per
 * day in SPUtil under keys suffixed with the date.
 */
package com.sina.lcs.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.optional.DateUtil
import com.sina.lcs.quotation.optional.SPUtil
import com.sina.lcs.quotation.optional.model.NRouter
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.licaishi.commonuilib.imageloader.GlideApp

@NBSInstrumented
class OptionFloatView : LinearLayout {

    private var floatView: ImageView? = null
    private var floatCloseView: ImageView? = null
    private var router: NRouter? = null

    private var mChannelInfo: String? = null
    /**
     * Compared with TYPE_FLOAT_STOCK on click; any other value skips the second, named report.
     */
    private var curType = 0
    companion object {
        const val TYPE_FLOAT_STOCK = 1
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_option_advertisement_float, this)
        floatView = findViewById(R.id.iv_float)
        floatCloseView = findViewById(R.id.iv_float_close)
        floatCloseView?.setOnClickListener {
            // Hides the view right away and stores a hide flag under a key suffixed with today's
            // date.
            visibility = View.GONE
            SPUtil.setParam("option_float_hide" + DateUtil.getCurDate(), true)
        }
        floatView?.setOnClickListener {
            val event: ClickEvent = ClickEvent()
            event.setRelationId(router?.relation_id)
            event.setTitle(router?.title)
            EventReporter.report(event)
            if (curType == TYPE_FLOAT_STOCK) {
                val event = ClickEvent()
                event.setEventName("自选_悬浮广告位")
                event.setTitle(router?.title)
                event.setUserType(if (mChannelInfo == "channel_index") "渠道用户" else "非渠道用户")
                event.report()
            }
            // While router is null, for example before setData, the click stops here after
            // reporting, so neither navigation nor the counters run.
            QuotationHelper.getInstance().navigator.setBannerClickListener(
                context,
                floatView,
                NBSGsonInstrumentation.toJson(
                    Gson(),
                    router ?: return@setOnClickListener
                )
            )
            // Removes only yesterday's counter key.
            SPUtil.remove("option_float_click_count" + DateUtil.getYesterday())
            // The first click of a day stores 1, and the second sets today's hide flag without
            // hiding the view. Later clicks match no branch. The stored value is read as an Int.
            when (SPUtil.getParam("option_float_click_count" + DateUtil.getCurDate(), 0) as Int) {
                0 -> SPUtil.setParam("option_float_click_count" + DateUtil.getCurDate(), 1 )
                1 -> SPUtil.setParam("option_float_hide" + DateUtil.getCurDate(), true)
            }
        }
    }


    fun setChannelInfo(channelInfo: String?) {
        mChannelInfo = channelInfo
    }

    fun setData(router: NRouter) {
        if(context == null) return
        this.router = router
        // The image is loaded with RoundTransform. If floatView is null the load is skipped,
        // though router has already been stored.
        GlideApp.with(context)
            .load(router.image)
            .optionalTransform(RoundTransform(context))
            .into(floatView ?: return)
    }


    fun setFloatType(type : Int){
        curType = type
    }
}
