/*
 * Lets a caller refuse to append a digit or character to existing text.
 */
package com.sina.licaishi.commonuilib.keyboard

interface InputFilter{
    fun allowToAppend(orginalText:String,appendNum:Int):Boolean

    fun allowToAppend(orginalText:String,appendNum:Char):Boolean
}
