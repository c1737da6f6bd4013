/*
 * Shows a carousel of rounded banner images for entrance items held by an activity-scoped view
 * model, with click routing and event reporting. initViewModel must set lcsHomeVm before
 * getDataBindingConfig reads it, and initView must set binding before any observer in initData
 * calls refresh, or the lateinit fields throw. Two LiveData observers decide between show and
 * hide, and each new non-empty list is pushed through refresh into loadBanner. loadBanner sets the
 * banner's paging options, data, image adapter and click delegate.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.Observer

import cn.bingoogolapple.bgabanner.BGABanner

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.mvvm.MvvmBaseFragment
import com.mvvm.DataBindingConfig
import com.reporter.ClickEvent
import com.sina.lcs.aquote.utils.DimensionUtil
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi_discover.BR
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.databinding.LcsHomeTopBannerFragmentBinding
import com.sina.licaishi_discover.model.EntranceModel
import com.sina.licaishi_discover.model.HomeIndexModel
import com.sina.licaishi_discover.viewmodel.LcsHomeViewModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.util.ScreenUtil

class LcsHomeCapsuleBannerFragment : MvvmBaseFragment() {

    private lateinit var lcsHomeVm: LcsHomeViewModel
    private var bannerList: List<EntranceModel>? = null
    private lateinit var binding: LcsHomeTopBannerFragmentBinding


    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.lcs_home_top_banner_fragment, BR.vm, lcsHomeVm)
    }

    private fun loadBanner(bannerList: List<EntranceModel>) {
        this.bannerList = bannerList
        // With a single item, both the indicator and auto-play are turned off; with two or more,
        // both are on.
        binding.banner.setIndicatorVisibility(bannerList.size > 1)
        binding.banner.setAutoPlayAble(bannerList.size > 1)
        binding.banner.setData(R.layout.lcs_home_item_banner, bannerList, null)
        binding.banner.setAdapter(object : BGABanner.Adapter<ImageView, EntranceModel> {
            override
            fun fillBannerItem(
                banner: BGABanner?,
                itemView: ImageView?,
                model: EntranceModel?,
                position: Int
            ) {
                // An item with no context or no img is left as inflated, with no image request.
                if (itemView == null) return
                val context = itemView.context ?: return
                val s = model?.img ?: return
                itemView.setPadding(0, 0, 0, 0)
                itemView.scaleType = ImageView.ScaleType.CENTER_CROP
                GlideApp.with(context)
                    .load(s)
                    .placeholder(R.drawable.lcs_home_img_banner_default)
                    .error(R.drawable.lcs_home_img_banner_default)
                    .transform(CenterCrop(), RoundedCorners(ScreenUtil.dp2px(this@LcsHomeCapsuleBannerFragment.context, 8f).toInt()))
                    .into(itemView)
            }
        })
        binding.banner.setDelegate(object : BGABanner.Delegate<View, EntranceModel> {

            override fun onBannerItemClick(
                banner: BGABanner?,
                itemView: View?,
                model: EntranceModel?,
                pos: Int
            ) {
                // Clicks on a null model or view do nothing, so neither the route nor the report
                // is sent.
                if (model == null) return
                if (itemView == null) return
                ModuleProtocolUtils.getCommonModuleProtocol(this@LcsHomeCapsuleBannerFragment.context).BannerClickListenerInvoke(
                    itemView.context,
                    model.route,
                    1,
                    "",
                    0
                )
                // The click is reported after the route call, using the item's title and fixed
                // labels.
                ClickEvent().apply {
                    eventName("\u5e7f\u544a\u4f4d\u70b9\u51fb")
                    title(model.title)
                    symid("syl_banner_symid")
                    position("\u9996\u9875\u80f6\u56ca\u4f4d")

                }.report()
            }
        })
    }

    override fun initData() {
        lcsHomeVm.homeIndexModel.observe(viewLifecycleOwner, object : Observer<HomeIndexModel?> {
            override fun onChanged(t: HomeIndexModel?) {
                // Shows only when the model is present, is not cached and the banner list is
                // non-empty. For example, a null model makes t?.isCache null rather than false, so
                // the banner is hidden.
                if(t?.isCache == false && lcsHomeVm.capsuleBannerAll.value?.isNotEmpty() == true){
                    show()
                }else{
                    hide()
                }
            }

        })
        // Applies the same rule as the observer above, so whichever LiveData changes last decides
        // visibility. A non-empty list is still passed to refresh even when the banner is hidden.
        lcsHomeVm.capsuleBannerAll.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) {
                hide()
            } else {
                val homeIndexModel = lcsHomeVm.homeIndexModel.value
                if (homeIndexModel?.isCache == false) {
                    show()
                } else {
                    hide()
                }
                refresh(it)
            }
        }

    }

    override fun initView() {
        // The cast throws if the binding config's layout produces a different binding class.
        binding = getBinding() as LcsHomeTopBannerFragmentBinding
        binding.pagerIndicator.init(Color.parseColor("#66ffffff"), resources.getColor(R.color.white), DimensionUtil.dp2px(context, 4F))
    }

    override fun initViewModel() {
        lcsHomeVm = getActivityScopeViewModel(LcsHomeViewModel::class.java)
    }


    /**
     * A null or empty list collapses the root with GONE and leaves the banner's earlier data in
     * place.
     */
    fun refresh(banner: List<EntranceModel>?) {
        if (!banner.isNullOrEmpty()) {
            binding.rlBannerRoot.visibility = View.VISIBLE
            loadBanner(banner)
        } else {
            binding.rlBannerRoot.visibility = View.GONE
        }

    }

}
