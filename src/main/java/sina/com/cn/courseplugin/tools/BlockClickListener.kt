/*
 * Adapts a lambda to OnSingleClickListener and passes the clicked view to it on each
 * onSingleClick.
 */
package sina.com.cn.courseplugin.tools

import android.view.View

import com.sina.licaishi.commonuilib.listener.OnSingleClickListener

class BlockClickListener(private val block: (view: View) -> Unit) : OnSingleClickListener() {
    override fun onSingleClick(v: View) {
        block(v)
    }
}
