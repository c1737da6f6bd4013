/*
 * Declares a package-private class with no fields or methods.
 */
package sina.com.cn.courseplugin.ui.view;

class LayoutManagerTypeMapping {
}
