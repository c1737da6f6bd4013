/*
 * Applies the result of a follow or unfollow request to the fragment that sent it. On success it
 * sets the fragment's button label, background and attentionState according to opt, and on failure
 * it only shows the error message.
 */
package sina.com.cn.courseplugin.ui.fragment;

import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.R;

class FollowStringCallback implements ResultCallback<String> {
    final IntroductionHaveTimeFragment fragment;
    final String opt;

    FollowStringCallback(IntroductionHaveTimeFragment fragment, String opt) {
        this.fragment = fragment;
        this.opt = opt;
    }

    @Override
    public void onSuccess(String result) {
        // Only the exact string "add" counts as a follow, and any other opt, such as "del", is
        // handled as an unfollow that resets attentionState to 0.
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

    @Override
    public void onFailure(int errorType, String errorMsg) {
        ToastUtil2.show(errorMsg);
    }
}
