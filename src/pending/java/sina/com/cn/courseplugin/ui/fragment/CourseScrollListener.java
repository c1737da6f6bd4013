/*
 * Drives course-list scrolling for Lcs_Course_Fragment: reaching the bottom turns on the footer's
 * loading state and asks the fragment for more courses with its current type and filters, and each
 * scroll event enables the RecyclerView only while it sits at the top.
 */
package sina.com.cn.courseplugin.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import sina.com.cn.courseplugin.ui.view.RecyclerOnScrollListener;

class CourseScrollListener extends RecyclerOnScrollListener {


    final Lcs_Course_Fragment fragment;

    CourseScrollListener(Lcs_Course_Fragment fragment) {
        this.fragment = fragment;
    }

    protected boolean isSlideToTop(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // An offset of 0 or less means nothing is scrolled above the viewport, so the list counts
        // as at the top.
        return recyclerView.computeVerticalScrollOffset() <= 0;
    }

    @Override
    public void onBottom() {
        super.onBottom();
        fragment.footerProvider.setLoadingMore(true);
        fragment.loadCourses(false, true, fragment.courseType, fragment.payFilter, fragment.statusFilter);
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
