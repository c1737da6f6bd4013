package cn.com.solrinix.kaihu.fragment.previewvideo;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentConfig;

/**
 * The preview page's presenter: {@link PreviewVideoPresenter}'s checks of the clip and its hand-back,
 * and, for the page's "record again", the record step with the same request.
 */
public class PreviewPresenter<T extends PreviewView> extends PreviewVideoPresenter<T> {

    public FragmentConfig getFragmentConfig() {
        return createRecordFragment();
    }
}
