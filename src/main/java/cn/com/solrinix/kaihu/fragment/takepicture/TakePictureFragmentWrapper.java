package cn.com.solrinix.kaihu.fragment.takepicture;

import android.os.Bundle;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.BaseFragmentBinding;

/**
 * The picture step: {@link TakePictureFragmet} with {@link TakePicturePresenter}; the arguments
 * carry the page's request under "PICTRUEBEAN".
 */
public class TakePictureFragmentWrapper extends BaseFragmentBinding {
    public TakePictureFragmentWrapper(Bundle arguments) {
        super(TakePictureFragmet.class, TakePicturePresenter.class, arguments);
    }
}
