/*
 * Subclasses PopupWindow without adding or overriding anything.
 */
package sina.com.cn.courseplugin.ui.view;

import android.widget.PopupWindow;

public class SimplePopupWindow extends PopupWindow {
}
