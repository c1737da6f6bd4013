/*
 * Forwards every click that reaches onSingleClick straight to the owning CommentAdapter's onClick,
 * passing the clicked view.
 */
package sina.com.cn.courseplugin.adapter;

import android.view.View;

import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;

class HolderClickListener extends OnSingleClickListener {
    final CommentAdapter commentAdapter;

    HolderClickListener(CommentAdapter commentAdapter) {
        this.commentAdapter = commentAdapter;
    }

    @Override
    public void onSingleClick(View v) {
        commentAdapter.onClick(v);
    }
}
