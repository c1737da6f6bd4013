/*
 * Shows a carousel of EntranceModel images whose visibility follows two LiveData values of the
 * activity-scoped LcsHomeViewModel. It appears only when the home index model is explicitly not
 * from cache and the ad banner list is non-empty. initViewModel must run before
 * getDataBindingConfig, which reads lcsHomeVm, and initView must run before refresh or setScale,
 * which use the binding. Each non-empty list is rebound in loadBanner: an adapter loads each image
 * with Glide, optionally with rounded corners, and a delegate forwards clicks to the common module
 * protocol and an optional listener.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import cn.bingoogolapple.bgabanner.BGABanner

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.mvvm.DataBindingConfig
import com.mvvm.MvvmBaseFragment
import com.sina.lcs.aquote.utils.DimensionUtil
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi_discover.BR
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.common.OnBannerClickListener
import com.sina.licaishi_discover.databinding.LcsHomeTopCommonBannerFragmentBinding
import com.sina.licaishi_discover.model.EntranceModel
import com.sina.licaishi_discover.viewmodel.LcsHomeViewModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.util.ScreenUtil

class LcsCommonBannerFragment : MvvmBaseFragment() {
    private var bannerList: List<EntranceModel>? = null
    private lateinit var binding: LcsHomeTopCommonBannerFragmentBinding
    private lateinit var lcsHomeVm: LcsHomeViewModel
    private var mOnBannerClickListener: OnBannerClickListener? = null
    /**
     * Rounded corners apply only while this is true and mCornerInDp is above zero; setRoundCorner
     * changes both, and the new values are read when each item is filled.
     */
    var mIsRoundCorner = true
    var mCornerInDp = 8
    /**
     * Only setScale reads or writes these two fields; they start as 690 by 200.
     */
    private var mWidth = 690f
    private var mHeight = 200f


    private fun loadBanner(dataList: List<EntranceModel>, adTypes: String) {
        bannerList = dataList
        val size = dataList.size
        // The indicator and auto-play turn on only for two or more items; for example, a single
        // banner stays still and shows no indicator.
        binding.banner.setIndicatorVisibility(size > 1)
        binding.banner.setAutoPlayAble(dataList.size > 1)
        binding.banner.setData(R.layout.lcs_home_item_banner, dataList, null)
        binding.banner.setAdapter(object : BGABanner.Adapter<ImageView, EntranceModel> {
            override fun fillBannerItem(
                banner: BGABanner?,
                itemView: ImageView?,
                model: EntranceModel?,
                position: Int
            ) {
                if (itemView == null) return
                val context = itemView.context ?: return
                // Search banners read the image field and all other banners read img; if the URL
                // is missing, the item view is left untouched.
                val url = if ("search" == adTypes) {
                    model?.image ?: return
                } else {
                    model?.img ?: return
                }
                itemView.setPadding(0, 0, 0, 0)
                itemView.scaleType = ImageView.ScaleType.CENTER_CROP
                // CenterCrop runs before RoundedCorners so the corners are cut from the cropped
                // image; the radius is the dp value converted to pixels, so 8 dp on a density-2
                // screen gives 16 px.
                if (mIsRoundCorner && mCornerInDp > 0) {
                    GlideApp.with(context)
                        .load(url)
                        .placeholder(R.drawable.lcs_home_img_banner_default)
                        .error(R.drawable.lcs_home_img_banner_default)
                        .transform(
                            CenterCrop(),
                            RoundedCorners(ScreenUtil.dip2px(getContext(), mCornerInDp.toFloat()).toInt())
                        )
                        .into(itemView)
                } else {
                    GlideApp.with(context)
                        .load(url)
                        .placeholder(R.drawable.lcs_home_img_banner_default)
                        .error(R.drawable.lcs_home_img_banner_default)
                        .into(itemView)
                }
            }
        })
        binding.banner.setDelegate(object :
            BGABanner.Delegate<View, EntranceModel> {
            override fun onBannerItemClick(
                banner: BGABanner?,
                itemView: View?,
                model: EntranceModel?,
                pos: Int
            ) {
                // Clicks without a model or a view are ignored; otherwise the route is forwarded
                // with fixed extra arguments, and then the optional listener is told.
                model ?: return
                itemView ?: return
                ModuleProtocolUtils.getCommonModuleProtocol(context)
                    .BannerClickListenerInvoke(
                        itemView.context,
                        model.route,
                        1,
                        "",
                        0
                    )

                mOnBannerClickListener?.apply {
                    OnBannerClick(model)
                }

            }
        })

    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.lcs_home_top_common_banner_fragment, BR.vm, lcsHomeVm)
    }

    override fun initData() {
        lcsHomeVm.homeIndexModel.observe(viewLifecycleOwner, Observer {
            // A null model, or an isCache that is null or true, hides the banner; only an explicit
            // false lets the banner list decide.
            if (it?.isCache != false) {
                hide()
            } else {
                if (lcsHomeVm.adBannerAll.value.isNullOrEmpty()) {
                    hide()
                } else {
                    show()
                }
            }
        })

        // The list is rebound even while the banner is hidden, so it is ready once the index model
        // turns non-cached; isBannerData records whether the list had items.
        lcsHomeVm.adBannerAll.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) {
                hide()
                lcsHomeVm.isBannerData.postValue(false)
            } else {
                if (lcsHomeVm.homeIndexModel.value?.isCache == false) {
                    show()
                } else {
                    hide()
                }
                // An empty search type makes the adapter read img rather than image.
                refresh(it, "")
                lcsHomeVm.isBannerData.postValue(true)
            }
        }

    }

    override fun initView() {
        binding = getBinding() as LcsHomeTopCommonBannerFragmentBinding
        binding.pagerIndicator.init(
            Color.parseColor("#66ffffff"),
            resources.getColor(R.color.white),
            DimensionUtil.dp2px(getContext(), 4f)
        )

    }

    override fun initViewModel() {
        lcsHomeVm = getActivityScopeViewModel(LcsHomeViewModel::class.java)
    }

    fun refresh(banner: List<EntranceModel>?, searchType: String) {
        if (banner.isNullOrEmpty()) {
            binding.rlBannerRoot.visibility = View.GONE
        } else {
            binding.rlBannerRoot.visibility = View.VISIBLE
            loadBanner(banner, searchType)
        }
    }

    fun setBannerClickListener(onBannerClickListener: OnBannerClickListener?) {
        mOnBannerClickListener = onBannerClickListener
    }
    fun setRoundCorner(isRoundCorner: Boolean, cornerInDp: Int) {
        mIsRoundCorner = isRoundCorner
        mCornerInDp = cornerInDp
    }

    fun setScale(width: Float, height: Float) {
        // The check uses integer parts, so a width of 0.5 counts as zero and the call is ignored.
        if (width.toInt() <= 0 || height.toInt() <= 0) return
        this.mWidth = width
        this.mHeight = height
        var layoutParams = binding.banner.layoutParams as ConstraintLayout.LayoutParams
        // The ratio string puts height before width; with the defaults it reads w,200.0:690.0, and
        // it is written into the existing params object.
        layoutParams.dimensionRatio = "w,${mHeight}:${mWidth}"
    }
}
