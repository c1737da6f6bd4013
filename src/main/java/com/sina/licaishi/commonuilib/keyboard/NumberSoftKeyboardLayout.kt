/*
 * Custom ConstraintLayout that inflates a portrait or landscape ten-digit keypad with a delete
 * key, chosen by a styleable orientation attribute. Every key click reaches onClick, which first
 * updates a private NumberSoftKeyboard buffer and then passes the resulting text to the single
 * registered OnInputChangeListener. The buffer lives as long as this view, so text builds up
 * across clicks.
 */
package com.sina.licaishi.commonuilib.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sina.licaishi.commonuilib.R

/**
 *数字软键盘
 */
class NumberSoftKeyboardLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0)
    :ConstraintLayout(context, attrs, defStyleAttr) ,View.OnClickListener{

    /**
     * Created without a filter, so every digit press is appended.
     */
    private val numberSoftKeyboard by lazy {
        NumberSoftKeyboard()
    }

    private var onInputChangeListener: OnInputChangeListener? = null

    private var content :View

    init {
        val obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.NumberSoftKeyboardLayout)
        // Orientation 0, also the default when the attribute is missing, selects the portrait
        // layout; any other value selects landscape.
        content = if (obtainStyledAttributes.getInt(R.styleable.NumberSoftKeyboardLayout_orientation,0) == 0){
            // Passing this as root attaches the keypad to this layout, and View.inflate then
            // returns this layout itself.
            View.inflate(context, R.layout.layout_number_soft_keyboard,this)
        }else{
            View.inflate(context,R.layout.landscape_layout_number_soft_keyboard,this)
        }
        obtainStyledAttributes.recycle()

        // Both layout files must define all these ids; a missing one yields null and its
        // setOnClickListener call below would throw.
        val tv1 = content.findViewById<TextView>(R.id.tv1)
        val tv2 = content.findViewById<TextView>(R.id.tv2)
        val tv3 = content.findViewById<TextView>(R.id.tv3)
        val tv4 = content.findViewById<TextView>(R.id.tv4)
        val tv5 = content.findViewById<TextView>(R.id.tv5)
        val tv6 = content.findViewById<TextView>(R.id.tv6)
        val tv7 = content.findViewById<TextView>(R.id.tv7)
        val tv8 = content.findViewById<TextView>(R.id.tv8)
        val tv9 = content.findViewById<TextView>(R.id.tv9)
        val tv0 = content.findViewById<TextView>(R.id.tv0)
        val delete = content.findViewById<ImageView>(R.id.iv_delete)

        tv1.setOnClickListener(this)
        tv2.setOnClickListener(this)
        tv3.setOnClickListener(this)
        tv4.setOnClickListener(this)
        tv5.setOnClickListener(this)
        tv6.setOnClickListener(this)
        tv7.setOnClickListener(this)
        tv8.setOnClickListener(this)
        tv9.setOnClickListener(this)
        tv0.setOnClickListener(this)
        delete.setOnClickListener(this)
    }

    /**
     * The buffer is updated before the listener check, so digits pressed before a listener is set
     * still count toward the text.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv1 -> onInputChangeListener?.onInput(numberSoftKeyboard.onInput(1),1)
            R.id.tv2 -> onInputChangeListener?.onInput(numberSoftKeyboard.onInput(2),2)
            R.id.tv3 -> onInputChangeListener?.onInput(numberSoftKeyboard.onInput(3),3)
            R.id.tv4 -> onInputChangeListener?.onInput(numberSoftKeyboard.onInput(4),4)
            R.id.tv5 -> onInputChangeListener?.onInput(numberSoftKeyboard.onInput(5),5)
            R.id.tv6 -> onInputChangeListener?.onInput(numberSoftKeyboard.onInput(6),6)
            R.id.tv7 -> onInputChangeListener?.onInput(numberSoftKeyboard.onInput(7),7)
            R.id.tv8 -> onInputChangeListener?.onInput(numberSoftKeyboard.onInput(8),8)
            R.id.tv9 -> onInputChangeListener?.onInput(numberSoftKeyboard.onInput(9),9)
            R.id.tv0 -> onInputChangeListener?.onInput(numberSoftKeyboard.onInput(0),0)
            // On empty text this reports an empty string and changes nothing.
            R.id.iv_delete -> onInputChangeListener?.onDelete(numberSoftKeyboard.onDelete())
        }
    }


    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnInputListener(changeListener: OnInputChangeListener){
        this.onInputChangeListener = changeListener
    }
}
