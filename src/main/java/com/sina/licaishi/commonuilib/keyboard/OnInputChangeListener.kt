/*
 * Receives the whole text after each key, plus the pressed key on input.
 */
package com.sina.licaishi.commonuilib.keyboard

interface OnInputChangeListener{

    fun onInput(changeText:String, num:Int)

    fun onInput(changeText:String,c:Char)

    fun onDelete(changeText:String)
}
