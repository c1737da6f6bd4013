package cn.com.solrinix.kaihu.fragment.previewvideo;

/**
 * The preview page's own contract: it shows messages as toasts and resets by pausing the clip.
 */
public interface PreviewView<T extends PreviewPresenter> extends PreviewVideoView<T> {
    void showToast(String msg);

    void pauseVideo();

    @Override
    default void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    default void resetView() {
        pauseVideo();
    }
}
