/*
 * Shows the result of a points exchange and sends the user on based on the "type" extra. Types "1"
 * and "3" show two buttons, one for the order list and one for the coupon or voucher. Every other
 * type shows a single order button. Most exits post ApiEvent 666 on EventBus and then finish. Type
 * "3" instead fetches the experience voucher and shows ExperienceDialog, and the activity finishes
 * only when that dialog reports success.
 */
package com.sina.lcs.lcs_integral_store.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.sina.lcs.lcs_integral_store.LcsIntegralStoreInitHelper
import com.sina.lcs.lcs_integral_store.R
import com.sina.lcs.lcs_integral_store.api.IntegralStoreApi
import com.sina.lcs.lcs_integral_store.dialog.ExperienceDialog
import com.sina.lcs.lcs_integral_store.model.ExperienceVoucherModel
import com.sina.lcs.lcs_integral_store.tools.LcsIntegralSPUtil
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.network.volley.VolleyCallback

import org.greenrobot.eventbus.EventBus

/**
 * 积分-兑换完成页
 */
class ExchangeSuccessActivity : AppCompatActivity() {
    /**
     * Sets the status bar to opaque white (ARGB 0xFFFFFFFF). Below KitKat the status bar is left
     * as it is.
     */
    private fun setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setStatusBarColor(this,  0xFFFFFFFF.toInt())
            StatusBarUtil.setCommonUI(this, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lcs_integral_exchange_success)

        // Every extra is read as a String and may be null. A null or unknown type falls through to
        // the single-button branch, and a null title leaves the text view empty.
        val title = intent.getStringExtra("title")
        val type = intent.getStringExtra("type")
        val id = intent.getStringExtra("id")
        val experience_id = intent.getStringExtra("experience_id")
        val course_type = intent.getStringExtra("course_type")
        val tv_exchange_thing = findViewById<TextView>(R.id.tv_exchange_thing)
        tv_exchange_thing.setText(title)
        if (type == "1" || type == "3") {
            findViewById<LinearLayout>(R.id.ll_two_btn).setVisibility(View.VISIBLE)
            val ll_one_btn = findViewById<RelativeLayout>(R.id.ll_one_btn)
            ll_one_btn.setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_introduce).setText(resources.getString(R.string.lcs_integral_coupon_my_look))
            // Type "3" is an activatable experience voucher, so its button gets the activate label
            // instead of the view label.
            if (type == "3") {
                findViewById<TextView>(R.id.tv_to_view).setText(resources.getString(R.string.lcs_integral_coupon_active))
            } else {
                findViewById<TextView>(R.id.tv_to_view).setText(resources.getString(R.string.lcs_integral_coupon_look))
            }

            val see_order = findViewById<RelativeLayout>(R.id.re_see_order)
            see_order.setOnClickListener {
                // The order buttons, the coupon path and the complete button all post this event
                // before leaving. The type "3" voucher path does not post it.
                EventBus.getDefault().post(ApiEvent(666, ""))
                val intent = Intent(this@ExchangeSuccessActivity, IntegralListActivity::class.java)
                intent.putExtra("uf_id", LcsIntegralSPUtil.getUFId(this@ExchangeSuccessActivity))
                // Both order buttons open IntegralListActivity with the same uf_id from
                // LcsIntegralSPUtil and index "1".
                intent.putExtra("index", "1")
                startActivity(intent)
                finish()
            }

            val see_youhuiquan = findViewById<RelativeLayout>(R.id.re_see_youhuiquan)
            see_youhuiquan.setOnClickListener {

                if (type == "3") {
                    // The voucher id is the "id" extra. The voucher's validity date, together with
                    // title, experience_id and course_type, fills the dialog.
                    IntegralStoreApi.getExperienceVoucher(this@ExchangeSuccessActivity, id, object : VolleyCallback<ExperienceVoucherModel>() {
                        override fun onSuccess(result: ExperienceVoucherModel?) {
                            // A null result throws here, because the value is force-unwrapped.
                            val validity_date = result!!.data.validity_date
                            val mExperienceDialog = ExperienceDialog()
                            mExperienceDialog.setData(validity_date, title, experience_id, course_type)
                            mExperienceDialog.show(this@ExchangeSuccessActivity.getFragmentManager(), "ExchangeSuccessActivity")
                            // The listener is attached after show(). The activity stays open until
                            // the dialog reports success.
                            mExperienceDialog.setOnDismiss(object : ExperienceDialog.onChangeSucces {
                                override fun onSuccess() {
                                    finish()
                                }
                            })
                        }

                        // On failure nothing is shown, and the user stays on this screen.
                        override fun onFailure(code: Int, msg: String?) {
                        }
                    })
                } else {
                    EventBus.getDefault().post(ApiEvent(666, ""))
                    val instance = LcsIntegralStoreInitHelper.getInstance()
                    instance.lcsIntegralStoreService.turnToMyCouponActivityActivity(this@ExchangeSuccessActivity)
                    finish()
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_two_btn).setVisibility(View.GONE)
            val ll_one_btn = findViewById<RelativeLayout>(R.id.ll_one_btn)
            ll_one_btn.setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_introduce).setText(resources.getString(R.string.lcs_integral_coupon_72_contact))
            // Type "4" replaces the introduction text set just above with the gift text.
            if (type == "4") {
                findViewById<TextView>(R.id.tv_introduce).setText(resources.getString(R.string.lcs_integral_look_gift))
            }

            val see_gift_order = findViewById<RelativeLayout>(R.id.re_see_gift_order)
            see_gift_order.setOnClickListener {
                EventBus.getDefault().post(ApiEvent(666, ""))
                val intent = Intent(this@ExchangeSuccessActivity, IntegralListActivity::class.java)
                intent.putExtra("uf_id", LcsIntegralSPUtil.getUFId(this@ExchangeSuccessActivity))
                intent.putExtra("index", "1")
                startActivity(intent)
                finish()
            }
        }

        val tv_complete = findViewById<TextView>(R.id.tv_complete)
        // onBackPressed runs first, and the event is still posted after it returns because the
        // rest of the lambda keeps running.
        tv_complete.setOnClickListener { v ->
            onBackPressed()
            EventBus.getDefault().post(ApiEvent(666, ""))
        }

        // Runs after setContentView so the status bar styling applies to the inflated layout.
        setStatusBar()
    }
}
