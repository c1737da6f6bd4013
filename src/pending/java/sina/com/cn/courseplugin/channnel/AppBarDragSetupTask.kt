/*
 * Runnable that CourseListCallback posts to the app bar; when run, it installs a new
 * AppBarDragCallback on the app bar's behavior, found through the callback's fragment view.
 */
package sina.com.cn.courseplugin.channnel

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout

import sina.com.cn.courseplugin.R

internal class AppBarDragSetupTask(private val callback: CourseListCallback) : Runnable {
    /**
     * 设置appbar是否可拖动
     */
    override fun run() {
        // Returns when the fragment view, the app bar or its layout params are missing.
        if (callback.fragment.view?.findViewById<AppBarLayout>(R.id.mAppBarLayout)?.layoutParams == null) {
            return
        }
        // The app bar must sit in a CoordinatorLayout for this cast; a null behavior means nothing
        // is set.
        val layoutParams = callback.fragment.view?.findViewById<AppBarLayout>(R.id.mAppBarLayout)?.layoutParams
        (layoutParams as CoordinatorLayout.LayoutParams?)?.let {
            (it.behavior as AppBarLayout.Behavior?)?.setDragCallback(AppBarDragCallback())
        }
    }
}
