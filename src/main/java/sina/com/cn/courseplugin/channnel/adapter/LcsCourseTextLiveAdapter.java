/*
 * Binds hot text-live items into rows showing the question, the answerer's avatar and the reply,
 * with both texts colored between pairs of "$" signs. buildHighlightedText finds every "$" with
 * findIndexes and spans each consecutive pair. The divider is hidden on the first row only. A tap
 * on the cover goes to TalkHotBannerClickListener, built with this adapter and the row's model.
 */
package sina.com.cn.courseplugin.channnel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sina.licaishi.lcs_share.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.channnel.model.CourseChannelTalkHotModel;

public class LcsCourseTextLiveAdapter extends RecyclerView.Adapter<LcsCourseTextLiveAdapter.TextLiveViewHolder> {
    private List<CourseChannelTalkHotModel> items = new ArrayList<>();
    Context context;

    public LcsCourseTextLiveAdapter(List<CourseChannelTalkHotModel> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public TextLiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextLiveViewHolder holder = new TextLiveViewHolder(LayoutInflater.from(context).inflate(R.layout.lcs_course_text_live_item_layout, parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TextLiveViewHolder holder, int position) {
        CourseChannelTalkHotModel model = items.get(position);
        holder.mQuestionTv.setText(buildHighlightedText(model.getContent()));
        // Each item must carry reply info, since its image and content are read without a null
        // check.
        Glide.with(context).load(model.getReply_info().getImage()).into(holder.mHead);
        holder.mReplyTv.setText(buildHighlightedText(model.getReply_info().getContent()));
        // Visibility is set both ways on every bind because holders are recycled between
        // positions.
        if (position == 0) {
            holder.mDivide.setVisibility(View.GONE);
        } else {
            holder.mDivide.setVisibility(View.VISIBLE);
        }
        holder.mCover.setOnClickListener(new TalkHotBannerClickListener(this, model));
    }

    class TextLiveViewHolder extends RecyclerView.ViewHolder {
        TextView mQuestionTv;
        CircleImageView mHead;
        TextView mReplyTv;
        TextView mDivide;
        RelativeLayout mCover;

        public TextLiveViewHolder(@NonNull View itemView) {
            super(itemView);
            mQuestionTv = itemView.findViewById(R.id.lcs_course_text_item_question);
            mHead = itemView.findViewById(R.id.lcs_course_text_item_head_ci);
            mReplyTv = itemView.findViewById(R.id.lcs_course_text_item_reply_tv);
            mDivide = itemView.findViewById(R.id.lcs_course_text_item_divide);
            mCover = itemView.findViewById(R.id.lcs_course_text_live_item_cover);
        }
    }

    /**
     * Colors each text enclosed by a pair of "$" signs, the signs included.
     */
    private SpannableStringBuilder buildHighlightedText(String originalText) {
        // Empty or null text returns an empty builder before any index search.
        if (TextUtils.isEmpty(originalText)) {
            return SpannableStringBuilder.valueOf("");
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(originalText);
        List<Integer> indexes = findIndexes(originalText, "$");
        // Indexes are consumed two at a time: the inner increment plus the loop's own step skip
        // past the closing sign. An odd final "$" has no partner and stays uncolored. Example: in
        // "a$AB$c$d" the indexes are 1, 4 and 6, so "$AB$" gets the span and the "$" at 6 does
        // not.
        for (int i = 0; i < indexes.size(); i++) {
            if (i + 1 < indexes.size()) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#4A90E2"));
                // The span end is exclusive, hence the +1 to include the closing sign.
                spannableStringBuilder.setSpan(foregroundColorSpan, indexes.get(i), indexes.get(i + 1) + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                i++;
            }
        }
        return spannableStringBuilder;
    }

    private List<Integer> findIndexes(String text, String key) {
        List<Integer> indexsList = new ArrayList<>();
        int index = 0;
        // Each search starts just past the last match, so matches don't overlap. For "$$x" the
        // list is 0 and 1, and text without the key gives an empty list.
        while (text.indexOf(key, index) != -1) {
            int a = text.indexOf(key, index);
            indexsList.add(a);
            index = a + key.length();
        }
        return indexsList;
    }
}
