/*
 * Receives the follow request result for PersonIntroFollowClickListener. Success switches the
 * holder's button to its home page state and sets the planner's attention flag, so the next tap
 * opens the home page; failure toasts the returned message.
 */
package sina.com.cn.courseplugin.ui.viewholder;

import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

class PersonIntroFollowCallback implements ResultCallback<String> {

    final PersonIntroFollowClickListener listener;

    PersonIntroFollowCallback(PersonIntroFollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String data) {
        listener.summary.attentionText.setText("进主页");
        listener.summary.attentionText.setSelected(true);
        listener.summary.plannerInfo.setIs_attention(1);

        ToastUtil2.showToast("成功关注理财师");
    }

    @Override
    public void onFailure(int code, String message) {
        ToastUtil2.showToast(message);
    }
}
