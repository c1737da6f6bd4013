package com.sina.licaishicircle.common;

import com.pelrezo.framework.network.volley.ApiEvent;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.fragment.SinaBaseFragment;

/**
 * The circle's fragments: the base library's fragment, whose sign-in events the app's protocol
 * handles (a visible page leads a signed-out user to sign in).
 */
public abstract class BaseFragment extends SinaBaseFragment {

    @Override
    public void onReceiverMessageEvent(ApiEvent event) {
        if (getActivity() != null) {
            ModuleProtocolUtils.dealLoginState(getActivity(), event, isBaseFragmentVisible());
        }
    }
}
