package com.sina.licaishi.commonuilib.view;

import com.pelrezo.framework.network.httpserver.BaseWrapper;
import com.pelrezo.framework.network.httpserver.DataCallback;

/**
 * A request callback that shows the request's state on a ProgressLayout, when it is given one:
 * progress while it loads, the content on success and the error view on failure. Subclasses add
 * what they do with the answer.
 */
public class IViewDefImpl<JsonBean, Wrapper extends BaseWrapper<JsonBean>> extends DataCallback<JsonBean, Wrapper> {

    private final ProgressLayout progressLayout;

    public IViewDefImpl() {
        this(null);
    }

    public IViewDefImpl(ProgressLayout progressLayout) {
        this.progressLayout = progressLayout;
    }

    @Override
    public void onLoading() {
        if (progressLayout != null) {
            progressLayout.showProgress();
        }
    }

    @Override
    public void onSuccess(Wrapper wrapper) {
        if (progressLayout != null) {
            progressLayout.showContent();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (progressLayout != null) {
            progressLayout.showError();
        }
    }
}
