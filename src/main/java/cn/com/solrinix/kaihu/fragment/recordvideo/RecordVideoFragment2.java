package cn.com.solrinix.kaihu.fragment.recordvideo;

import android.os.Bundle;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.BaseFragmentBinding;

/**
 * The record step as the page's request opens it: {@link RecordVideoFragment} with
 * {@link RecordVideoPresenter}; the arguments carry the request under "RECORDVIDEO".
 */
public class RecordVideoFragment2 extends BaseFragmentBinding {
    public RecordVideoFragment2(Bundle arguments) {
        super(RecordVideoFragment.class, RecordVideoPresenter.class, arguments);
    }
}
