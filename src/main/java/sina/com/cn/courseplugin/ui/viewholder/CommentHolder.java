/*
 * The constructor looks up the row's views once, and each bind writes the review's avatar, name,
 * star string, formatted time and text into them. The star string comes from
 * CommentTopHolder.stars, and the caller decides which row is last.
 */
package sina.com.cn.courseplugin.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.CommentModel;

/**
 * One review of a course: the reviewer, the stars, the time and the text; the last review has no
 * divider under it.
 */
public class CommentHolder extends RecyclerView.ViewHolder {
    final Context context;
    private final ImageView avatarImage;
    private final TextView nameText;
    private final TextView starText;
    private final TextView timeText;
    private final TextView contentText;
    private final View divider;

    public CommentHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        avatarImage = itemView.findViewById(R.id.iv_comment_avatar);
        nameText = itemView.findViewById(R.id.tv_comment_name);
        starText = itemView.findViewById(R.id.tv_comment_star);
        timeText = itemView.findViewById(R.id.tv_comment_time);
        contentText = itemView.findViewById(R.id.tv_comment_content);
        divider = itemView.findViewById(R.id.v_comment_divider);
    }

    public void bind(CommentModel.DataBean comment, boolean isLast) {
        LcsImageLoader.loadCircleImage(avatarImage, comment.getImage());
        nameText.setText(comment.getName());
        // A rating of 3 shows as ★★★☆☆.
        starText.setText(CommentTopHolder.stars(comment.getComment_star()));
        timeText.setText(comment.getC_time_fmt());
        contentText.setText(comment.getContent());
        // Visibility is set in both cases because holders are recycled: a holder bound as the last
        // row may later show a middle row and needs its divider back.
        divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
    }
}
