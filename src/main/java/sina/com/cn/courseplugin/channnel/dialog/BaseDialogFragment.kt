/*
 * Base for title-less dialog fragments that fill the screen. Subclasses supply a layout id and
 * override three hooks that onViewCreated calls in order: initView, setViewListener, initData.
 * Once the activity is created, the window gets a transparent background and stretches to match
 * its parent. An ElapsedTimer is started on every resume. show first removes this fragment and
 * then shows it, printing any exception instead of throwing it. validateBottomAnim anchors the
 * window at the bottom with the bottom-dialog animation style, so it needs the dialog to exist
 * already.
 */
package sina.com.cn.courseplugin.channnel.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.tools.ElapsedTimer

open class BaseDialogFragment : androidx.fragment.app.DialogFragment() {
    val mReportUtils = ElapsedTimer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Window features must be requested before content is added, which is why this happens
        // where the dialog is first created.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // getLayoutId returns 0 unless overridden, and inflating resource 0 would throw, so every
        // subclass must supply a layout.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onResume() {
        super.onResume()
        mReportUtils.markStart()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setViewListener()
        initData()
    }

    override fun show(manager: androidx.fragment.app.FragmentManager, tag: String?) {
        try {
            // The removal of this fragment, if it is already added, is committed before show adds
            // it again. Any exception is printed and the dialog is then not shown.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun validateBottomAnim() {
        dialog?.window?.run {
            // Clearing the decor padding lets the content reach the window's edges when it is
            // anchored at the bottom.
            decorView.setPadding(0, 0, 0, 0)
            val attributes = attributes
            attributes.gravity = Gravity.BOTTOM
            attributes.windowAnimations = R.style.lcs_course_bottom_dialog_animation
            this.attributes = attributes
        }
    }

    /**
     * 设置布局
     *
     * @return layout id
     */
    open fun getLayoutId() = 0

    /**
     * 设置view
     * */
    open fun initView() {

    }

    /**
     * 设置view点击事件
     * */
    open fun setViewListener() {

    }

    /**
     * 初始化数据
     * */
    open fun initData() {

    }
}
