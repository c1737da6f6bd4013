/*
 * Shows a list of TalkTopModel items as an image carousel inside the R.id.mBanner container and
 * reports taps on a page to a registered CallBack. Each refresh call throws away the previous
 * carousel and builds a new SinaBannerView, sized to the screen width minus 28dp at a 347:70
 * ratio. Pages come from BannerHolder, which creates the image view once and then binds each
 * item's picture and click handler. A tap does nothing until setCallBack has been called. Because
 * refresh uses requireView, it must run only after the fragment's view exists.
 */
package com.sina.licaishi.ui.fragment

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.SinaBanner.SinaBannerView
import com.sina.licaishi.commonuilib.SinaBanner.SinaViewHolder
import com.sina.licaishi_discover.sections.view.GlideRoundTransform
import com.sina.licaishi_library.view.setSingleClickListener
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.pelrezo.framework.util.ScreenUtil

class LcsHomePersonalBanner(): BaseFragment() {

    private var callBack: CallBack?=null

    fun refresh(dataList: List<TalkTopModel>?) {
        // A null or empty list leaves whatever banner is already shown untouched.
        if (dataList.isNullOrEmpty()) return
        val context = context ?: return

        val bannerView = SinaBannerView<TalkTopModel>(context)
        // With exactly one item, the banner neither loops nor shows an indicator.
        bannerView.setIsCanLoop(dataList.size > 1)
        bannerView.setIndicatorVisible(dataList.size > 1)
        // Clearing the container first keeps repeated refresh calls from stacking banners on top
        // of each other.
        requireView().findViewById<LinearLayout>(R.id.mBanner).removeAllViews()
        // Banner keeps a 347:70 aspect ratio
        val bannerContentWidth = ScreenUtil.getScreenWidth(activity) - ScreenUtil.dp2px(context, 28F).toInt()
        // For example, a 1080px screen at density 3 gives 1080 - 84 = 996px of width and 996 * 70
        // / 347 ≈ 200px of height.
        val layoutParams = LinearLayout.LayoutParams(bannerContentWidth,
            (bannerContentWidth * 70f / 347).toInt())
        requireView().findViewById<LinearLayout>(R.id.mBanner).addView(bannerView,layoutParams)
        bannerView.setPages(dataList) {
            BannerHolder()
        }
        bannerView.start()
    }

    fun setCallBack(callBack: CallBack) {
        this.callBack = callBack
    }

    inner class BannerHolder(): SinaViewHolder<TalkTopModel>{

        /**
         * Set in createView and read in onBind, so binding depends on createView having already
         * run on this holder.
         */
        private var mImageView: ImageView? = null

        override fun createView(context: Context): View {
            val view = LayoutInflater.from(context).inflate(R.layout.lcs_layout_common_banner_item, null)
            mImageView = view.findViewById(R.id.user_banner_image)
            val displayMetrics = context.resources.displayMetrics
            // Uses the same width formula as refresh, so the image fills the banner container
            // exactly.
            val width = displayMetrics.widthPixels - ScreenUtil.dp2px(view.context, 28F).toInt()
            val lp = LinearLayout.LayoutParams(mImageView?.layoutParams).apply {
                this.width = width
                this.height = (width * 70f / 347).toInt()
            }
            mImageView?.layoutParams = lp

            return view
        }

        override fun onBind(context: Context?, position: Int, data: TalkTopModel) {
            if (context == null) return
            // A null or empty image URL falls back to the bundled default picture.
            if (TextUtils.isEmpty(data.img)) {
                mImageView?.setImageDrawable(context.getDrawable(R.drawable.lcs_home_img_banner_default))
            } else {
                // The loaded image is not kept in Glide's memory cache. If the image view is
                // missing, onBind returns here, before any click listener is attached.
                Glide.with(context).load(data.img).apply(RequestOptions().skipMemoryCache(true).optionalTransform(GlideRoundTransform(context,4)))
                    .into(mImageView ?: return)
            }

            mImageView?.setSingleClickListener {
                // The item bound at this position is passed back, so the receiver knows which page
                // was tapped.
                callBack?.onBannerClick(data)
            }
        }
    }

    interface CallBack{
        fun onBannerClick(data: TalkTopModel)
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.lcs_home_personal_banner
    }

    override fun initData() {

    }

    override fun reloadData() {

    }
}
