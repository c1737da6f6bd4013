/*
 * Single-click handler for a row of Lcs_CourseAdapter that opens the package detail screen for
 * that row's package id through the course service.
 */
package sina.com.cn.courseplugin.adapter;

import android.view.View;

import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;

import sina.com.cn.courseplugin.CourseInitHelper;

class PkgDetailClickListener extends OnSingleClickListener {
    final Lcs_CourseAdapter adapter;
    final int position;

    PkgDetailClickListener(Lcs_CourseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSingleClick(View v) {
        // Concatenating with "" turns the package id into a String whatever its type; for example,
        // 42 becomes "42".
        CourseInitHelper.getInstance().getCourseService().turnToPkgDetailActivity(adapter.context, "" + adapter.dataList.get(position).getPkg_id());
    }
}
