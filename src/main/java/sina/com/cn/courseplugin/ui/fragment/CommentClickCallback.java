/*
 * Adapter click listener that forwards every comment click to its owning CommentFragment, which
 * then opens the comment dialog.
 */
package sina.com.cn.courseplugin.ui.fragment;

import sina.com.cn.courseplugin.adapter.CommentAdapter;

class CommentClickCallback implements CommentAdapter.OnCommentClickListener {
    final CommentFragment owner;

    CommentClickCallback(CommentFragment fragment) {
        this.owner=fragment;
    }
    @Override
    public void onclick() {
        owner.showCommentDialog();
    }
}
