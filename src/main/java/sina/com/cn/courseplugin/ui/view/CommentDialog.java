/*
 * Builds a bottom-sheet review form in code: a title row with a close button, a RatingBarView, a
 * multi-line EditText and a commit button. Rating changes and text edits go to
 * CommentRatingListener and CommentTextWatcher, both built with this dialog. They can reach the
 * package-visible rating and commitButton fields. The CommentDialogListener decides what close
 * does. Commit always reports and then dismisses.
 */
package sina.com.cn.courseplugin.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import sina.com.cn.courseplugin.R;

/**
 * A buyer's review of a course, shown from the bottom: a star rating, a text and a commit button
 * that turns red once there is text. Commit hands rating and text to the listener and closes.
 */
public class CommentDialog extends AppCompatDialog {

    /** Told when the dialog is closed and when a review is committed. */
    public interface CommentDialogListener {
        void close(CommentDialog dialog);

        void commit(CommentDialog dialog, EditText editText, int score, String text);
    }

    final Context context;
    /**
     * Package-visible so the rating listener can write it; it stays 0 until a rating arrives.
     */
    int rating;
    /**
     * Package-visible so code outside onCreate, such as the text watcher built with this dialog,
     * can restyle it.
     */
    TextView commitButton;
    private EditText editText;
    private CommentDialogListener listener;

    public CommentDialog(Activity context) {
        super(context, R.style.lcs_course_MyDialog);
        this.context = context;
    }

    public void setCommentDialogListener(CommentDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All sizes below are dp values turned into pixels with this density, e.g. 15 dp at
        // density 2.0 gives 30 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (15 * density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        content.setPadding(padding, padding, padding, padding);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        title.setText("评价课程");
        title.setTextColor(0xFF333333);
        // Zero width with weight 1 lets the title take the spare room and pushes the close label
        // to the right edge.
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(0xFF808080);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, closing is left to it and the dialog is not dismissed here.
                if (listener != null) {
                    listener.close(CommentDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        top.addView(close);
        content.addView(top);

        RatingBarView ratingBar = new RatingBarView(context);
        // The rating listener receives this dialog, which is how a star tap reaches the rating
        // field.
        ratingBar.setOnRatingChangeListener(new CommentRatingListener(this));
        ratingBar.setPadding(0, padding, 0, padding);
        content.addView(ratingBar);

        editText = new EditText(context);
        editText.setHint("说说你的学习感受");
        editText.setMinLines(3);
        editText.setGravity(Gravity.TOP);
        editText.addTextChangedListener(new CommentTextWatcher(this));
        content.addView(editText);

        commitButton = new TextView(context);
        commitButton.setText("提交");
        commitButton.setTextColor(0xFFFFFFFF);
        commitButton.setGravity(Gravity.CENTER);
        // Vertical padding is half the horizontal: 15 px against 30 px at density 2.0.
        commitButton.setPadding(padding, padding / 2, padding, padding / 2);
        commitButton.setBackground(context.getResources().getDrawable(R.drawable.lcs_course_btn_commit_defbg));
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the live EditText as well as its text, so the listener can still act
                    // on the field; rating is 0 if no star was tapped.
                    listener.commit(CommentDialog.this, editText, rating, editText.getText().toString());
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = padding;
        content.addView(commitButton, lp);
        setContentView(content);
        // Window settings come after setContentView, once the window holds the content; bottom
        // gravity and full width make it a bottom sheet.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.lcs_course_bottom_menu_animation);
        }
    }
}
