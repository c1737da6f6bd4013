/*
 * Builds its rows in code, not from a layout: a lesson row, a course row and a cancel row. Each
 * row closes the dialog on tap, and only the two buy rows then report to the CommitListener. The
 * prices are the strings given to the constructor and are passed back unchanged as money.
 */
package sina.com.cn.courseplugin.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import sina.com.cn.courseplugin.R;

/**
 * Buying a lesson that is not open to the user: it offers the lesson alone at its price (type 1)
 * or the whole course at the course price (type 2), and hands the chosen price and type to the
 * commit listener.
 */
public class BuyNoTimeDialog extends AppCompatDialog {

    /** Told which price and purchase type the user chose. */
    public interface CommitListener {
        void commit(BuyNoTimeDialog dialog, String money, int type);
    }

    private final String lessonPrice;
    private final String coursePrice;
    private CommitListener commitListener;

    public BuyNoTimeDialog(Context context, String lessonPrice, String coursePrice) {
        super(context, R.style.lcs_course_MyDialog);
        this.lessonPrice = lessonPrice;
        this.coursePrice = coursePrice;
    }

    public void setCommitListener(CommitListener commitListener) {
        this.commitListener = commitListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        content.addView(option("购买本节 ¥" + lessonPrice, 0xFFFF484A, lessonPrice, 1));
        content.addView(option("购买全部课程 ¥" + coursePrice, 0xFF2F6FE4, coursePrice, 2));
        TextView cancel = option("取消", 0xFF808080, null, 0);
        content.addView(cancel);
        // The width is 280 dp converted to pixels; at density 3.0 that is 840 px, and the height
        // follows the rows.
        setContentView(content, new ViewGroup.LayoutParams((int) (280 * getContext().getResources().getDisplayMetrics().density),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds one tappable row; type 0 marks a row that only closes the dialog, so its money may be
     * null.
     */
    private TextView option(String text, int color, final String money, final int type) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        // 14 dp of padding on every side, e.g. 28 px at density 2.0.
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closing.
                dismiss();
                // Cancel (type 0) and a missing listener both end here with the dialog closed and
                // no report.
                if (type != 0 && commitListener != null) {
                    commitListener.commit(BuyNoTimeDialog.this, money, type);
                }
            }
        });
        return tv;
    }
}
