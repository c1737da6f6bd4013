/*
 * Shows a list of TalkTopModel items as a swipeable banner of rounded images and reports taps to
 * an optional CallBack. The host calls setCallBack, then refresh with the data once the view
 * exists. Each refresh builds a fresh SinaBannerView and swaps it into the mBanner container. The
 * banner creates one BannerHolder per page; each holder inflates an item view, sizes its image to
 * the screen width and binds one model.
 */
package com.sina.licaishi_discover.mine

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sina.licaishi.commonuilib.SinaBanner.SinaBannerView
import com.sina.licaishi.commonuilib.SinaBanner.SinaViewHolder
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.sections.view.GlideRoundTransform
import com.sina.licaishi_library.view.setSingleClickListener
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.pelrezo.framework.util.ScreenUtil

open class CommonBannerFragment : BaseFragment() {
    /**
     * Tap handlers read this field when they fire, so a callback set after refresh still receives
     * later clicks.
     */
    private var callBack: CallBack? = null

    override fun getContentViewLayoutId(): Int {
        return R.layout.lcs_layout_common_banner
    }

    override fun initData() {
    }

    override fun reloadData() {
    }

    open fun setCallBack(callBack: CallBack) {
        this.callBack = callBack
    }

    open fun refresh(
        dataList: List<TalkTopModel>?,
    ) {
        // Null or empty input leaves the current banner untouched rather than clearing it.
        dataList ?: return
        if (dataList.isEmpty()) return
        // The fragment must be attached here, since context!! throws when it is detached and
        // requireView throws before the view is created.
        val bannerView = SinaBannerView<TalkTopModel>(context!!)
        // With a single page, looping and the indicator are both turned off.
        bannerView.setIsCanLoop(dataList.size > 1)
        bannerView.setIndicatorVisible(dataList.size > 1)
        // The old banner is cleared first, so repeated refresh calls replace it instead of
        // stacking banners.
        requireView().findViewById<LinearLayout>(R.id.mBanner).removeAllViews()
        requireView().findViewById<LinearLayout>(R.id.mBanner).addView(bannerView)

        bannerView.setPages(dataList) { BannerHolder() }
        bannerView.start()
    }

    inner class BannerHolder : SinaViewHolder<TalkTopModel> {
        /**
         * Set in createView and used by onBind, so createView must run before onBind for the same
         * holder.
         */
        private var mImageView: ImageView? = null
        override fun createView(context: Context): View {
            val view =
                    LayoutInflater.from(context).inflate(R.layout.lcs_layout_common_banner_item, null)
            mImageView = view.findViewById<ImageView>(R.id.user_banner_image)
            // The image spans the screen width minus 30dp; for example, a 1080px screen at density
            // 3 gives 1080 - 90 = 990px wide and 990 * 140 / 690 = 200px tall.
            val maxW = context.resources.displayMetrics.widthPixels - ScreenUtil.dp2px(view.context, 30.0f).toInt()
            val lp = LinearLayout.LayoutParams(mImageView?.layoutParams)
            lp.width = maxW
            // banner image keeps a 690:140 aspect ratio
            lp.height = (maxW.toFloat() * 140 / 690).toInt()
            mImageView?.layoutParams = lp
            return view
        }

        override fun onBind(context: Context?, position: Int, data: TalkTopModel) {
            context ?: return
            // A missing image URL falls back to the bundled default banner drawable.
            if (TextUtils.isEmpty(data.img)) {
                mImageView?.setImageDrawable(context.getDrawable(R.drawable.lcs_home_img_banner_default))
            } else {
                val glideRequest = Glide.with(context)
                        ?.load(data.img)
                        ?.apply(
                                RequestOptions()
                                        .skipMemoryCache(true)
                                        .optionalTransform(
                                                GlideRoundTransform(
                                                        context,
                                                        4
                                                )
                                        )
                        )
                mImageView?.let {
                    glideRequest?.into(it)
                }
            }

            // The listener captures this position's data, so rebinding replaces it with the new
            // item.
            mImageView?.setSingleClickListener {
                callBack?.onBannerClick(data)
            }
        }
    }

    interface CallBack {
        fun onBannerClick(data: TalkTopModel)
    }
}
