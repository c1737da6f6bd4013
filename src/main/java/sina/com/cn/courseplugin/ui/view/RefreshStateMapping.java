/*
 * Declares a public final class with no fields or methods.
 */
package sina.com.cn.courseplugin.ui.view;

public final class RefreshStateMapping {
}
