/*
 * Fills a notice row with the item's title and publish date as given. A tap opens a web page with
 * the notice: the link, prefixed with the base PDF URL, is used when present; otherwise the plain
 * URL is used. When both are exactly empty strings, a toast is shown instead.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.model.DiscoverNoticeModel;
import com.sina.licaishilibrary.constants.Constants;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.util.ToastUtil2;

public class DiscoverNoticeViewHolder extends RecyclerView.ViewHolder {

    private TextView title;
    private TextView time;

    public DiscoverNoticeViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.discover_tv_title);
        time = (TextView) itemView.findViewById(R.id.discover_tv_time);
    }

    public void rendView(final DiscoverNoticeModel.DataBean  model){
        // A null model returns early, leaving the recycled row's earlier text and listener in
        // place.
        if(model == null){
            return;
        }
        title.setText(model.getTitle());
        time.setText(model.getPublishdate());
        itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Always false here; it is passed as the third argument of jumpToH5.
                boolean flag = false;
                // Both fields must equal "" exactly for the toast; a null link or URL does not
                // match and continues to the jump.
                if ("".equals(model.getLink()) && "".equals(model.getUrl())) {
                    ToastUtil2.showMessage("未找到公告");
                    return;
                }
                String vurl = model.getUrl();
                // The link takes precedence: for a link "a.pdf", vurl becomes
                // Constants.getBasePdfUrl() + "a.pdf". TextUtils.isEmpty treats a null link as
                // empty, so vurl then stays as the model's URL.
                if (!TextUtils.isEmpty(model.getLink())) {
                    vurl = Constants.getBasePdfUrl() + model.getLink();
                }
                ModuleProtocolUtils.getCommonModuleProtocol(v.getContext()).jumpToH5(
                        v.getContext(), vurl, flag, false, model.getTitle(), true);
            }
        });
    }
}
