/*
 * Callback set for actions on a fortune circle dynamic entry. Avatar, header, praise, comment and
 * join clicks each get the entry's info; praise and comment also get the TextView involved. A
 * picture click gets an index and the entry's image list.
 */
package sina.com.cn.courseplugin.listener;

import android.widget.TextView;

import java.util.List;

import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel;

public interface FortuneCircleDetailListener {
    void onClickAvator(FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo info);

    void onClickDynamicHead(FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo info);

    void onClickDynamicPraise(FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo info, TextView tvPraise);

    void onClickDynamicComment(FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo info, TextView tvComment);

    void onClickDynamicPic(int index, List<FurtuneCirlceDetailModel.ImageInfo> imageInfo);

    void onClickJoinFC(FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo info);
}
