/*
 * Installs a lambda as a view's click listener through BlockClickListener.
 */
package sina.com.cn.courseplugin.tools

import android.view.View

fun View.setSingleClickListener(block: (view: View) -> Unit) {
    setOnClickListener(BlockClickListener(block))
}
