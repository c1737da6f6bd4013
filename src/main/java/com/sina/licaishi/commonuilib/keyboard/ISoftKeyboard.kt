/*
 * Keyboard text buffer: each input or delete call returns the resulting text.
 */
package com.sina.licaishi.commonuilib.keyboard

interface ISoftKeyboard{
    fun onInput(num:Int):String

    fun onInput(c:Char):String

    fun onDelete():String

    fun getText():String
}
