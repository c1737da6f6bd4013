/*
 * Forwards a click on one sign-in day to the adapter's item-click callback with that day's bean,
 * and does nothing if no callback is set.
 */
package sina.com.cn.courseplugin.channnel.adapter

import android.view.View
import sina.com.cn.courseplugin.channnel.model.NMallModel

class SignDayClickListener(private val adapter: SignInAdapter, private val model: NMallModel.NUserSignModel.SignDaysBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.getItemClick()?.invoke(model)
    }
}
