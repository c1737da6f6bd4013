/*
 * Shows a paged list of comments for the course whose id is held by the hosting
 * InfinityCourseActivity, and lets a user who has bought the course post one comment. initData
 * builds the RecyclerView with a header/footer wrapper and a load-more footer, requests the first
 * page, and registers on EventBus; onDestroy unregisters. loadComments is the single loader: a
 * refresh replaces the list and an add appends the next page, with `page` tracking what to ask for
 * next. The fragment reads and writes the activity's courseId, isBuy, isComment and dimBackground,
 * so it only works inside that activity.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.adapter.CommentAdapter;
import sina.com.cn.courseplugin.api.CourseRequests;
import sina.com.cn.courseplugin.model.CommentModel;
import sina.com.cn.courseplugin.tools.AppUtils;
import sina.com.cn.courseplugin.tools.LoadMoreFooter;
import sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity;
import sina.com.cn.courseplugin.ui.baseCommon.CourseBaseFragment;
import sina.com.cn.courseplugin.ui.baseCommon.RecyclerViewHeaderFooterAdapter;
import sina.com.cn.courseplugin.ui.view.CommentDialog;
import sina.com.cn.courseplugin.ui.view.RecyclerOnScrollListener;

/**
 * <p/>
 * 类描述：评论
 */

