/*
 * Observes the list of banner models and fills the fragment's first banner view from it. A
 * non-empty list shows the banner and stores the list on the fragment. It then sets the data, the
 * adapter and the click delegate, and the observer passes itself to the adapter and the delegate.
 * A null or empty list hides the banner.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.view.View
import android.widget.RelativeLayout

import androidx.lifecycle.Observer

import cn.bingoogolapple.bgabanner.BGABanner

import com.sina.licaishi.R
import com.sina.licaishilibrary.model.TalkTopModel

internal class FirstBannerObserver<T: Any>(val fragment: LiveGiftFragment): Observer<List<TalkTopModel>?> {

    override fun onChanged(list: List<TalkTopModel>?) {
        if (list != null && list.isNotEmpty()) {
            fragment.requireView().findViewById<RelativeLayout>(R.id.first_banner).visibility =
                View.VISIBLE
            fragment.bannerLisr = list
            // Indicator dots show only for two or more items, so a single banner shows none.
            fragment.requireView().findViewById<BGABanner>(R.id.first_banner)
                .setIndicatorVisibility(list.size > 1)
            fragment.requireView().findViewById<BGABanner>(R.id.first_banner)
                .setData(R.layout.lcs_home_item_banner, list, null)
            fragment.requireView().findViewById<BGABanner>(R.id.first_banner)
                .setAdapter(FirstBannerAdapter(this))
            fragment.requireView().findViewById<BGABanner>(R.id.first_banner)
                .setDelegate(FirstBannerItemClickListener(this))
        } else {
            fragment.requireView().findViewById<RelativeLayout>(R.id.first_banner).visibility =
                View.GONE
        }
    }
}
