/*
 * Keeps typed text in a StringBuilder that grows by one key per input and shrinks from the end on
 * delete, returning the new text each time. An optional filter sees the text before each append
 * and can refuse the key, leaving the text unchanged.
 */
package com.sina.licaishi.commonuilib.keyboard

/**
 *数字键盘输入
 */
class NumberSoftKeyboard(private val filter:InputFilter? = null):ISoftKeyboard{

    private val sbText by lazy {
        StringBuilder()
    }

    override fun getText(): String {
        return sbText.toString()
    }

    override fun onDelete(): String {
        if (sbText.isEmpty()){
            return ""
        }
       return sbText.deleteCharAt(sbText.length - 1).toString()
    }

    override fun onInput(num: Int): String {
        // run always yields a non-null String, so the fallback after ?: is reached only when
        // filter is null.
        return filter?.run {
            if (allowToAppend(sbText.toString(),num)){
               sbText.append(num).toString()
            }else{
                sbText.toString()
            }
        } ?: sbText.append(num).toString()
    }

    override fun onInput(c: Char): String {
        return filter?.run {
            if (filter.allowToAppend(sbText.toString(),c)){
                sbText.append(c).toString()
            }else{
                sbText.toString()
            }
        } ?: sbText.append(c).toString()
    }
}
