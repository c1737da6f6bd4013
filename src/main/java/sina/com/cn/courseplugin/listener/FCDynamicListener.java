package sina.com.cn.courseplugin.listener;

import android.widget.TextView;

import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel;

/**
 * Click callbacks of a fortune circle dynamic card shown outside the circle (the recommend feed):
 * those of {@link FortuneCircleDetailListener}, plus the item tap and the attention control, which
 * shows only where {@link #isShowAttention()} says so.
 */
public interface FCDynamicListener extends FortuneCircleDetailListener {
    void onItemClick(FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo info);

    void onClickAttention(FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo info, TextView tvAttention);

    boolean isShowAttention();
}
