/*
 * Switches the comment dialog's commit button between two backgrounds as the user types. Only
 * afterTextChanged acts; the other two callbacks do nothing.
 */
package sina.com.cn.courseplugin.ui.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import sina.com.cn.courseplugin.R;

class CommentTextWatcher implements TextWatcher {
    final CommentDialog dialog;

    CommentTextWatcher(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty treats null and zero length alike, so clearing the field brings back
        // the default background.
        if (!TextUtils.isEmpty(s)) {
            dialog.commitButton.setBackground(dialog.context.getResources().getDrawable(R.drawable.lcs_course_btn_commit_bg));
        }else {
            dialog.commitButton.setBackground(dialog.context.getResources().getDrawable(R.drawable.lcs_course_btn_commit_defbg));
        }
    }
}
