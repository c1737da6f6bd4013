/*
 * Callback a TabIndicator2 uses to request a redraw after moving.
 */
package sina.com.cn.courseplugin.widget.indicator;

public interface InvalidateListener {
    /**
     * 数据有更新，需要更新
     */
    void notifyInvalidate();
}
