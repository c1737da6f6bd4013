/*
 * Shows a paged, pull-to-refresh list of courses for one course type, narrowed by a price filter
 * and a class-status filter chosen from two drop-down popups. Every network load goes through
 * loadCourses. A refresh or a filter pick replaces the list starting from page 1, and reaching the
 * bottom of the list appends the next page. The page counter, the two filter codes and the two
 * label strings are shared between the scroll listener, the popup handlers and the response
 * callback. courseType is read from the arguments in onAttach and is passed to the adapter and to
 * every request.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.List;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.adapter.CourseListAdapter2;
import sina.com.cn.courseplugin.api.CourseRequests;
import sina.com.cn.courseplugin.model.CourseModel;
import sina.com.cn.courseplugin.model.CourseViewModel;
import sina.com.cn.courseplugin.tools.LoadMoreFooter;
import sina.com.cn.courseplugin.ui.baseCommon.CourseBaseFragment;
import sina.com.cn.courseplugin.ui.baseCommon.RecyclerViewHeaderFooterAdapter;
import sina.com.cn.courseplugin.ui.view.RecyclerOnScrollListener;
import sina.com.cn.courseplugin.ui.view.PricePopupWindow;
import sina.com.cn.courseplugin.ui.view.TypePopupWindow;

public class Lcs_Course_Fragment extends CourseBaseFragment {
    private LinearLayout priceLayout, typeLayout;
    ImageView priceArrow, typeArrow;
    TypePopupWindow typePopup;
    PricePopupWindow pricePopup;
    TextView priceText, typeText;
    public SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private RelativeLayout popublackbg;
    /**
     * Holds the number of the next page to request. It starts at 1, and the handling in
     * loadCourses keeps it one ahead of the page last sent.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * priceType and classStatus stay empty until a popup item is picked. From then on they hold
     * the request codes: "all", "charge" or "free" for price, and "all", "before", "ing" or "end"
     * for status.
     */
    private String priceType = "";
    private String classStatus = "";
    /**
     * Stays empty when the fragment has no arguments. Bundle.getString returns null if the
     * arguments exist but have no "course_type" key.
     */
    String courseType = "";
    private RecyclerViewHeaderFooterAdapter headerFooterAdapter;
    private View footerView;
    private LoadMoreFooter footerLoader;
    private CourseListAdapter2 courseAdapter;
    private LinearLayout emptyTextView;
    /**
     * These are the labels the popups' dismiss listeners write back onto the filter bars. They are
     * updated only when an item is picked, so closing a popup without a pick restores the previous
     * label.
     */
    private String typeTxt = "状态筛选";
    private String priceTxt = "价格筛选";

    /**
     * isRef restarts from page 1 and replaces the adapter data, while isAdd appends to it. The
     * filters are passed in as arguments rather than read from the fields, so the first load in
     * initData can send empty strings.
     */
    private void loadCourses(boolean isRef, boolean isAdd, String type, String price, String class_status) {
        if (isRef) {
            page = 1;
            showProgressBar();
        }
        // page++ sends the current page and then advances the counter as the request goes out. A
        // refresh sends "1" and leaves page at 2, so the first scroll to the bottom asks for "2".
        // The counter has already moved on by the time onFailure runs, which steps it back after a
        // failed load-more so the next scroll asks for the same page again.
        CourseRequests.loadCourseIndex(getActivity(), Lcs_Course_Fragment.class.getSimpleName(), "list",
                type, page++ + "", pageSize + "", price, class_status, new ResponseCallback<CourseModel>() {

            @Override
            public void onSuccess(CourseModel model) {
                // Runs on every success, including load-more responses, which ends any
                // pull-to-refresh animation.
                refreshLayout.finishRefresh();
                // Only a non-null, non-empty list counts as data. A null model, a null list or
                // zero items all take the else branch below.
                if (model != null && model.list != null && model.list.size() > 0) {
                    footerLoader.getView().setVisibility(View.VISIBLE);
                    footerLoader.setLoadStateWithText(0, "加载更多");
                    emptyTextView.setVisibility(View.GONE);

                    // On a refresh the list replaces the old data and the adapter gets the
                    // response's sys_time. The isAdd branch below does the same but appends
                    // instead.
                    if (isRef) {
                        dismissProgressBar();
                        recyclerView.setVisibility(View.VISIBLE);
                        footerLoader.setLoadState(0);
                        courseAdapter.setData(model.list);
                        courseAdapter.setSysTime(model.sys_time);
                    }

                    if (isAdd) {
                        recyclerView.setVisibility(View.VISIBLE);
                        footerLoader.setLoadingState(false);
                        footerLoader.setLoadStateWithText(0, "加载更多");
                        courseAdapter.addData(model.list);
                        courseAdapter.setSysTime(model.sys_time);
                    }
                } else {
                    // An empty refresh hides the list and shows the empty layout. An empty
                    // load-more keeps the list and switches the footer text to "没有更多". page is not
                    // stepped back here, so after an empty page 2 the counter reads 3.
                    if (isRef) {
                        dismissProgressBar();
                        recyclerView.setVisibility(View.GONE);
                        emptyTextView.setVisibility(View.VISIBLE);
                    } else if (isAdd) {
                        footerLoader.setLoadingState(false);
                        footerLoader.setLoadStateWithText(0, "没有更多");
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // A failed refresh shows the empty layout, hides the footer and stops the refresh
                // animation. page has already advanced to 2 at this point.
                if (isRef) {
                    dismissProgressBar();
                    emptyTextView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    refreshLayout.finishRefresh();
                    footerLoader.getView().setVisibility(View.GONE);
                    ToastUtil2.showToast("网络异常,无法刷新");
                } else {
                    page--;
                    // The loading state is cleared and the footer is shown again, so the next
                    // bottom scroll retries the restored page number.
                    footerLoader.setLoadingState(false);
                    footerLoader.show();
                    ToastUtil2.showToast("网络异常,加载失败");
                }
            }
        });
    }

    @Override
    public int getContentViewLayoutId() {
        // The views looked up in initData come from this layout.
        return R.layout.lcs_course_lcs_fragment_all;
    }

    @Override
    public void initData() {
        // The views are found first, and then initView must run before the first loadCourses. The
        // response callback uses footerLoader and courseAdapter, which only initView creates.
        priceLayout = (LinearLayout) findViewById(R.id.lcs_price_choice);
        typeLayout = (LinearLayout) findViewById(R.id.lcs_type_choice);
        priceArrow = (ImageView) findViewById(R.id.arrow_price);
        typeArrow = (ImageView) findViewById(R.id.arrow_type);
        priceText = (TextView) findViewById(R.id.priceTextview);
        typeText = (TextView) findViewById(R.id.typeTextview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.swip_all);
        recyclerView = (RecyclerView) findViewById(R.id.all_recyclerview);
        popublackbg = (RelativeLayout) findViewById(R.id.popublackbg);
        emptyTextView = (LinearLayout) findViewById(R.id.empty_layout);

        initView();

        // The first load sends empty price and status filters, whatever the fields hold.
        loadCourses(true, false, courseType, "", "");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments, courseType keeps its empty default.
        if (getArguments() != null) {
            courseType = getArguments().getString("course_type");
        }
    }

    private void initView() {
        // Pull-to-refresh reloads from page 1 while keeping the current price and status filters.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadCourses(true, false, courseType, priceType, classStatus);
            }
        });
        LinearLayoutManager line = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(line);
        // The course adapter is wrapped by a header/footer adapter, which is what the RecyclerView
        // actually displays. The course adapter also gets a back reference to it.
        courseAdapter = new CourseListAdapter2(getContext(), courseType);
        headerFooterAdapter = new RecyclerViewHeaderFooterAdapter(line, courseAdapter);
        courseAdapter.setHeaderFooterAdapter(headerFooterAdapter);
        footerLoader = new LoadMoreFooter(getContext());
        footerView = footerLoader.getView();
        // The load-more footer is added as a footer row after the course rows.
        this.headerFooterAdapter.addFooter(footerView);
        recyclerView.setAdapter(headerFooterAdapter);
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            // Returns true when the vertical scroll offset is 0 or less, meaning the list is at
            // its top. A null view returns false.
            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView == null) {
                    return false;
                }
                return recyclerView.computeVerticalScrollOffset() <= 0;
            }

            @Override
            public void onBottom() {
                super.onBottom();
                footerLoader.setLoadingState(true);
                loadCourses(false, true, courseType, priceType, classStatus);
            }

            @Override
            public void onScrollStateChanged(int newState) {
                super.onScrollStateChanged(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The RecyclerView is enabled only while it sits at its top and is disabled
                // everywhere else. This check is repeated on every scroll event.
                if (isSlideToTop(recyclerView)) {
                    recyclerView.setEnabled(true);
                } else {
                    recyclerView.setEnabled(false);
                }
            }
        });
        // 状态筛选点击事件
        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The bar turns red with an up arrow, and any open price popup is closed so only
                // one popup shows at a time. The popup is built once and then reused, which keeps
                // its item highlight colours between openings.
                typeText.setTextColor(getContext().getResources().getColor(R.color.lcs_red));
                typeArrow.setImageResource(R.drawable.lcs_course_course_arrow_up);
                if (pricePopup != null) {
                    pricePopup.dismiss();
                }
                if (typePopup == null)
                    typePopup = new TypePopupWindow(getActivity(), typeClickListener);

                typePopup.showAsDropDown(typeLayout, 0, 0);
                // The dim background is shown here and is hidden only by the dismiss listener
                // below.
                popublackbg.setVisibility(View.VISIBLE);

                // The listener is set again on every click. On dismiss it hides the dim
                // background, writes typeTxt back to the label, greys the label and points the
                // arrow down.
                typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popublackbg.setVisibility(View.GONE);

                        typeText.setText(typeTxt);
                        typeText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                        typeArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 价格筛选点击事件
        priceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Works like the status bar above, with the roles of the two popups swapped.
                priceText.setTextColor(getContext().getResources().getColor(R.color.lcs_red));
                priceArrow.setImageResource(R.drawable.lcs_course_course_arrow_up);
                if (typePopup != null) {
                    typePopup.dismiss();
                }
                if (pricePopup == null)
                    pricePopup = new PricePopupWindow(getActivity(), priceClickListener);

                pricePopup.showAsDropDown(priceLayout, 0, 0);
                popublackbg.setVisibility(View.VISIBLE);

                // Restores priceTxt, the grey colour and the down arrow, and hides the dim
                // background, whenever the price popup closes.
                pricePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popublackbg.setVisibility(View.GONE);

                        priceText.setText(priceTxt);
                        priceText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                        priceArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    //类型弹窗点击事件
    private View.OnClickListener typeClickListener = new View.OnClickListener() {
        // typePopup is only dereferenced inside the click, and the popup is built with this
        // listener, so it is always non-null here. Each branch highlights the picked item in red
        // and the others in grey, stores the status code and reloads from page 1 with the current
        // price filter. For example, "预售中" sets classStatus to "before" and calls
        // loadCourses(true, false, courseType, priceType, "before").
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            typePopup.dismiss();
            // dismiss() runs before typeTxt changes, which is why each branch also sets the label
            // text itself. It then stores the new text in typeTxt so that later dismissals keep
            // showing this choice.
            if (v.getId() == R.id.classtype_all) {
                typeText.setText("全部");
                typeTxt = "全部";
                typePopup.allText.setTextColor(getContext().getResources().getColor(R.color.lcs_red));
                typePopup.sellText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typePopup.openText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typePopup.overText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typeText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typeArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
                classStatus = "all";

                loadCourses(true, false, courseType, priceType, classStatus);

            } else if (v.getId() == R.id.classtype_sell) {
                typeText.setText("预售中");
                typeTxt = "预售中";
                typePopup.allText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typePopup.sellText.setTextColor(getContext().getResources().getColor(R.color.lcs_red));
                typePopup.openText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typePopup.overText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typeText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typeArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
                classStatus = "before";

                loadCourses(true, false, courseType, priceType, classStatus);

            } else if (v.getId() == R.id.classtype_open) {
                typeText.setText("开课中");
                typeTxt = "开课中";
                typePopup.allText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typePopup.sellText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typePopup.openText.setTextColor(getContext().getResources().getColor(R.color.lcs_red));
                typePopup.overText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typeText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typeArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
                classStatus = "ing";

                loadCourses(true, false, courseType, priceType, classStatus);

            } else if (v.getId() == R.id.classtype_over) {
                typeText.setText("已结课");
                typeTxt = "已结课";
                typePopup.allText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typePopup.sellText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typePopup.openText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typePopup.overText.setTextColor(getContext().getResources().getColor(R.color.lcs_red));
                typeText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typeArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
                classStatus = "end";

                loadCourses(true, false, courseType, priceType, classStatus);

            }
            // Every path passes through these exit and tracking calls, including a click whose id
            // matches no branch. Such a click only dismisses the popup.
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    //价格弹窗点击事件
    private View.OnClickListener priceClickListener = new View.OnClickListener() {
        // Follows the same pattern as the status listener: dismiss, store the price code, recolour
        // the three items and reload from page 1 while keeping classStatus.
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            pricePopup.dismiss();
            // The ids map to codes as follows: pop_all to "all", pop_pay to "charge" and pop_free
            // to "free". For example, picking "免费" with status "ing" reloads with price "free" and
            // status "ing".
            if (v.getId() == R.id.pop_all) {
                priceText.setText("全部");
                priceTxt = "全部";
                priceText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                priceArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
                priceType = "all";
                pricePopup.allText.setTextColor(getContext().getResources().getColor(R.color.lcs_red));
                pricePopup.payText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                pricePopup.freeText.setTextColor(getContext().getResources().getColor(R.color.color_808080));

                loadCourses(true, false, courseType, priceType, classStatus);

            } else if (v.getId() == R.id.pop_pay) {
                priceText.setText("付费");
                priceTxt = "付费";
                pricePopup.payText.setTextColor(getContext().getResources().getColor(R.color.lcs_red));
                pricePopup.allText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                pricePopup.freeText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                priceText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                priceArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
                priceType = "charge";
                loadCourses(true, false, courseType, priceType, classStatus);

            } else if (v.getId() == R.id.pop_free) {
                priceText.setText("免费");
                priceTxt = "免费";
                pricePopup.freeText.setTextColor(getContext().getResources().getColor(R.color.lcs_red));
                pricePopup.allText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                pricePopup.payText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                priceText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                priceArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
                priceType = "free";
                loadCourses(true, false, courseType, priceType, classStatus);

            }
            // These pair with the onClickEventEnter call at the top of the handler and run after
            // whichever branch was taken.
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
}
