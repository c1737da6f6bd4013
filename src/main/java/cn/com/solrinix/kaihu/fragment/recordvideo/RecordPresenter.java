package cn.com.solrinix.kaihu.fragment.recordvideo;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.BasePresenter;
import cn.com.solrinix.kaihu.h5request.KhDataBean;

/**
 * What the record page asks of its presenter.
 */
public abstract class RecordPresenter<V extends RecordView> extends BasePresenter<V> {

    /** The page's views are found: the presenter takes the surface and the action button. */
    public abstract void start();

    public abstract void onScreenWidthChanged(int width);

    /** The page's request, or null. */
    public abstract KhDataBean getKhData();
}
