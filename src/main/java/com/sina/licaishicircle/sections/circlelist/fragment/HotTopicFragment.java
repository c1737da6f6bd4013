/*
 * Shows the hot and advance entries of a CircleListTopModel as rows in a RecyclerView, and swaps
 * that list for an empty or network-error view when asked. initData binds the views and wires a
 * linear layout manager, a header/footer adapter and a CircleHomeIntermediary that reference each
 * other, then asks the parent CircleHomeFragment, found by tag, to refresh its top data. setData
 * builds the rows on a background AsyncTask and, on a refresh, hands them to the intermediary on
 * the main thread. The refresh step of setData, show_Empty and show_networkerror all do nothing
 * while recyclerView is still unbound.
 */
package com.sina.licaishicircle.sections.circlelist.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.BaseFragment;
import com.sina.licaishicircle.model.AdvanceLiveModel;
import com.sina.licaishicircle.model.CircleListTopModel;
import com.sina.licaishicircle.model.HotLiveModel;
import com.sina.licaishicircle.model.VMCircleHomeModel;
import com.sina.licaishicircle.sections.circlelist.intermediary.CircleHomeIntermediary;
import com.pelrezo.framework.json.JsonUtils2;

import java.util.ArrayList;
import java.util.List;

/*
    热门
*/
public class HotTopicFragment extends BaseFragment {
    private LinearLayoutManager mLayoutManager;
    private RecyclerViewHeaderFooterAdapter adapter;
    private CircleHomeIntermediary homeIntermediary;

    private NestedScrollView empty_view;
    private Button empty_btn;
    private RecyclerView recyclerView;
    private ImageView empty_photo;
    /**
     * Starts at 1 and nothing in this class changes it, so setData records list sizes on each call
     * that has a non-null model.
     */
    private int page = 1;

    /**
     * Looks up the parent home fragment by the tag "理财师" and returns null when no fragment carries
     * that tag, or when getActivity() is null.
     */
    private CircleHomeFragment getCircleHomeFragment() {
        CircleHomeFragment fragment = null;
        if (getActivity() == null) {
            return null;
        }
        // Casting a null result gives null, so this check only filters out a missing tag; a
        // fragment under that tag of another type would throw ClassCastException.
        if (null != (CircleHomeFragment) getActivity().getSupportFragmentManager().findFragmentByTag("理财师"))
            fragment = (CircleHomeFragment) getActivity().getSupportFragmentManager().findFragmentByTag("理财师");
        return fragment;
    }

