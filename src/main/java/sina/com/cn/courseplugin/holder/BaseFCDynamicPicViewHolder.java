/*
 * Row holder for dynamics with pictures; it adds comment and praise counts to the header and text
 * binding of its base class. bind first lets the base class store the item and fill the header,
 * title and description, then keeps its own reference and fills the counts. Click handling for
 * both count views is set up once in the constructor.
 */
package sina.com.cn.courseplugin.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.listener.FortuneCircleDetailListener;
import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel;

public class BaseFCDynamicPicViewHolder extends BaseFCDynamicViewHolder {

    final TextView commentNumView;
    final TextView praiseNumView;
    protected FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo picDynamicInfo;

    public BaseFCDynamicPicViewHolder(@NonNull View itemView, FortuneCircleDetailListener mListener) {
        super(itemView,mListener);
        commentNumView = itemView.findViewById(R.id.tv_comment_num);
        praiseNumView = itemView.findViewById(R.id.tv_praise_num);
        commentNumView.setOnClickListener(new DynamicCommentClickListener(this, mListener));
        praiseNumView.setOnClickListener(new DynamicPraiseClickListener(this, itemView, mListener));
    }

    public void bindCounts(FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo dynamicInfo) {
        if (dynamicInfo == null) {
            return;
        }
        // An empty or "0" count shows as blank text; the text is set in both branches, so a
        // recycled row never keeps an old count.
        if (!TextUtils.isEmpty(dynamicInfo.comment_num) && !TextUtils.equals("0", dynamicInfo.comment_num)) {
            commentNumView.setText(dynamicInfo.comment_num);
        } else {
            commentNumView.setText("");
        }
        Drawable drawable;
        // An is_praise value of 1 selects the praised icon; any other value, including 0, selects
        // the unpraised one.
        if (dynamicInfo.is_praise == 1) {
            drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.lcs_course_ic_praise);
            if (drawable != null) {
                // setCompoundDrawables draws using the drawable's own bounds, so they must be set
                // to its size or the icon would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
        } else {
            drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.lcs_course_ic_no_praise);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
        }
        // The left icon is replaced only when the resource loaded; otherwise the previous icon
        // stays.
        if (drawable != null) {
            praiseNumView.setCompoundDrawables(drawable, null, null, null);
        }
        if (!TextUtils.isEmpty(dynamicInfo.praise_num) && !TextUtils.equals("0", dynamicInfo.praise_num)) {
            praiseNumView.setText(dynamicInfo.praise_num);
        } else {
            praiseNumView.setText("");
        }
    }

    @Override
    public void bind(FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo dynamicInfo) {
        super.bind(dynamicInfo);
        picDynamicInfo = dynamicInfo;
        bindCounts(dynamicInfo);
    }

}
