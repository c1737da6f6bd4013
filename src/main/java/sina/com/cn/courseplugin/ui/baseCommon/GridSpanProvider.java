/*
 * Lets a list item report how many grid columns it spans.
 */
package sina.com.cn.courseplugin.ui.baseCommon;

public interface GridSpanProvider {

    int getGridSpan();

}
