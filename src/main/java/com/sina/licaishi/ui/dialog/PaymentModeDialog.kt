/*
 * A bottom sheet that offers up to three payment methods, identified by the codes "ali", "wx" and
 * "hw". It shows only the rows whose code appears in the "pay_way" argument list. Picking a row
 * passes its code to the callback set through setOnItemSelectedListener and then closes the sheet.
 * The callback lives only in this instance, so it must be set before the user taps.
 */
package com.sina.licaishi.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sina.licaishi.R

class PaymentModeDialog : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.LcsShareCustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_bottom_payment_mode, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 从Argument中获取支付方式列表，并根据具体项设置是否显示对应项目

        val payWays = arguments?.get("pay_way") as? List<*>
        // A missing or non-list argument leaves payWays null, which hides all three rows. Example:
        // ["wx"] shows only the WeChat row.
        if (payWays?.contains("ali") != true)
            view.findViewById<LinearLayout>(R.id.ll_zfb).visibility = View.GONE
        if (payWays?.contains("wx") != true)
            view.findViewById<LinearLayout>(R.id.ll_wechat).visibility = View.GONE
        if (payWays?.contains("hw") != true)
            view.findViewById<LinearLayout>(R.id.ll_hw).visibility = View.GONE


        // Cancel closes the sheet without calling the listener.
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        view.findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener {
            listener?.invoke("wx")
            dismiss()
        }
        view.findViewById<LinearLayout>(R.id.ll_zfb).setOnClickListener {
            listener?.invoke("ali")
            dismiss()
        }
        view.findViewById<LinearLayout>(R.id.ll_hw).setOnClickListener {
            listener?.invoke("hw")
            dismiss()
        }
    }
    /**
     * Stays null until setOnItemSelectedListener is called; until then a tap only dismisses the
     * sheet.
     */
    private var listener: ((String) -> Unit)? = null

    fun setOnItemSelectedListener(listener: ((String) -> Unit)) {
        this.listener = listener
    }

}
