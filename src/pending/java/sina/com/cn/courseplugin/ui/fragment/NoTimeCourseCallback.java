/*
 * Receives the no-time course details for its fragment. A non-null model hides the progress bar
 * and is bound to the fragment, while a null result or a failure shows a toast if the fragment
 * still has a context.
 */
package sina.com.cn.courseplugin.ui.fragment;

import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.model.InfinityModel;

class NoTimeCourseCallback implements ResultCallback<InfinityModel> {
    final IntroductionNoTimeFragment fragment;

    NoTimeCourseCallback(IntroductionNoTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(InfinityModel result) {

        // A null result returns before dismissProgressBar and bindModel, so the progress bar is
        // left as it is.
        if (result == null) {
            if (fragment.getContext() != null) {
                ToastUtil2.show("课程已下架");
            }
            return;
        }
        fragment.dismissProgressBar();
        fragment.bindModel(result);
    }

    @Override
    public void onFailure(int errorType, String errorMsg) {
        // Any exception from the toast or from dismissing the progress bar is caught and printed,
        // so it does not escape the callback.
        try {

            if (fragment.getContext() != null) {
                ToastUtil2.show(errorMsg);
            }

            fragment.dismissProgressBar();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
