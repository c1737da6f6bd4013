/*
 * Receives the follow request result for DetailPlannerAttentionClickListener. Success flips the
 * summary's button to its home page state and sets the attention flag on the planner that listener
 * captured, so its next tap takes the home page branch; failure toasts the returned message.
 */
package sina.com.cn.courseplugin.ui.viewholder;

import android.view.View;

import com.sina.licaishi.lcs_share.utils.ToastUtil;
import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

class PlannerFollowCallback implements ResultCallback<String> {
    final DetailPlannerAttentionClickListener listener;
    final View v;
    PlannerFollowCallback(DetailPlannerAttentionClickListener listener, View v) {
        this.listener = listener;
        this.v = v;
    }

    @Override
    public void onSuccess(String data) {
        listener.summary.attentionText.setText("进主页");
        listener.summary.attentionText.setSelected(true);
        listener.planner.setIs_attention(1);
        ToastUtil.showMessage(v.getContext(), "成功关注理财师");
    }

    @Override
    public void onFailure(int code, String message) {
        ToastUtil2.showToast(message);
    }
}
