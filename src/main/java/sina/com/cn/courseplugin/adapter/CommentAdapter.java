/*
 * Feeds a RecyclerView with comment rows of two kinds, chosen per item by getItemViewType: an item
 * whose comment_type is -1 becomes a header row (type 0), bound with the user's comment flag and
 * star score, and any other item becomes a comment row (type 1) that is told whether it is the
 * last one. The header's lin_comment view gets a HolderClickListener built on this adapter.
 * onClick passes clicks on that id to the OnCommentClickListener, so setClickListener must be
 * called before such a click arrives.
 */
package sina.com.cn.courseplugin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.CommentModel;
import sina.com.cn.courseplugin.ui.baseCommon.BaseCourseAdapter;
import sina.com.cn.courseplugin.ui.viewholder.CommentHolder;
import sina.com.cn.courseplugin.ui.viewholder.CommentTopHolder;

@NBSInstrumented
public class CommentAdapter extends BaseCourseAdapter<CommentModel.DataBean> implements View.OnClickListener {
    /**
     * Kept so each created holder receives the same Context.
     */
    private Context context;
    public CommentAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Reassigned on every header inflation, so it refers only to the most recent header row.
     */
    private TextView commentView;
    public OnCommentClickListener clickListener;

    public void setClickListener(OnCommentClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty list yields type 0. Example: comment_type values -1, 3, 5 give types 0,
        // 1, 1.
        if (dataList != null && dataList.size() > 0){
            if (dataList.get(position).getComment_type() != -1){
                return 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only 0 and 1 come from getItemViewType; any other value would leave holder null.
        switch (viewType) {
            case 0:
                View view = inflater.inflate(R.layout.lcs_course_item_comment, parent, false);
                commentView = view.findViewById(R.id.lin_comment);
                commentView.setOnClickListener(new HolderClickListener(this));
                holder = new CommentTopHolder(view, context);
                break;
            case 1:
                View view1 = inflater.inflate(R.layout.lcs_course_comment_course_item, parent, false);
                holder = new CommentHolder(view1,context);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType){
            case 1:
                // With 4 items, only position 3 binds with true.
                if (position == dataList.size() - 1) {
                    ((CommentHolder) holder).bind(getItem(position), true);
                } else {
                    ((CommentHolder) holder).bind(getItem(position), false);
                }
                break;
            case 0:
                ((CommentTopHolder) holder).bind(getItem(position).getUser_is_comment(),getItem(position).getUser_comment_star());
                break;
        }
    }

    @Override
    public CommentModel.DataBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The instrumentation enter and exit calls bracket the dispatch, and the tracking call
        // runs after both.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.lin_comment){
            clickListener.onclick();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface OnCommentClickListener{
        void onclick();
    }
}
