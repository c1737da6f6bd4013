/*
 * Pages two fragments that are created once in the constructor with the same orientation value.
 */
package com.sina.licaishi.ui.activity.live.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class WelfareListPageAdapter(fm: FragmentManager,oratation:Int) : FragmentPagerAdapter(fm) {

    private var mServiceFragment: Fragment
    private var mNormalFragment: Fragment

    init {
        mServiceFragment = WelfarmServiceFragment.newInstance(oratation)
        mNormalFragment = WelfareFragment.newInstance(oratation)
    }

    /**
     * Position 0 gives the service fragment and any other position gives mNormalFragment, with the
     * same instances returned on every call.
     */
    override fun getItem(position: Int): Fragment {
        return if (position==0) mServiceFragment else mNormalFragment
    }

    override fun getCount(): Int {
        return 2
    }
}
