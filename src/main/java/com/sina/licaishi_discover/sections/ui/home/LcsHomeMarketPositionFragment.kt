/*
 * Shows up to three marketing images in a row and routes a tap on any of them through the banner
 * service. On start, initView gives the three image views equal widths and a fixed aspect ratio.
 * refreshData then shows one image per data item, in order, and binds each shown image to its
 * item's route and title through bindBannerJump. Items after the third are ignored.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.reporter.ClickEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.protocol.service.ServiceManager
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.LcsHomeIndexMarketModel
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.pelrezo.framework.util.ScreenUtil

class LcsHomeMarketPositionFragment : BaseFragment() {

    /**
     * Every call replaces the view's click listener, so a later refresh rebinds the view to its
     * new item.
     */
    private fun bindBannerJump(view: View?,
                               context: Context?,
                               talkTopModel: TalkTopModel?,
                               title: String?) {
        view?.setOnClickListener { view: View? ->
            try {
                // Converts the route model to a JSON object for the router. Any exception is
                // swallowed, including a null context failing at !!, so the click is still
                // reported below.
                ServiceManager.getBannerService()?.invokeRouter(context!!, JSON.toJSON(talkTopModel) as JSONObject)
            } catch (e2: Exception) {
            }
            // Records the item's title and route type. It runs even when routing failed.
            val clickEvent = ClickEvent().apply {
                setEventName("首页_营销位")
                setTitle(title)
                setType(talkTopModel?.route?.type)
                report()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.lcs_home_fragment_market_position
    }

    override fun initData() {
        initView()
    }


    fun initView() {
        contentView?.setBackgroundColor(Color.TRANSPARENT)
        // Takes 42 dp off the screen width and splits the rest three ways, e.g. 1080 px with 42 dp
        // = 126 px gives (1080 − 126) / 3 = 318. The height is then 60 × 318 / 111 ≈ 171.9, which
        // truncates to 171, keeping a 111:60 shape.
        val width = (ScreenUtil.getScreenWidth(activity) - ScreenUtil.dip2px(activity, 42F))/3
        val height: Int = (60*width/111f).toInt()
        val llParmOne = LinearLayout.LayoutParams(width.toInt(),height)
        val llParmTwo = LinearLayout.LayoutParams(width.toInt(),height)
        // The second and third images each get a 9 dp left gap, and the first gets none.
        llParmTwo.leftMargin = ScreenUtil.dip2px(context, 9F).toInt()
        val llParmThree = LinearLayout.LayoutParams(width.toInt(),height)
        llParmThree.leftMargin = ScreenUtil.dip2px(context, 9F).toInt()
        // Looks up the views through the fragment's view rather than contentView. The !! throws if
        // an image ID is missing from the layout.
        view?.findViewById<ImageView>(R.id.iv_icon_one)!!.setLayoutParams(llParmOne)
        view?.findViewById<ImageView>(R.id.iv_icon_two)!!.setLayoutParams(llParmTwo)
        view?.findViewById<ImageView>(R.id.iv_icon_three)!!.setLayoutParams(llParmThree)
    }


    /**
     * Works as a cascade. One item shows the first image and hides the other two. A second item
     * re-shows the second image and hides only the third. A third item shows all three. A null or
     * empty list changes nothing, so earlier images and listeners stay in place.
     */
    fun refreshData(datas: ArrayList<LcsHomeIndexMarketModel>?) {
        val arraySize = datas?.size ?: 0
        if (1 <= arraySize) {
            val zeroData = datas?.get(0)
            contentView.findViewById<ImageView>(R.id.iv_icon_one).visibility = View.VISIBLE
            Glide.with(contentView.context).load(zeroData?.image).into(contentView.findViewById<ImageView>(R.id.iv_icon_one))
            bindBannerJump(contentView.findViewById<ImageView>(R.id.iv_icon_one), contentView.context, zeroData?.route, zeroData?.title)
            contentView.findViewById<ImageView>(R.id.iv_icon_two).visibility = View.GONE
            contentView.findViewById<ImageView>(R.id.iv_icon_three).visibility = View.GONE
        }
        // Runs after the first block, so it undoes that block's hiding of the second image.
        if (2 <= (datas?.size ?: 0)) {
            val zeroData = datas?.get(1)
            contentView.findViewById<ImageView>(R.id.iv_icon_two).visibility = View.VISIBLE
            Glide.with(contentView.context).load(zeroData?.image).into(contentView.findViewById<ImageView>(R.id.iv_icon_two))
            bindBannerJump(contentView.findViewById<ImageView>(R.id.iv_icon_two), contentView.context, zeroData?.route, zeroData?.title)
            contentView.findViewById<ImageView>(R.id.iv_icon_three).visibility = View.GONE
        }
        if (3 <= (datas?.size ?: 0)) {
            val zeroData = datas?.get(2)
            contentView.findViewById<ImageView>(R.id.iv_icon_three).visibility = View.VISIBLE
            Glide.with(contentView.context).load(zeroData?.image).into(contentView.findViewById<ImageView>(R.id.iv_icon_three))
            bindBannerJump(contentView.findViewById<ImageView>(R.id.iv_icon_three), contentView.context, zeroData?.route, zeroData?.title)
        }
    }
    override fun reloadData() {}
}
