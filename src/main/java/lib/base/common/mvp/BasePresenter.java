package lib.base.common.mvp;

/**
 * A screen's loader: the view calls these at its own lifecycle points.
 */
public interface BasePresenter {

    void onCreated();

    void loadNormal();

    void loadPullToRefresh();

    void onDestroy();
}
