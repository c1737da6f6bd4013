/*
 * Row holder for a dynamic the user may not read. It keeps the header, hides the title and
 * description, and shows a prompt whose text depends on whether the content has been taken down.
 */
package sina.com.cn.courseplugin.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.listener.FortuneCircleDetailListener;
import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel;

public class FCDynamicNoPermissionViewHolder extends BaseFCDynamicViewHolder {

    /**
     * Set once at construction; chooses between the taken-down prompt and the join-to-read-free
     * prompt.
     */
    boolean removed;
    private final TextView buyTextView;

    public FCDynamicNoPermissionViewHolder(@NonNull View itemView, boolean removed, FortuneCircleDetailListener mListener) {
        super(itemView,mListener);
        this.removed = removed;
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        buyTextView = itemView.findViewById(R.id.tv_buy_text);
        // The join block gets its own listener, built from this holder and the shared listener.
        itemView.findViewById(R.id.rl_join_furtune_cirlce_block).setOnClickListener(new JoinClickListener(this,mListener));
    }

    @Override
    public void bind(FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo dynamicInfo) {
        super.bind(dynamicInfo);
        // Hidden after super.bind, which may have just made them visible.
        titleView.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
        if (removed) {
            buyTextView.setText("当前知识社已下架");
        } else {
            buyTextView.setText("开通知识社免费看");
        }
    }
}
