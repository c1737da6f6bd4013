/*
 * Single-click handler that asks the course service to open the login screen, passing the fixed
 * value 10011. The adapter's context is cast to Activity before the call, so the adapter must hold
 * an Activity.
 */
package sina.com.cn.courseplugin.adapter;

import android.app.Activity;
import android.view.View;

import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;

import sina.com.cn.courseplugin.CourseInitHelper;

class LoginClickListener extends OnSingleClickListener {
    final Lcs_CourseAdapter adapter;

    LoginClickListener(Lcs_CourseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSingleClick(View v) {
        CourseInitHelper.getInstance().getCourseService().turnToLoginActivity((Activity)adapter.context, 10011);
    }
}
