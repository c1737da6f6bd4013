/*
 * Applies a successful like or unlike request to the UI. It flips the dynamic item's is_praise
 * flag, swaps the praise icon on the TextView and moves the stored praise count by one. A count of
 * zero or less is stored as an empty string, so no number is shown. On failure the error is shown
 * as a toast.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel;

/**
 * 点赞切换回调
 * 处理点赞/取消点赞请求的响应，更新UI状态
 */
class PraiseToggleCallback implements ResultCallback<Object> {
    /** 父回调外部类引用 */
    private final FortuneCircleDetailCallback2 parent;
    /** 动态信息 */
    private final FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo dynamicInfo;
    /** 点赞文本视图，用于更新UI */
    private final TextView praise;

    PraiseToggleCallback(FortuneCircleDetailCallback2 parent,
                         FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo dynamicInfo, TextView praise) {
        this.parent = parent;
        this.dynamicInfo = dynamicInfo;
        this.praise = praise;
    }

    @Override
    public void onSuccess(Object result) {
        // Both must be present, since the model is changed and the view is redrawn below.
        if (dynamicInfo == null || praise == null) {
            return;
        }
        // 切换点赞状态并更新UI
        Drawable drawable = null;
        // The flag is toggled locally, not read from the response. 1 means liked; any other value
        // is treated as not liked and becomes 1.
        if (dynamicInfo.is_praise == 1) {
            dynamicInfo.is_praise = 0;
            drawable = ContextCompat.getDrawable(praise.getContext(), R.drawable.lcs_course_ic_no_praise);
        } else {
            dynamicInfo.is_praise = 1;
            drawable = ContextCompat.getDrawable(praise.getContext(), R.drawable.lcs_course_ic_praise);
        }
        if (drawable != null) {
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            praise.setCompoundDrawables(drawable, null, null, null);
        }
        try {
            int num = 0;
            if (!TextUtils.isEmpty(dynamicInfo.praise_num)) {
                num = Integer.parseInt(dynamicInfo.praise_num);
            }
            // Examples: "5" with the item now unliked gives 4 and text "4"; "" with the item now
            // liked gives 1; "1" unliked gives 0, stored and shown as "". If parsing throws, the
            // flag and icon have already changed and the text stays as it was.
            if (dynamicInfo.is_praise == 1) {
                num++;
            } else {
                num--;
            }
            if (num <= 0) {
                dynamicInfo.praise_num = "";
            } else {
                dynamicInfo.praise_num = String.valueOf(num);
            }
            praise.setText(dynamicInfo.praise_num);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onFailure(int code, String error) {
        ToastUtil2.showToast(error);
    }
}
