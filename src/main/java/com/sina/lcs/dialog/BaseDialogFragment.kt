/*
 * Base for dialog fragments whose show skips DialogFragment's own show path: it writes the shown
 * flags directly and adds the fragment in a transaction of its own.
 */
package com.sina.lcs.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

open class BaseDialogFragment : DialogFragment() {

    /**
     * 通过反射设置DialogFragment的内部状态，并以commitAllowingStateLoss提交，已添加时不再重复显示
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (this.isAdded) {
            return
        }
        //修改 mDismissed为false
        try {
            val e = DialogFragment::class.java.getDeclaredField("mDismissed")
            e.isAccessible = true
            e.setBoolean(this, false)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        try {
            val e = DialogFragment::class.java.getDeclaredField("mShownByMe")
            e.isAccessible = true
            e.setBoolean(this, true)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        val ft = manager.beginTransaction()
        ft.add(this, tag)
        // Unlike commit, this does not throw when the host has already saved its state.
        ft.commitAllowingStateLoss()

    }

}
