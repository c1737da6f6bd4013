/*
 * Shows a bottom-anchored dialog in which the user types a number on a custom numeric soft
 * keyboard and confirms it, passing the parsed value to an optional listener. onCreateView picks a
 * portrait or landscape layout, and onStart then resizes the dialog window to match that choice.
 * onViewCreated connects the keyboard callbacks, which copy the keyboard's text into the display
 * field, and the confirm button, which reads that field back.
 */
package com.sina.licaishi.ui.dialog

import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.keyboard.NumberSoftKeyboardLayout
import com.sina.licaishi.commonuilib.keyboard.OnInputChangeListener

/**
 * Description:礼物合计数输入弹框
 */
@NBSInstrumented
class GiftNumInputDialogFragment(private val inputListener: InputListener? = null) : DialogFragment(){

    interface InputListener {
        fun submit(num: Int)
    }

    /**
     * Any orientation other than portrait, including undefined, falls through to the landscape
     * layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val orientation = resources.configuration.orientation
        val view = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            inflater.inflate(R.layout.popup_window_gift_num_input, container, false)
        } else {
            inflater.inflate(R.layout.popup_window_gift_num_input_landscape, container, false)
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog == null) {
            return
        }
        val window = dialog.window?: return
        // A color value of 0 is fully transparent, so only the inflated layout's own background
        // shows.
        window.setBackgroundDrawable(ColorDrawable(0))

        //计算 竖屏/横屏 下视图高度
        val dp = resources.displayMetrics.density
        val orientation = resources.configuration.orientation
        //屏幕宽高
        val screenWidth = ViewGroup.LayoutParams.MATCH_PARENT
        // The height is a fixed dp value turned into pixels and truncated. For example, at density
        // 3.0 portrait gives 276 × 3 = 828 px, while landscape gives 666 px.
        val screenHeight = (dp * if (orientation == Configuration.ORIENTATION_PORTRAIT) 276 else 222).toInt()
        val attributes = window.attributes
        attributes.width = screenWidth
        attributes.height = screenHeight
        attributes.gravity = Gravity.BOTTOM
        // A dim amount of zero leaves the screen behind the dialog unshaded.
        attributes.dimAmount = 0.0f
        window.attributes = attributes
    }

    override fun onViewCreated(content: View, savedInstanceState: Bundle?) {
        super.onViewCreated(content, savedInstanceState)

        val tvInput = content.findViewById<TextView>(R.id.tv_input)
        val btn = content.findViewById<TextView>(R.id.btn_confirm)
        // If the text is empty, not numeric or outside Int range, toInt throws, the field is
        // cleared and nothing is submitted. dismiss still runs in every case, including when there
        // is no listener.
        btn.setOnClickListener {
            if (inputListener != null) {
                try {
                    inputListener.submit(tvInput.text.toString().toInt())
                } catch (e: NumberFormatException) {
                    tvInput.text = ""
                }
            }

            dismiss()
        }
        val keyboard = content.findViewById<NumberSoftKeyboardLayout>(R.id.keyboard_layout)
        // Each callback passes the keyboard's whole current text, so the field is replaced rather
        // than appended to.
        keyboard.setOnInputListener(object : OnInputChangeListener {
            override fun onInput(text: String, key: Char) {
                tvInput.text = text
            }

            override fun onInput(text: String, key: Int) {
                tvInput.text = text
            }

            override fun onDelete(text: String) {
                tvInput.text = text
            }
        })
    }
}
