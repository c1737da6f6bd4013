package cn.com.solrinix.kaihu.fragment.recordvideo;

import android.os.Bundle;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.BaseFragmentBinding;

/**
 * The record step as the preview opens it again: {@link RecordVideoFragment} with
 * {@link RecordVideoPresenter}; the arguments carry the request under "RECORDVIDEO".
 */
public class RecordVideoFragmentBinding extends BaseFragmentBinding {
    public RecordVideoFragmentBinding(Bundle arguments) {
        super(RecordVideoFragment.class, RecordVideoPresenter.class, arguments);
    }
}
