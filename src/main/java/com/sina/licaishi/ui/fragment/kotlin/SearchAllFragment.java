/*
 * Shows the combined search results for one keyword, split into stock, planner and viewpoint
 * sections that are each rendered by a child fragment. initData binds the views, wires touch and
 * click callbacks that forward to SearchAllFragmentListener, and starts a load if a keyword is
 * already stored. updateFragments, reloadFragments and reloadData all go through loadData, which
 * sends one CommenApi.searchAll request and, on success, shows or hides each section and feeds its
 * list to the matching child. Each child is created on the first non-empty result for its section
 * and reused for later replies.
 */
package com.sina.licaishi.ui.fragment.kotlin;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.home.model.NSearchResultModel;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.model.MSearchAll;
import com.sina.licaishi.ui.ObserveTouchEvtFrameLayout;
import com.sina.licaishi.ui.activity.HostConfigActivity;
import com.sina.licaishi.ui.activity.kotlin.AppIdActivity;
import com.sina.licaishi_library.model.ReCommendModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.ui.fragment.BaseFragment;
import com.pelrezo.framework.network.volley.KeyedResultCallback;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SearchAllFragment extends BaseFragment {
    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_search_all;
    }

    /**
     * Optional: every call through it is guarded by a null check, so the fragment works with no
     * listener set.
     */
    private SearchAllFragmentListener searchAllFragmentListener;
    /**
     * Each child fragment stays null until its section first gets a non-empty list, is then added
     * once, and afterwards only receives new data through setData.
     */
    private SearchStockFragment stockFragment;
    private SearchPlannerFragment lcsFragment;
    private SearchViewpointFragment viewpointFragment;

    @Override
    public void initData() {
        TextView tvToAllStocks = contentView.findViewById(R.id.tv_to_all_stocks_page);
        TextView tvToAllLcs = contentView.findViewById(R.id.tv_to_all_lcs_page);
        TextView tvToAllViewpoints = contentView.findViewById(R.id.tv_to_all_viewpoints_page);
        ScrollView scrollView = contentView.findViewById(R.id.scroll_view);
        llStocks = scrollView.findViewById(R.id.ll_stocks);
        llLcs = scrollView.findViewById(R.id.ll_lcs);
        llViewpoints = scrollView.findViewById(R.id.ll_viewpoints);
        progressLayout = contentView.findViewById(com.android.uilib.R.id.progress_layout);
        // The spinner stays until a searchAll reply switches it to content, empty or error, so
        // with no stored keyword it waits for a later updateFragments or reload call.
        progressLayout.showProgress();
        ObserveTouchEvtFrameLayout fl_parent = contentView.findViewById(R.id.fl);
        // Any touch-down inside the container asks the listener to hide the soft keyboard,
        // whichever child view receives the touch.
        fl_parent.setObserveTouchEvtListener(event -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (null != searchAllFragmentListener)
                    searchAllFragmentListener.hideSoftInput();
            }
        });
        tvToAllViewpoints.setTag(3);
        tvToAllLcs.setTag(2);
        tvToAllStocks.setTag(1);
        tvToAllViewpoints.setOnClickListener(v -> {
            if(null!=searchAllFragmentListener)
                searchAllFragmentListener.onClickToAllViewpoints();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvToAllLcs.setOnClickListener(v -> {
            if(null!=searchAllFragmentListener)
                searchAllFragmentListener.onClickToAllLcs();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvToAllStocks.setOnClickListener(v -> {
            if(null!=searchAllFragmentListener)
                searchAllFragmentListener.onClickToAllStocks();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // A keyword stored by updateFragments before the view existed is loaded here, because
        // loadData kept it but stopped at the null progressLayout check.
        if(!TextUtils.isEmpty(keyWords)){
            loadData(keyWords,true);
        }
    }

    private ProgressLayout progressLayout;
    private String keyWords;
    private LinearLayout llStocks, llLcs, llViewpoints;

    /**
     * Creates and attaches the stock child only once, and a second call returns the same instance
     * without another add transaction; the planner and viewpoint versions below follow the same
     * pattern.
     */
    private SearchStockFragment initSearchStockFragment(List<NSearchResultModel>stocks) {
        if (stockFragment == null) {
            stockFragment = SearchStockFragment.Companion.build(false,stocks);
            addFragmentToLayout(R.id.fl_stock_fragment_container, stockFragment);
        }
        return stockFragment;
    }

    private SearchPlannerFragment initSearchPlannerFragment(List<MUserModel>planners){
        if (lcsFragment == null) {
            lcsFragment = SearchPlannerFragment.Companion.build("1023",false,planners);
            addFragmentToLayout(R.id.fl_lcs_fragment_container, lcsFragment);
        }
        return lcsFragment;
    }

    private SearchViewpointFragment initSearchViewpointFragment(List<ReCommendModel>viewpoints){
        if(viewpointFragment == null){
            viewpointFragment = SearchViewpointFragment.Companion.build(false,viewpoints);
            addFragmentToLayout(R.id.fl_viewpoint_fragment_container, viewpointFragment);
        }
        return viewpointFragment;
    }

    /**
     * Uses the child fragment manager, so the added fragment is owned by this fragment rather than
     * by the host activity.
     */
    private void addFragmentToLayout(int contentResId, Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(contentResId, fragment);
        transaction.commit();
    }

    /**
     * isInit forces a request even when the keyword is unchanged. For example,
     * updateFragments("abc") twice sends one request, and a following reloadData sends a second.
     */
    private void loadData(String keyWords,boolean isInit) {
        if (TextUtils.isEmpty(keyWords)) {
            return;
        }
        // Two exact keyword strings act as commands: each opens its own screen and finishes the
        // host activity instead of searching.
        if (keyWords.equals("lcstest://env")) {
            startActivity(new Intent(getContext(), HostConfigActivity.class));
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        if (keyWords.equals("#show_appid#")) {
            startActivity(new Intent(getContext(), AppIdActivity.class));
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        if(isInit || !keyWords.equals(this.keyWords)){
            // The keyword is stored before the view check so that initData can load it later if
            // the view is not built yet.
            this.keyWords = keyWords;
            if(null == progressLayout){
                return;
            }
            CommenApi.searchAll(keyWords, 0, keyWords, 0, 0, "1023", new KeyedResultCallback<MSearchAll>() {
                @Override
                public void onFailure(int errorNo, String strMsg) {
                    // Failure switches the whole page to the error state and leaves each section's
                    // visibility as the previous reply set it.
                    if(null!=progressLayout){
                        progressLayout.showError();
                    }
                }

                @Override
                public void onSuccess(String successMsg, MSearchAll mSearchAll) {
                    List<NSearchResultModel>symbols = mSearchAll.getSymbol();
                    List<MUserModel>planners = mSearchAll.getPlanner();
                    List<ReCommendModel>viewpoints = mSearchAll.getView();
                    // Set when at least one of the three sections has items, and it decides
                    // between the empty and content states at the end.
                    boolean hasContent = false;
                    if(null!=symbols && !symbols.isEmpty()){
                        llStocks.setVisibility(View.VISIBLE);
                        // The first non-empty reply builds the child with its list, and later
                        // replies replace that list through setData.
                        if (stockFragment == null) {
                            stockFragment = initSearchStockFragment(symbols);
                        } else {
                            stockFragment.setData(symbols);
                        }
                        hasContent = true;
                    } else {
                        llStocks.setVisibility(View.GONE);
                    }
                    if(null!=planners && !planners.isEmpty()){
                        llLcs.setVisibility(View.VISIBLE);
                        if (lcsFragment == null) {
                            lcsFragment = initSearchPlannerFragment(planners);
                        } else {
                            lcsFragment.setData(planners);
                        }
                        hasContent = true;
                    } else {
                        llLcs.setVisibility(View.GONE);
                    }
                    if(null!=viewpoints && !viewpoints.isEmpty()){
                        llViewpoints.setVisibility(View.VISIBLE);
                        if (viewpointFragment == null) {
                            viewpointFragment = initSearchViewpointFragment(viewpoints);
                        } else {
                            viewpointFragment.setData(viewpoints);
                        }
                        hasContent = true;
                    } else {
                        llViewpoints.setVisibility(View.GONE);
                    }
                    // Every existing child gets the current keyword, including those in sections
                    // this reply has just hidden.
                    if (stockFragment != null) {
                        stockFragment.updateKeyword(keyWords);
                    }
                    if (lcsFragment != null) {
                        lcsFragment.updateKeyword(keyWords);
                    }
                    if (viewpointFragment != null) {
                        viewpointFragment.updateKeyword(keyWords);
                    }
                    // For example, empty symbols, null planners and one viewpoint give hasContent
                    // true, so content is shown with only the viewpoint section visible.
                    if(!hasContent){
                        progressLayout.showEmpty();
                    }else{
                        progressLayout.showContent();
                    }
                }
            });
        }
    }

    /**
     * Forces a fresh request for the stored keyword, and does nothing while that keyword is null
     * or empty.
     */
    @Override
    public void reloadData() {
        loadData(keyWords,true);
    }

    /**
     * Lets the caller choose whether an unchanged keyword is fetched again.
     */
    public void reloadFragments(boolean isInit){
        loadData(keyWords,isInit);
    }

    public void setSearchAllFragmentListener(SearchAllFragmentListener listener){
        searchAllFragmentListener = listener;
    }

    /**
     * Implemented by the host to open the full result page for each section and to hide the
     * keyboard.
     */
    public interface SearchAllFragmentListener{
        void onClickToAllStocks();
        void onClickToAllLcs();
        void onClickToAllViewpoints();
        void hideSoftInput();
    }

    /**
     * Passes false, so no request is sent when keywords equals the keyword already stored.
     */
    public void updateFragments(@NotNull String keywords){
        loadData(keywords, false);
    }
}
