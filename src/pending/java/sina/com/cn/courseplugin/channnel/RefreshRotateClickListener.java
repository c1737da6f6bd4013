/*
 * On a click, spins HomeLiveSubAttentionFragment's changeIcon and reloads the fragment, using the
 * clicked view's tag as the recommendation id. OnSingleClickListener supplies the onSingleClick
 * hook.
 */
package sina.com.cn.courseplugin.channnel;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;

class RefreshRotateClickListener extends OnSingleClickListener {

    private HomeLiveSubAttentionFragment fragment;

    RefreshRotateClickListener(HomeLiveSubAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View v) {
        // 创建RotateAnimation 从 0 - 359 生成动画
        RotateAnimation animation = new RotateAnimation(0f, 359f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // 设置点击的时间即动画速度
        animation.setDuration(500);
        // 设置重复格式
        animation.setRepeatMode(ValueAnimator.RESTART);
        // 设置重复转的次数
        animation.setRepeatCount(1);
        // 执行动画
        fragment.changeIcon.startAnimation(animation);
        // The spin lasts 500 ms and repeats once with RESTART, giving two full turns in about one
        // second. A view with no tag reloads with null, which AttentionDataCallback treats as a
        // full reload rather than a swap of the teacher set.
        String last_id = v.getTag() == null ? null : (String) v.getTag();
        fragment.loadData(last_id);
    }
}
