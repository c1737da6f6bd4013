/*
 * Receives planner info for IntroductionPlayerFragment and hands any non-null model to bindModel;
 * a null model is ignored.
 */
package sina.com.cn.courseplugin.ui.fragment;

import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.model.InfinityModel;

class PlannerInfoCallback implements ResultCallback<InfinityModel> {
    final IntroductionPlayerFragment fragment;

    PlannerInfoCallback(IntroductionPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int i, String s) {

        // Skips the toast once the fragment has no context, for example after it is detached.
        if (fragment.getContext() != null) {
            ToastUtil2.showToast(s);
        }
    }

    @Override
    public void onSuccess(InfinityModel model) {
        if (model != null) {
            fragment.bindModel(model);
        }
    }
}
