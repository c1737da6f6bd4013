/*
 * Confirms a gift exchange for a GiftModel read from the fragment arguments, sending the exchange
 * request behind a loading indicator. Either callback first hides the indicator and closes this
 * dialog. On success it opens ExchangeSuccessActivity with the gift's fields. On failure it routes
 * by error code to OpenPlusDialog, the login screen or the phone binding screen, or only logs the
 * message.
 */
package com.sina.lcs.lcs_integral_store.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.lcs.lcs_integral_store.LcsIntegralStoreInitHelper
import com.sina.lcs.lcs_integral_store.R
import com.sina.lcs.lcs_integral_store.api.IntegralStoreApi
import com.sina.lcs.lcs_integral_store.model.GiftModel
import com.sina.lcs.lcs_integral_store.ui.activity.ExchangeSuccessActivity
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil
import com.pelrezo.framework.network.volley.VolleyCallback
import com.pelrezo.framework.util.LogUtils

/**
 * 礼品兑换确认的对话框
 *
 */
@NBSInstrumented
class ExchangeConfirmDialog : DialogFragment() {

    /**
     * Styles the dialog window before inflating: transparent background, no title bar, and touches
     * outside do not cancel it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(false)
        val view = inflater.inflate(R.layout.lcs_integral_dialog_exchange_confirm, container, false)
        init(view)
        return view
    }

    private fun init(view: View) {
        val closeImage = view.findViewById<ImageView>(R.id.image_close)
        val confirmButton = view.findViewById<Button>(R.id.btn_confirm_exchange)

        // A missing rich_mall_gift argument, or one that is not a GiftModel, makes this cast throw
        // while the view is being created.
        val model = arguments?.getSerializable("rich_mall_gift") as GiftModel
        confirmButton.setOnClickListener {
            ProgressDialogUtil.showLoading(activity)
            // Passes this fragment and the gift id; the success payload arrives as a nullable
            // String.
            IntegralStoreApi.getExchangeGift(this, model.id, object : VolleyCallback<String?>() {
                override fun onFailure(code: Int, msg: String) {
                    ProgressDialogUtil.dismissAll()
                    dismiss()

                    // Code -14003 shows OpenPlusDialog under the tag openPlusDialog, but only if
                    // fragmentManager is non-null at that moment.
                    if (code == -14003) {
                        val dialog = OpenPlusDialog()
                        fragmentManager?.let { dialog.show(it, "openPlusDialog") }
                    } else if (code == -1001) {
                        // Codes -1001 and -1033 send the user to login or to phone binding, both
                        // with 0 as the second argument.
                        LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.turnToLoginActivity(activity, 0)
                    } else if(code == -1033) {
                        LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.turnToBindPhoneActivity(activity, 0)
                    } else {
                        // Any other code only logs msg; the user gets no feedback beyond the
                        // closed dialog.
                        LogUtils.error(msg)
                    }
                }

                override fun onSuccess(data: String?) {
                    ProgressDialogUtil.dismissAll()
                    dismiss()

                    // Maps model fields gift_title, gift_type, experience_id, relation_id and
                    // course_type to the extras title, type, experience_id, id and course_type.
                    val intent = Intent(context, ExchangeSuccessActivity::class.java)
                    intent.putExtra("title", model.gift_title)
                    intent.putExtra("type", model.gift_type)
                    intent.putExtra("experience_id", model.experience_id)
                    intent.putExtra("id", model.relation_id)
                    intent.putExtra("course_type", model.course_type)
                    startActivity(intent)
                }
            })
        }

        closeImage.setOnClickListener {
            dismiss()
        }

    }

    /**
     * Queues removal of this fragment before super.show queues its add, so the two transactions
     * run in that order. Any exception from either step is printed and swallowed, and the dialog
     * then does not appear.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
