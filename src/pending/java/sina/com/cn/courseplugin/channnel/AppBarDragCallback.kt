/*
 * Drag callback for an AppBarLayout behavior whose canDrag returns true, so the app bar can always
 * be dragged.
 */
package sina.com.cn.courseplugin.channnel

import com.google.android.material.appbar.AppBarLayout

/**
 * 设置appbar是否可拖动
 */
class AppBarDragCallback internal constructor() : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return true
    }
}
