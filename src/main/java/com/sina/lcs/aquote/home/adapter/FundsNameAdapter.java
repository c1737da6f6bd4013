/*
 * Binds the name and code column of a Finance row, showing "载入中..." and "--" until the record has
 * a security name. It also writes the shown name back into the record as its plate name.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.sina.lcs.baseui.dx_recyclerview.adapter.PartialLoadAdapter;
import com.sina.lcs.baseui.dx_recyclerview.viewholder.BaseViewHolder;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.Finance;

public class FundsNameAdapter extends PartialLoadAdapter<Finance> {

    private String type;

    public FundsNameAdapter(Context context, int dataSize, Finance data, String type) {
        super(context, dataSize, data);
        this.type = type;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.quote_item_funds_name;
    }

    @Override
    protected void convert(BaseViewHolder holder, Finance data) {
        String name = "载入中...";
        String code = "--";
        TextView tv = holder.getView(R.id.item_funds_name);
        if (!TextUtils.isEmpty(data.getSecurityName())) {
            name = data.getSecurityName();
            // For "行业" the code is shown whole. For all other types its first two characters are
            // dropped, as with a market prefix.
            if ("行业".equals(type)) {
                code = data.getSecurityCode();
            } else code = data.getSecurityCode().substring(2);
            // Names longer than six characters use 12sp so they fit. A placeholder row keeps
            // whatever size the holder had before.
            if (name.length() > 6) {
                tv.setTextSize(12f);
            } else tv.setTextSize(15f);
        }
        tv.setText(name);
        // The placeholder is stored too when the name is still empty.
        data.setPlateName(name);
        holder.setText(R.id.item_funds_name_code, code);
    }
}
