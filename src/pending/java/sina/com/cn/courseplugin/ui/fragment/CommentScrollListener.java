/*
 * Scroll listener for the comment list. Reaching the bottom sets the footer's loading state and,
 * when the hosting InfinityCourseActivity has a non-empty courseId, calls loadComments(false,
 * true, courseId) for the next page. Each scroll enables the RecyclerView only while it sits at
 * the very top.
 */
package sina.com.cn.courseplugin.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity;
import sina.com.cn.courseplugin.ui.view.RecyclerOnScrollListener;

class CommentScrollListener extends RecyclerOnScrollListener {
    final CommentFragment owner;

    CommentScrollListener(CommentFragment fragment) {
        this.owner=fragment;
    }

    protected boolean isSlideToTop(RecyclerView recyclerView) {
        if (recyclerView == null)
            return false;
        // A vertical offset of 0 means the list is at its top. A null view counts as not at the
        // top.
        return recyclerView.computeVerticalScrollOffset() <= 0;
    }

    @Override
    public void onBottom() {
        super.onBottom();
        owner.loadMoreFooter.setLoading(true);
        // An empty courseId skips the request.
        if(!((InfinityCourseActivity) owner.getActivity()).courseId.isEmpty()){
            owner.loadComments(false,true, ((InfinityCourseActivity) owner.getActivity()).courseId);
        }
    }

    @Override
    public void onScrollStateChanged(int newState) {
        super.onScrollStateChanged(newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (isSlideToTop(recyclerView)) {
            recyclerView.setEnabled(true);
        } else {
            recyclerView.setEnabled(false);
        }
    }
}
