/*
 * Extension helpers that hide or show a SinaBaseFragment's root view; nothing happens when that
 * view is null.
 */
package com.sina.licaishi_discover.sections.utils

import android.view.View
import com.sina.licaishilibrary.ui.fragment.SinaBaseFragment

fun SinaBaseFragment.hide() {
    this.view?.visibility = View.GONE
}

fun SinaBaseFragment.show() {
    this.view?.visibility = View.VISIBLE
}
