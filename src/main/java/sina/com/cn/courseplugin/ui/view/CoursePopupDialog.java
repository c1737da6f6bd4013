package sina.com.cn.courseplugin.ui.view;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import sina.com.cn.courseplugin.R;

/**
 * The course page's pop-up dialog, a frameless dialog over a dimmed window.
 */
public class CoursePopupDialog extends AppCompatDialog {

    public CoursePopupDialog(Context context) {
        super(context, R.style.lcs_course_MyDialog);
    }
}
