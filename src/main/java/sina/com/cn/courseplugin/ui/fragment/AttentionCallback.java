/*
 * Handles the reply to a follow or unfollow request for IntroductionNoTimeFragment: a failure only
 * shows the server message, while a success restyles the fragment's attention button and records
 * the new attentionState, picked by opt.
 */
package sina.com.cn.courseplugin.ui.fragment;

import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.R;

class AttentionCallback implements ResultCallback<String> {
    final IntroductionNoTimeFragment fragment;
    final String opt;

    AttentionCallback(IntroductionNoTimeFragment fragment, String opt) {
        this.fragment = fragment;
        this.opt = opt;
    }

    @Override
    public void onFailure(int i, String s) {

        ToastUtil2.showToast(s);
    }

    @Override
    public void onSuccess(String s) {

        // Any opt other than exactly "add" takes the unfollow branch, which sets attentionState to
        // 0; opt must be non-null here.
        if (opt.equals("add")) {
            fragment.attentionButton.setText("已关注");
            fragment.attentionButton.setBackgroundResource(R.drawable.lcs_course_ic_course_buttton_hui_defa);
            fragment.attentionState = 1;
        } else {
            fragment.attentionButton.setText("关注");
            fragment.attentionButton.setBackgroundResource(R.drawable.lcs_course_ic_course_buttton_red_defa);
            fragment.attentionState = 0;
        }

    }
}
