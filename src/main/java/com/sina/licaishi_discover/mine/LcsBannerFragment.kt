/*
 * Hosts a generic Banner whose look and item views come from a caller-supplied LcsBannerProxy. In
 * onActivityCreated the view is found, the proxy configures it, and an adapter is attached that
 * asks the proxy for view holders and forwards binding to them. Data arrives later through
 * setDatas.
 */
package com.sina.licaishi_discover.mine

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sina.licaishi_discover.R
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator

class LcsBannerFragment<T> : BaseFragment() {
    var mBanner: Banner<T, BannerAdapter<T, LcsBannerViewHolder<T>>>? = null
    /**
     * Must be assigned before onActivityCreated, or banner parameters are skipped and
     * onCreateHolder returns null.
     */
    var bannerProxy: LcsBannerProxy<T>? = null

    private fun initView() {
        mBanner = findViewById(R.id.banner) as Banner<T, BannerAdapter<T, LcsBannerViewHolder<T>>>?
        bannerProxy?.setBannerParams(mBanner)
        mBanner?.addBannerLifecycleObserver(activity)
        mBanner?.run {
            // The adapter starts with no data; pages appear only after setDatas.
            setAdapter(object : BannerAdapter<T, LcsBannerViewHolder<T>>(null) {
                override fun onBindView(holder: LcsBannerViewHolder<T>?, data: T?, position: Int, size: Int) {
                    holder?.onBindView(data)
                }

                override fun onCreateHolder(parent: ViewGroup?, viewType: Int): LcsBannerViewHolder<T>? {
                    return bannerProxy?.onCreateVH()
                }
            })
            setIndicator(CircleIndicator(this.context))
            setIndicatorSelectedColor(Color.parseColor("#F74143"));
            setIndicatorNormalColor(Color.parseColor("#DDDDDD"));
        }
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_lcs_banner
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    open class LcsBannerViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun onBindView(t: T?) {}
    }

    abstract class LcsBannerProxy<T> {
        abstract fun setBannerParams(mBanner: Banner<T, BannerAdapter<T, LcsBannerViewHolder<T>>>?)
        abstract fun onCreateVH(): LcsBannerViewHolder<T>?
    }

    fun setDatas(datas: List<T>) {
        // Empty lists are ignored, so the banner keeps its current pages, and before initView
        // mBanner is null and the data is dropped.
        if (datas.isEmpty()) return
        mBanner?.setDatas(datas)
    }

    override fun initData() {
    }

    override fun reloadData() {
    }
}
