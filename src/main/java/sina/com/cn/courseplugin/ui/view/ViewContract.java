/*
 * Declares a public interface with no methods or constants.
 */
package sina.com.cn.courseplugin.ui.view;

public interface ViewContract {
}
