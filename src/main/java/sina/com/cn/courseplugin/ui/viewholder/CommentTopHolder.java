/*
 * bind switches between the review button and the user's own rating, setting both views'
 * visibility each time because holders are reused. stars builds the five-symbol rating string that
 * CommentHolder also uses.
 */
package sina.com.cn.courseplugin.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import sina.com.cn.courseplugin.R;

/**
 * The head row of a course's reviews: the user's own stars once reviewed, else the button that
 * opens the review dialog.
 */
public class CommentTopHolder extends RecyclerView.ViewHolder {
    final Context context;
    private final TextView commentButton;
    private final TextView myStarText;

    public CommentTopHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        commentButton = itemView.findViewById(R.id.lin_comment);
        myStarText = itemView.findViewById(R.id.tv_my_comment_star);
    }

    public void bind(int userIsComment, int userCommentStar) {
        // Only 1 counts as reviewed; any other value shows the button.
        if (userIsComment == 1) {
            commentButton.setVisibility(View.GONE);
            myStarText.setVisibility(View.VISIBLE);
            myStarText.setText("我的评分 " + stars(userCommentStar));
        } else {
            commentButton.setVisibility(View.VISIBLE);
            myStarText.setVisibility(View.GONE);
        }
    }

    static String stars(int count) {
        StringBuilder sb = new StringBuilder();
        // Always five symbols, filled for each position below count, so 0 or less gives ☆☆☆☆☆ and
        // 5 or more gives ★★★★★.
        for (int i = 0; i < 5; i++) {
            sb.append(i < count ? '★' : '☆');
        }
        return sb.toString();
    }
}
