/*
 * Applies one page of comments fetched for CommentFragment. isRefresh rebuilds the fragment's
 * comments list and adapter from scratch, while isAdd appends the page to the adapter. Both flags
 * only choose which views change. A non-empty page shows the load-more footer and advances
 * pageIndex. An empty page either tells the footer there is no more or, outside append mode,
 * replaces the list with a placeholder. For buyers, the activity's buyState is also set to 1.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.view.View;

import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.CommentModel;
import sina.com.cn.courseplugin.tools.AppUtils;
import sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity;

class CommentListCallback implements ResultCallback<CommentModel> {
    final CommentFragment owner;
    final boolean isRefresh;
    final boolean isAdd;

    CommentListCallback(CommentFragment fragment,boolean isRefresh_,boolean isAdd_) {
        this.owner=fragment;
        this.isRefresh = isRefresh_;
        this.isAdd = isAdd_;
    }
    @Override
    public void onSuccess(CommentModel commentModel) {
        if(commentModel!=null
                &&commentModel.getData()!=null
                &&commentModel.getData().size()>0){
            owner.loadMoreFooter.getFooterView().setVisibility(View.VISIBLE);
            owner.loadMoreFooter.setState(0, "加载更多");
            // pageIndex advances only for non-empty pages, so an empty response keeps the next
            // request on the same page.
            owner.pageIndex++;
            if(isRefresh){
                owner.recyclerView.setVisibility(View.VISIBLE);
                owner.findViewById(R.id.lin_no_comment).setVisibility(View.GONE);
                owner.findViewById(R.id.lin_can_comment).setVisibility(View.GONE);
                owner.loadMoreFooter.setState(0);
                // Clearing before adding again means a refresh replaces earlier pages instead of
                // stacking on them.
                owner.comments.clear();

                // buyers get a header item (comment type -1) carrying their own rating state
                if(!AppUtils.isVisitorError(-1001)){
                    if(commentModel.getIs_buy()==1){
                        ((InfinityCourseActivity) owner.getActivity()).buyState=1;
                        // The header item carries no comment text. It holds only the user's star
                        // and has-commented values, taken from the model's top level.
                        CommentModel.DataBean canReplay=new CommentModel.DataBean();
                        canReplay.setUser_comment_star(commentModel.getComment_star());
                        canReplay.setUser_is_comment(commentModel.getIs_comment());
                        canReplay.setComment_type(-1);
                        owner.comments.add(canReplay);
                    }
                }
                // With a buyer header, a page of 10 comments gives 11 items in comments.
                owner.comments.addAll(commentModel.getData());
                owner.commentAdapter.setData(owner.comments);
            }
            // Append mode hands the page directly to the adapter's addData.
            if(isAdd){
                owner.recyclerView.setVisibility(View.VISIBLE);
                owner.loadMoreFooter.setLoading(false);
                owner.loadMoreFooter.setState(0, "加载更多");
                owner.commentAdapter.addData(commentModel.getData());
            }
        }else{
            // An empty append keeps the list as it is, stops the footer's loading state and shows
            // the no-more text.
            if(isAdd){
                owner.loadMoreFooter.setLoading(false);
                owner.loadMoreFooter.setState(0, "没有更多");
            }else {
                // is_buy 1 shows the can-comment placeholder. Any other value, or no model, shows
                // the no-comment one.
                if (commentModel != null && commentModel.getIs_buy() == 1) {
                    ((InfinityCourseActivity) owner.getActivity()).buyState = 1;
                    owner.findViewById(R.id.lin_can_comment).setVisibility(View.VISIBLE);
                    owner.findViewById(R.id.lin_no_comment).setVisibility(View.GONE);
                } else {
                    owner.findViewById(R.id.lin_no_comment).setVisibility(View.VISIBLE);
                    owner.findViewById(R.id.lin_can_comment).setVisibility(View.GONE);
                }
                // A null model, or null or empty data outside append mode, ends here with the list
                // hidden behind one of the two placeholders.
                owner.recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A failure changes no view state.
     */
    @Override
    public void onFailure(int code, String msg) {}
}