@NBSInstrumented
public class CommentFragment extends CourseBaseFragment implements View.OnClickListener {
    RecyclerView recyclerView;
    private RecyclerViewHeaderFooterAdapter headerFooterAdapter;
    CommentAdapter commentAdapter;
    private LoadMoreFooter footerLoader;
    private View footerView;
    /**
     * Rows from the last refresh; when the course is bought, index 0 is a synthetic row that
     * showCommentDialog inspects. Pages appended by scrolling go to the adapter's addData, not
     * into this list.
     */
    List<CommentModel.DataBean> comments = new ArrayList<>();
    private TextView commentButton;
    CommentDialog commentDialog;
    /**
     * Next page number to request: a refresh resets it to 1, and every response that carries rows
     * advances it by one.
     */
    private int page = 1;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_course_fragment_comment;
    }

    @Override
    public void initData() {
        initView();
        // With an empty course id no request is made here; later refreshes through the event or
        // reloadData check the id again.
        if (!((InfinityCourseActivity) getActivity()).courseId.equals(""))
            loadComments(true, false, ((InfinityCourseActivity) getActivity()).courseId);
        EventBus.getDefault().register(this);
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.com_recyclerview);
        commentButton = (TextView) findViewById(R.id.lin_comment1);
        commentButton.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        commentAdapter = new CommentAdapter(getContext());
        // The wrapper adds header and footer rows around commentAdapter, which keeps a
        // back-reference to it.
        headerFooterAdapter = new RecyclerViewHeaderFooterAdapter(manager, commentAdapter);
        commentAdapter.setHeaderFooterAdapter(headerFooterAdapter);
        footerLoader = new LoadMoreFooter(getContext());
        footerView = footerLoader.getView();
        // The footer is attached before the wrapper is set on the RecyclerView, so it is present
        // from the first layout.
        headerFooterAdapter.addFooter(footerView);
        recyclerView.setAdapter(headerFooterAdapter);
        // Tapping the prompt inside the list opens the same dialog as the bottom comment button.
        commentAdapter.setClickListener(new CommentAdapter.OnCommentClickListener() {
            @Override
            public void onclick() {
                showCommentDialog();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            protected boolean isSlideToTop(RecyclerView view) {
                if (view == null) {
                    return false;
                }
                // A vertical scroll offset of 0 or less means the list shows its very first pixel.
                return view.computeVerticalScrollOffset() <= 0;
            }

            @Override
            public void onBottom() {
                //recyclerView滚到最底部，加载更多的逻辑添写在这里。好比显示footerview
                super.onBottom();
                // The footer shows its loading state before the request. It is cleared in
                // onSuccess, whether or not more data came back, and in onFailure.
                footerLoader.setLoadingState(true);
                if (!((InfinityCourseActivity) getActivity()).courseId.isEmpty())
                    loadComments(false, true, ((InfinityCourseActivity) getActivity()).courseId);
            }

            @Override
            public void onScrollStateChanged(int newState) {
                super.onScrollStateChanged(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The RecyclerView is enabled only while scrolled to the top and disabled
                // everywhere else.
                if (isSlideToTop(recyclerView)) {
                    // 滑动到了头部，设置可用
                    recyclerView.setEnabled(true);
                } else {
                    // 没有到达头部，设置不可用
                    recyclerView.setEnabled(false);
                }
            }
        });
    }

    /**
     * 加载评论
     */
    void loadComments(final boolean isref, final boolean isAdd, String course) {
        // A refresh always starts again from page 1; a load-more keeps the current page counter.
        if (isref) {
            page = 1;
        }
        // Requests 10 comments per page, tagged with this class's simple name.
        CourseRequests.loadBalaCommentList(CommentFragment.class.getSimpleName(), this, "10", course, page, new ResponseCallback<CommentModel>() {
            @Override
            public void onSuccess(CommentModel data) {
                // A null model, a null list or zero rows all count as an empty result.
                if (data == null || data.getData() == null || data.getData().size() <= 0) {
                    // During load-more an empty result means the end was reached, so the footer
                    // stops loading and shows its end text.
                    if (isAdd) {
                        footerLoader.setLoadingState(false);
                        footerLoader.setLoadStateWithText(0, "没有更多");
                    } else {
                        // On an initial or refreshed load with no comments, a buyer sees the
                        // can-comment panel and isBuy is set to 1 on the activity so
                        // showCommentDialog will open; others see the no-comment panel. The list
                        // is hidden in both cases.
                        if (data != null && data.getIs_buy() == 1) {
                            ((InfinityCourseActivity) getActivity()).isBuy = 1;
                            findViewById(R.id.lin_can_comment).setVisibility(View.VISIBLE);
                            findViewById(R.id.lin_no_comment).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.lin_no_comment).setVisibility(View.VISIBLE);
                            findViewById(R.id.lin_can_comment).setVisibility(View.GONE);
                        }
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    footerLoader.getView().setVisibility(View.VISIBLE);
                    footerLoader.setLoadStateWithText(0, "加载更多");
                    // Example: a refresh that returns rows for page 1 leaves page at 2, so the
                    // next scroll to the bottom asks for page 2.
                    page++;
                    if (isref) {
                        recyclerView.setVisibility(View.VISIBLE);
                        findViewById(R.id.lin_no_comment).setVisibility(View.GONE);
                        findViewById(R.id.lin_can_comment).setVisibility(View.GONE);
                        footerLoader.setLoadState(0);
                        // The old rows are dropped before rebuilding so that a refresh never
                        // duplicates comments.
                        comments.clear();
                        // For a buyer, a synthetic row with comment_type -1 carrying the user's
                        // star rating and is_comment flag is put at index 0, ahead of the real
                        // comments.
                        if (!AppUtils.isVisitorErrorCode(-1001) &&
                                data.getIs_buy() == 1) {
                            ((InfinityCourseActivity) getActivity()).isBuy = 1;
                            CommentModel.DataBean de = new CommentModel.DataBean();
                            de.setUser_comment_star(data.getComment_star());
                            de.setUser_is_comment(data.getIs_comment());
                            de.setComment_type(-1);
                            comments.add(de);
                        }
                        comments.addAll(data.getData());
                        commentAdapter.setData(comments);
                    }
                    // A load-more hands only the new page to the adapter and leaves `comments` as
                    // it was after the last refresh.
                    if (isAdd) {
                        recyclerView.setVisibility(View.VISIBLE);
                        footerLoader.setLoadingState(false);
                        footerLoader.setLoadStateWithText(0, "加载更多");
                        commentAdapter.addData(data.getData());
                    }
                }
            }

            @Override
            public void onFailure(int errorType, String errorMessage) {
                // Only a load-more has a footer in its loading state to restore; every failure
                // shows the error message as a toast.
                if (isAdd) {
                    footerLoader.setLoadingState(false);
                    footerLoader.setLoadStateWithText(0, "加载更多");
                }
                ToastUtil2.showToast(errorMessage);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        // An ApiEvent of type 4353 reloads the list from page 1.
        if (event.getType() == 4353) {
            if (!((InfinityCourseActivity) getActivity()).courseId.equals(""))
                loadComments(true, false, ((InfinityCourseActivity) getActivity()).courseId);
        }
    }

    /**
     * Opens the rating dialog only after the login check passes and only for a buyer who has not
     * commented, judged either by the user_is_comment value in row 0 or by the activity's
     * isComment flag.
     */
    void showCommentDialog() {
        if (!AppUtils.needsLogin(getActivity())) {
            if ((comments != null && comments.size() > 0 && comments.get(0).getUser_is_comment() == 0 && ((InfinityCourseActivity) getActivity()).isBuy == 1) ||
                    (((InfinityCourseActivity) getActivity()).isBuy == 1 && ((InfinityCourseActivity) getActivity()).isComment == 0)) {
                // The dialog is created once and reused; its listeners are set again on each show.
                if (commentDialog == null) {
                    commentDialog = new CommentDialog(getActivity());
                }
                ((InfinityCourseActivity) getActivity()).dimBackground.setVisibility(View.VISIBLE);
                commentDialog.show();
                commentDialog.setCommentDialogListener(new CommentDialog.CommentDialogListener() {
                    @Override
                    public void close(CommentDialog d) {
                        commentDialog.dismiss();
                    }

                    @Override
                    public void commit(CommentDialog d, EditText et, final int score, String text) {
                        CourseRequests.postComment(CommentFragment.class.getSimpleName(), getActivity(), text, ((InfinityCourseActivity) getActivity()).courseId, score + "", new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                ToastUtil2.showToast("评价成功");
                                ((InfinityCourseActivity) getActivity()).isComment = 1;
                                // The reload fetches page 1 again, so row 0 picks up the server's
                                // updated is_comment value.
                                reloadData();
                                ((InfinityCourseActivity) getActivity()).postRefreshEvent();
                            }

                            @Override
                            public void onFailure(int errorType, String errorMessage) {
                                ToastUtil2.showToast(errorMessage);
                            }
                        });
                    }
                });
                commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ((InfinityCourseActivity) getActivity()).dimBackground.setVisibility(View.GONE);
                    }
                });
            }
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The enter and exit calls bracket the handler, and view tracking is recorded after it.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.lin_comment1) {
            showCommentDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Public entry for a full refresh from page 1; it does nothing while the course id is empty.
     */
    public void reloadData() {
        if (!((InfinityCourseActivity) getActivity()).courseId.equals("")) {
            loadComments(true, false, ((InfinityCourseActivity) getActivity()).courseId);
        }
    }
}
