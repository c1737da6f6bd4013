/*
 * Shows a paged image banner at the top of a home screen, sized from the screen width, and handles
 * taps on its pages. initData sizes the root layout and sets up the page indicator once the view
 * exists. refresh then either hides the root for a null or empty list or passes the list to
 * loadBanner, which sets the banner's indicator, autoplay, data, image adapter and click delegate,
 * rebinding them on every call. A tap opens the page's route through the common module protocol
 * and reports a click event.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import cn.bingoogolapple.bgabanner.BGABanner

import com.reporter.DefaultReportEvent
import com.reporter.ReportEvent
import com.sina.lcs.aquote.utils.DimensionUtil
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.EntranceModel
import com.sina.licaishi_discover.sections.view.PagerIndicatorView
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.pelrezo.framework.util.ScreenUtil

class LcsHomeTopBannerFragment : BaseFragment() {
    /**
     * Set by loadBanner to the latest non-empty list; stays null until the first such refresh.
     */
    private var bannerList: List<EntranceModel>? = null

    override fun getContentViewLayoutId(): Int {
        return R.layout.lcs_home_top_banner_fragment
    }

    override fun initData() {
        // A colour value of 0 is fully transparent, so whatever lies behind the fragment shows
        // through.
        contentView?.setBackgroundColor(0)
        // banner height keeps a 375:230 ratio to the screen width
        val bannerHeight = (ScreenUtil.getScreenWidth(activity) * 230f / 375).toInt()


        // Width matches the parent. Height follows the 375:230 ratio, truncated; for example, a
        // 1080 px wide screen gives 1080 * 230 / 375 = 662.4, so 662 px.
        requireView().findViewById<RelativeLayout>(R.id.rl_banner_root).layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight)
        requireView().findViewById<PagerIndicatorView>(R.id.pager_indicator).init(Color.parseColor("#80ffffff"), resources.getColor(R.color.red_f74143), DimensionUtil.dp2px(context, 5f))
    }

    /**
     * Must run while the fragment has a view, since requireView throws IllegalStateException
     * before the view is created or after it is destroyed.
     */
    fun refresh(banner: List<EntranceModel>?) {
        if (!banner.isNullOrEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.rl_banner_root).visibility = View.VISIBLE
            loadBanner(banner)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_banner_root).visibility = View.GONE
        }
    }

    private fun loadBanner(bannerList: List<EntranceModel>) {
        this.bannerList = bannerList

        // With a single item, the indicator and autoplay are both off so the lone page stays
        // still; two or more items turn both on.
        requireView().findViewById<BGABanner>(R.id.banner)?.setIndicatorVisibility(bannerList.size > 1)
        requireView().findViewById<BGABanner>(R.id.banner)?.setAutoPlayAble(bannerList.size > 1)
        requireView().findViewById<BGABanner>(R.id.banner)?.setData(R.layout.lcs_home_item_banner, bannerList, null)

        // The item layout given to setData must inflate to an ImageView, because this adapter
        // receives each page as one.
        requireView().findViewById<BGABanner>(R.id.banner)?.setAdapter(object : BGABanner.Adapter<ImageView, EntranceModel> {
            override fun fillBannerItem(banner: BGABanner?, itemView: ImageView?, model: EntranceModel?, position: Int) {
                if (itemView == null || itemView.context == null || model == null) {
                    return
                }
                val context = itemView.context ?: return
                // A page whose model has no image URL is left as the layout inflated it.
                val image = model.image ?: return
                itemView.setPadding(0, 0, 0, 0)
                itemView.scaleType = ImageView.ScaleType.CENTER_CROP
                // The same default drawable shows while the image loads and again if the load
                // fails.
                GlideApp.with(context).load(image).placeholder(R.drawable.lcs_home_img_banner_default)
                        .error(R.drawable.lcs_home_img_banner_default).into(itemView)
            }
        })

        requireView().findViewById<BGABanner>(R.id.banner)?.setDelegate(object : BGABanner.Delegate<View, EntranceModel> {
            override fun onBannerItemClick(banner: BGABanner?, itemView: View?, model: EntranceModel?, position: Int) {
                if (model == null || itemView == null) {
                    return
                }
                ModuleProtocolUtils.getCommonModuleProtocol(context)
                        .BannerClickListenerInvoke(itemView.context, model.route, 1, "", 0)

                // With a null route, the reported type and jump path are null as well.
                val reportEvent: ReportEvent = DefaultReportEvent().apply {
                    setEventName("首页_主banner点击")
                    setTitle(model?.title)
                    setType(model?.route?.type)
                    setJumpPath(model?.route?.jumpPath)
                }
                reportEvent.report()
            }
        })
    }

    /**
     * Left empty, so new banner data arrives only through refresh.
     */
    override fun reloadData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
