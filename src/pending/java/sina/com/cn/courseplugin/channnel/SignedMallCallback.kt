/*
 * Applies the mall response: stores the login state, switches the fragment to the signed state,
 * swaps the open and close icons, reloads the channel page and shows the signed dialog when data
 * is present.
 */
package sina.com.cn.courseplugin.channnel

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.pelrezo.framework.network.volley.ResultCallback

import sina.com.cn.courseplugin.CourseInitHelper
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.model.NDataWrapper
import sina.com.cn.courseplugin.channnel.model.NMallModel

/**
 * 签到完成之后请求商城api的回调方法
 */
class SignedMallCallback internal constructor(private val fragment: CourseChannelFragment) : ResultCallback<NDataWrapper<NMallModel>> {
    /**
     * Failure leaves the fragment unchanged, with no message shown.
     */
    override fun onFailure(code: Int, message: String?) {}

    override fun onSuccess(mall: NDataWrapper<NMallModel>?) {
        // Unlike CourseListCallback there is no fallback to 0, so a null wrapper or is_login
        // stores null.
        fragment.userState = mall?.is_login
        fragment.toggleSignStateOf(true)
        fragment.signCardFragment?.goneSignCard()
        // These lookups are skipped if the fragment view is destroyed before the response arrives.
        fragment.view?.findViewById<ImageView>(R.id.iv_open)?.visibility = View.GONE
        fragment.view?.findViewById<ImageView>(R.id.iv_close)?.visibility = View.VISIBLE
        fragment.view?.findViewById<TextView>(R.id.sign_divide)?.visibility = View.GONE
        /*
        * 重新加载数据
        * */
        fragment.loadChannelPage()
        // The dialog is skipped when data is null; the data object goes to the course service as a
        // fastjson string.
        mall?.data?.let {
            CourseInitHelper.getInstance().courseService.showSignedDialog(
                fragment.childFragmentManager, fragment.activity, JSON.toJSONString(it),
                isVisitorOf(fragment)
            )
        }
    }
}
