/*
 * Feeds a caller-set fragment list to a FragmentStatePagerAdapter. saveState returns null, so this
 * adapter contributes no saved state. setData only swaps the reference and must run before
 * getCount is queried.
 */
package com.sina.licaishi.ui.adapter.kotlin

import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import java.util.ArrayList

class MagicTabAdapter(fragmentManager: FragmentManager, behavior: Int) : FragmentStatePagerAdapter(fragmentManager, behavior) {
    private var fragments: ArrayList<Fragment>? = null

    override fun getCount(): Int = fragments!!.size


    override fun getItem(position: Int): Fragment = fragments!![position]

    override fun saveState(): Parcelable? = null

    fun setData(fragments: ArrayList<Fragment>) {
        this.fragments = fragments
    }
}
