/*
 * Feeds a repeating list of reply strings. With two or more replies the item count is effectively
 * unbounded, and each position maps back onto the list by remainder, so scrolling cycles through
 * the replies.
 */
package sina.com.cn.courseplugin.channnel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sina.com.cn.courseplugin.R;

public class LcsCourseTalkReplyAdapter extends RecyclerView.Adapter<LcsCourseTalkReplyAdapter.ReplyViewHolder> {
    private List<String> replies;
    private Context context;

    public LcsCourseTalkReplyAdapter(List<String> replies, Context context) {
        this.replies = replies;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyViewHolder holder, int position) {
        // Example with three replies: position 7 gives 7 % 3 = 1, the second reply. An empty list
        // never binds, since the count is then zero.
        holder.mLcsCourseTalkReplyTv.setText(replies.get(position % replies.size()));
    }

    // With two or more replies the list scrolls endlessly
    @Override
    public int getItemCount() {
        return replies.size() < 2 ? replies.size() : Integer.MAX_VALUE;
    }

    @Override
    public long getItemId(int position) {
        if (replies != null && replies.size() > 0) {
            // Positions one full cycle apart get the same id, so repeated replies share ids.
            return position % replies.size();
        }
        return super.getItemId(position);
    }

    @NonNull
    @Override
    public ReplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout_ attributes of the item's root view, so the
        // layout manager supplies default layout parameters.
        ReplyViewHolder holder = new ReplyViewHolder(LayoutInflater.from(context).inflate(R.layout.lcs_course_reply_item_layout, null));
        return holder;
    }

    class ReplyViewHolder extends RecyclerView.ViewHolder {
        TextView mLcsCourseTalkReplyTv;

        public ReplyViewHolder(@NonNull View itemView) {
            super(itemView);
            mLcsCourseTalkReplyTv = itemView.findViewById(R.id.lcs_course_reply_item_tv);
        }
    }
}
