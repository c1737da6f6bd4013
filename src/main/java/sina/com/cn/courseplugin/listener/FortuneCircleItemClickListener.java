/*
 * Callback interface notified with the FurtuneCircleItemInfo of a clicked fortune circle item.
 */
package sina.com.cn.courseplugin.listener;

import sina.com.cn.courseplugin.model.FurtuneCircleItemModel;

public interface FortuneCircleItemClickListener {

    //点击查看财富圈动态详情
    void onClickFurtuneCircleItem(FurtuneCircleItemModel.FurtuneCircleItemInfo info);

}
