/*
 * Looks up a child view once per parent and caches it in a SparseArray kept as the parent's tag. A
 * tag of any other type is replaced, and a lookup that found nothing is retried next time.
 */
package com.sina.licaishi.ui.intermediary.kotlin

import android.util.SparseArray
import android.view.View

/**
 * 查找子控件，并将结果缓存在当前控件的 tag 中
 */
fun <T : View> View.findViewOften(viewId: Int):T{
    var holder: SparseArray<View>? = this.tag as? SparseArray<View>
    if (holder == null) {
        holder = SparseArray()
    }
    this.tag = holder
    var childView = holder[viewId]
    if (childView == null) {
        childView = this.findViewById(viewId)
        holder.put(viewId, childView)
    }
    return childView as T
}
