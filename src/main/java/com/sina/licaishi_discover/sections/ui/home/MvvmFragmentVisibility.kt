package com.sina.licaishi_discover.sections.ui.home

import android.view.View
import com.mvvm.MvvmBaseFragment

/**
 * Shows or hides a home section, as sections/utils/Tools.kt does for SinaBaseFragment: the
 * fragment's root view turns visible or gone. No effect while the fragment has no view.
 */
fun MvvmBaseFragment.hide() {
    this.view?.visibility = View.GONE
}

fun MvvmBaseFragment.show() {
    this.view?.visibility = View.VISIBLE
}
