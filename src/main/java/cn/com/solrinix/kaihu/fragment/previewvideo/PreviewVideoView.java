package cn.com.solrinix.kaihu.fragment.previewvideo;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentView;

/**
 * The preview page as {@link PreviewVideoPresenter} drives it.
 */
public interface PreviewVideoView<T extends PreviewVideoPresenter> extends FragmentView<T> {
    /** Shows the clip at path with its first frame as cover, ready to play. */
    void showVideo(String path);

    void showMessage(String msg);

    /** Stops showing the clip before it is handed on. */
    void resetView();
}
