/*
 * Receives the result of the introduction data request for IntroductionHaveTimeFragment. A failure
 * shows the returned content as a toast and hides the progress bar. A non-null model hides the
 * progress bar and is bound to the fragment, while a null model only shows a fixed toast message.
 */
package sina.com.cn.courseplugin.ui.fragment;

import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.model.InfinityModel;

class IntroductionDataCallback implements ResultCallback<InfinityModel> {
    final IntroductionHaveTimeFragment fragment;

    IntroductionDataCallback(IntroductionHaveTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, String content) {
        if (fragment.getContext() != null) {
            ToastUtil2.showToast(content);
        }
        fragment.dismissProgressBar();
    }

    @Override
    public void onSuccess(InfinityModel p_model) {
        if (p_model == null) {
            if (fragment.getContext() != null) {
                ToastUtil2.showToast("课程已下架");
            }
        } else {
            fragment.dismissProgressBar();
            fragment.bindModel(p_model);
        }
    }
}