    /**
     * Needs recyclerView already bound by initData. The adapter wraps the intermediary and the
     * intermediary is given the adapter back, with both links set before the adapter is attached
     * to the list.
     */
    private void initView() {
        mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        homeIntermediary = new CircleHomeIntermediary(getActivity());
        adapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, homeIntermediary);
        homeIntermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView == null) return false;
                // Any offset of 0 or below counts as the top.
                return !(recyclerView.computeVerticalScrollOffset() > 0);
            }

            @Override
            public void onBottom() {
                super.onBottom();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The RecyclerView stays enabled only while it sits at the top: an offset of 0
                // enables it, and an offset of 120 disables it until the list is scrolled back up.
                if (isSlideToTop(recyclerView)) {
                    recyclerView.setEnabled(true);
                } else {
                    recyclerView.setEnabled(false);
                }
            }
        });
    }

    /**
     * Does nothing when the parent cannot be found, for example before the fragment is attached to
     * an activity.
     */
    private void initdata() {
        if (null != getCircleHomeFragment()) {
            getCircleHomeFragment().refreshTopData(true);
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_hot_topic_circle;
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void initData() {
        // Views must be bound before initView, which dereferences recyclerView.
        recyclerView = (RecyclerView) findViewById(R.id.rv_circle_hot);
        empty_btn = (Button) findViewById(R.id.btn_go_attention);
        empty_photo = (ImageView) findViewById(R.id.empty_image);
        empty_view = (NestedScrollView) findViewById(R.id.lcs_lin_hide);
        initView();
        initdata();
    }

    public void setData(boolean isrefresh, Object data) {
        // Throws ClassCastException for any other type; a null model yields an empty row list.
        CircleListTopModel mCircleListTopModel = (CircleListTopModel) data;
        new AsyncTask<String, Integer, List<VMCircleHomeModel>>() {

            @Override
            protected List<VMCircleHomeModel> doInBackground(String... voids) {
                // Records the full, untrimmed hot and advance lists before the rows below cut them
                // down.
                if (page == 1 && null != mCircleListTopModel && null != homeIntermediary) {/*先记住已加载的数量*/
                    homeIntermediary.setListSize(mCircleListTopModel.hot, mCircleListTopModel.advance, null);
                }
                List<VMCircleHomeModel> mListModelData = new ArrayList<>();
                if (null != mCircleListTopModel) {
                    // Hot section: one "hot_title" row, then at most eight "hot" rows. With 12 hot
                    // items this adds 9 rows; with 5 it adds 6.
                    if (null != mCircleListTopModel.hot && mCircleListTopModel.hot.size() > 0) {
                        VMCircleHomeModel titlehot = new VMCircleHomeModel();
                        titlehot.type = "hot_title";
                        mListModelData.add(titlehot);
                        List<HotLiveModel> hotModelList = new ArrayList<HotLiveModel>();
                        // Exactly eight items take the else branch and give the same eight rows.
                        if (mCircleListTopModel.hot.size() > 8) {
                            hotModelList.add(mCircleListTopModel.hot.get(0));
                            hotModelList.add(mCircleListTopModel.hot.get(1));
                            hotModelList.add(mCircleListTopModel.hot.get(2));
                            hotModelList.add(mCircleListTopModel.hot.get(3));
                            hotModelList.add(mCircleListTopModel.hot.get(4));
                            hotModelList.add(mCircleListTopModel.hot.get(5));
                            hotModelList.add(mCircleListTopModel.hot.get(6));
                            hotModelList.add(mCircleListTopModel.hot.get(7));
                            for (HotLiveModel model : hotModelList) {
                                VMCircleHomeModel hot = new VMCircleHomeModel();
                                hot.type = "hot";
                                // The content is a new HotLiveModel made by serialising the item
                                // to JSON and parsing it back.
                                hot.content = (HotLiveModel) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(model), new TypeToken<HotLiveModel>() {
                                }.getType());
                                mListModelData.add(hot);
                            }
                        } else {
                            for (HotLiveModel model : mCircleListTopModel.hot) {
                                VMCircleHomeModel hot = new VMCircleHomeModel();
                                hot.type = "hot";
                                hot.content = (HotLiveModel) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(model), new TypeToken<HotLiveModel>() {
                                }.getType());
                                mListModelData.add(hot);
                            }
                        }
                    }
                    // Advance section: one "advance_title" row, then at most two "advance" rows.
                    // With 12 hot and 3 advance items the whole list has 1 + 8 + 1 + 2 = 12 rows.
                    if (null != mCircleListTopModel.advance && mCircleListTopModel.advance.size() > 0) {
                        VMCircleHomeModel titleadvance = new VMCircleHomeModel();
                        titleadvance.type = "advance_title";
                        mListModelData.add(titleadvance);
                        List<HotLiveModel> advanceModelList = new ArrayList<HotLiveModel>();
                        if (mCircleListTopModel.advance.size() > 2) {
                            advanceModelList.add(mCircleListTopModel.advance.get(0));
                            advanceModelList.add(mCircleListTopModel.advance.get(1));
                            for (HotLiveModel model : advanceModelList) {
                                VMCircleHomeModel advance = new VMCircleHomeModel();
                                advance.type = "advance";
                                // The item is typed HotLiveModel but is parsed into an
                                // AdvanceLiveModel, so only fields whose JSON names match carry
                                // over.
                                advance.content = (AdvanceLiveModel) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(model), new TypeToken<AdvanceLiveModel>() {
                                }.getType());
                                mListModelData.add(advance);
                            }
                        } else {
                            for (HotLiveModel model : mCircleListTopModel.advance) {
                                VMCircleHomeModel advance = new VMCircleHomeModel();
                                advance.type = "advance";
                                advance.content = (AdvanceLiveModel) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(model), new TypeToken<AdvanceLiveModel>() {
                                }.getType());
                                mListModelData.add(advance);
                            }
                        }
                    }
                }
                // Returns an empty list when the model is null or both sections are null or empty.
                return mListModelData;
            }

            @Override
            protected void onPostExecute(List<VMCircleHomeModel> mListModelData) {
                super.onPostExecute(mListModelData);
                // Only a refresh is shown; when isrefresh is false the built rows are not used.
                if (isrefresh) {
                    if (null != recyclerView) {
                        recyclerView.setVisibility(View.VISIBLE);
                        // An empty list is passed on as well, and the empty view is still hidden.
                        homeIntermediary.refreshData(mListModelData);
                        empty_view.setVisibility(View.GONE);
                    }
                }
            }
        }.execute();
    }

    /**
     * Returns early if the views are not bound. Otherwise it marks tab 0 on the parent as having
     * no content, when the parent can be found.
     */
    public void show_Empty() {
        if(null==recyclerView){
            return;
        }
        CircleHomeFragment circleHomeFragment = getCircleHomeFragment();
        if (circleHomeFragment != null) {
            circleHomeFragment.setTabHave(0, false);
        }
        // The same empty_view serves both the empty and the network-error state; only the image,
        // the button text and the click handler differ.
        recyclerView.setVisibility(View.GONE);
        empty_view.setVisibility(View.VISIBLE);
        empty_photo.setImageResource(R.drawable.common_empyt_lion);
        empty_btn.setText("去看看其他直播间");
        // The button moves the parent's pager to index 2, and does nothing if the parent is gone
        // at click time.
        empty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CircleHomeFragment circleHomeFragment = getCircleHomeFragment();
                if (circleHomeFragment != null) {
                    circleHomeFragment.mViewPager.setCurrentItem(2);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Unlike show_Empty, this leaves the parent's tab flag untouched; the parent is looked up
     * again on each click, not when the view is shown.
     */
    public void show_networkerror(){
        if(null!=recyclerView){
            recyclerView.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
            empty_photo.setImageResource(R.drawable.icon_network_error);
            empty_btn.setText("点击刷新");
            empty_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if(null!=getCircleHomeFragment()){
                        getCircleHomeFragment().reloadData();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
