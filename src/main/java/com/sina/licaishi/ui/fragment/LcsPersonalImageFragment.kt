/*
 * Loads a planner's custom image list and stacks one full-width ImageView per entry in the
 * ll_container layout. newInstance stores the planner id and name in the arguments, and onCreate
 * copies them into puid and pname. onViewCreated then finds the container and calls getData, so
 * puid is set before the request is made. Each image click reports an event and hands the entry's
 * router to the common module protocol. PopImageViewTarget is a Glide target that sizes an
 * ImageView to a bitmap's aspect ratio within screen limits.
 */
package com.sina.licaishi.ui.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.request.target.ImageViewTarget
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sina.licaishi.R
import com.sina.licaishi.api.UserApi
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi.ui.view.listener.BannerClickListenerUtils
import com.sina.licaishilibrary.BaseApp
import com.sina.licaishilibrary.model.PlannerInfoModel
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ScreenUtil

/**
 * A missing argument leaves puid and pname as empty strings.
 */
@NBSInstrumented
class LcsPersonalImageFragment : BaseFragment() {

    private var mTabContainer: LinearLayout? = null
    var puid: String = ""
    var pname: String = ""
    private var imageWidth = 0

    companion object {
        fun newInstance(puid: String, pname: String): LcsPersonalImageFragment {
            val fragment = LcsPersonalImageFragment()
            val bundle = Bundle()
            bundle.putString("lcs_id", puid)
            bundle.putString("lcs_name", pname)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initData() {
        // imageWidth is screenWidth less 30dp converted to pixels.
        imageWidth = screenWidth - ScreenUtil.dp2px(context, 30f).toInt()
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_lcs_personal_range
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both fields are set before super.onCreate runs, so they hold argument values during the
        // base class's onCreate.
        puid = arguments?.getString("lcs_id") ?: ""
        pname = arguments?.getString("lcs_name") ?: ""
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTabContainer = view.findViewById(R.id.ll_container)
        getData()
    }

    /**
     * Setting the bitmap also replaces the target's layout params with a width and height computed
     * from the bitmap's aspect ratio.
     */
    inner class PopImageViewTarget internal constructor(private val target: ImageView) : ImageViewTarget<Bitmap>(target) {

        override fun setResource(resource: Bitmap?) {
            if (view != null) {
                resource?.let {
                    (view as ImageView).setImageBitmap(resource)

                    // 得到屏幕的宽度
                    var conWidth = target.resources.displayMetrics.widthPixels
                    // 原图的宽高
                    val gifWidth = resource.width
                    val gifHeight = resource.height
                    // The bitmap is scaled to the screen width. On a 1080-pixel-wide screen, a
                    // 540x900 bitmap has ratio 0.5 and so a height of 1800.
                    var scHeight = (gifHeight.toFloat() / (gifWidth.toFloat() / conWidth)).toInt()
                    // 用图片的宽度除以屏幕得到一个缩放比，用这个缩放比去乘以原图的高，得到缩放后的高 注意分子分母顺序

                    var conHeight = target.resources.displayMetrics.heightPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 185f, target.resources.displayMetrics).toInt()

                    // The height is capped at the screen height less 185dp. With a 1920-pixel
                    // screen at density 3, the cap is 1365. Since 1800 exceeds it, the width
                    // becomes 540 / (900/1365) ≈ 819 and the height becomes 1365, which keeps the
                    // aspect ratio.
                    if (scHeight > conHeight) {
                        conWidth = (gifWidth.toFloat() / (gifHeight.toFloat() / conHeight)).toInt()
                        scHeight = conHeight
                    }

                    // 按照比例缩放图片
                    val params = LinearLayout.LayoutParams(target.layoutParams)
                    params.width = conWidth
                    // 设置高
                    params.height = scHeight
                    // 然后给你想放的控件设置该layoutparams就好
                    target.layoutParams = params

                }
            }
        }
    }

    override fun reloadData() {
    }

    /**
     * Each image is full width with its height wrapped and a 10dp top margin. FIT_XY plus
     * adjustViewBounds lets the view's height follow the loaded image's proportions.
     */
    private fun createImageView(imageModel: PlannerInfoModel.NImageLabelModel): ImageView {
        val imageView = ImageView(context)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.topMargin = ScreenUtil.dp2px(context, 10f).toInt()
        imageView.layoutParams = params
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.adjustViewBounds = true
        LcsImageLoader.loadImage(imageView, imageModel.img)
        imageView.setOnClickListener {
            ReportEvent().apply {
                eventName("理财师主页_自定义tab_入口点击")
                title(imageModel.remark)
                plannerUid(puid)
                plannerName(pname)
                EventReporter.report(this)
            }
            // The !! operator throws if getBaseApp returns null.
            val baseApp: BaseApp = ModuleProtocolUtils.getBaseApp(context)!!
            // The entry's router is serialized to JSON with Gson and parsed back as a
            // TalkTopModel, which is the type entranceclickInvoke receives.
            baseApp.commonModuleProtocol.entranceclickInvoke(
                context,
                BannerClickListenerUtils.parseJsonToBean(NBSGsonInstrumentation.toJson(Gson(), imageModel.router), TalkTopModel::class.java),
                0
            )
        }
        return imageView
    }

    fun getData() {
        // The request is keyed by puid, so it reflects whatever arguments onCreate read.
        UserApi.getTabImgList("LcsPersonalImageFragment", this, puid, object : ResponseCallback<PlannerInfoModel.NCustomerTabLabelModel>() {
            override fun onSuccess(tabModel: PlannerInfoModel.NCustomerTabLabelModel?) {
                // The container is cleared before adding, so a repeated fetch replaces the images
                // instead of duplicating them. A null model or list leaves it empty.
                mTabContainer?.removeAllViews()
                tabModel?.list?.forEach {
                    mTabContainer?.addView(createImageView(it))
                }
            }
            // On failure the container is left as it was, keeping any images from an earlier
            // success.
            override fun onFailure(status: Int, msg: String?) {
            }

        })
    }
}
