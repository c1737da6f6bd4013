/*
 * Shows a treemap of plates in which each tile's area is its share of total market value and its
 * colour comes from either percent change or capital inflow. The data comes through the view
 * model's plate-rank LiveData, which initData observes. Each result is cached in sourceData and
 * drawn by addMapView. initView wires three dropdown popups (period, display type, count) and
 * registers a RepeatingTask that calls loadTreeMapData. The fields qryTm, countType and showType
 * are shared by the request builder, the popups and the renderer. Arguments read in onAttach pick
 * the category and origin, and the origin changes the layout, the default count and which activity
 * a tap opens.
 */
package com.sina.lcs.aquote.home.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortevio.data.quote.PlateComData;
import com.mvvm.DataBindingConfig;
import com.mvvm.MvvmBaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.home.StockCloudInPlateActivity;
import com.sina.lcs.aquote.home.StockCloudPlateActivity;
import com.sina.lcs.aquote.utils.TreeMapColorUtil;
import com.sina.lcs.aquote.viewmodel.StockCloudPlateVm;
import com.sina.lcs.aquote.widgets.MapLayoutView;
import com.sina.lcs.aquote.widgets.TreeMapItem;
import com.sina.lcs.aquote.widgets.treemap.TreeModel;
import com.sina.lcs.lcs_quote_service.params.Parameter;
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.databinding.QuoteFragmentStockCloudLayoutBinding;
import com.sina.licaishi.commonuilib.dialog.CommonPopWindow;
import com.sina.licaishi.commonuilib.dialog.CommonPopWindow.CommonPopItem;
import com.sina.licaishi.commonuilib.utils.ViewUtils;
import com.pelrezo.framework.network.httpserver.RepeatingTask;
import com.pelrezo.framework.util.LifecycleDispatcher;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class StockCloudPlateFragment extends MvvmBaseFragment implements View.OnClickListener {

    /**
     * Bundle keys read in onAttach; callers must store the category, origin and show type under
     * exactly these names.
     */
    public static final String CATEGROY_TYPE = "categroyType";
    public static final String CATEGROY_FROM = "categroyFrom";
    public static final String SHOW_TYPE = "showType";
    /**
     * showType 0 colours tiles by getUpDown times 100; any other value colours them by
     * getCapitalInflow.
     */
    public static final int SHOW_TYPE_ZDF = 0;
    public static final int SHOW_TYPE_ZJ = 1;

    /**
     * Category values arrive in categroyType and are passed unchanged to the request builder and
     * to the activities a tap opens.
     */
    public static final int CATEGROY_HY = 1;
    public static final int CATEGROY_GN = 2;
    public static final int CATEGROY_DQ = 3;

    /**
     * When from equals this value, initView hides the tab and bottom bars, onAttach sets countType
     * to 20, and a tap opens StockCloudPlateActivity instead of the single-plate screen.
     */
    public static final int from_plate_home = 1;

    public NBSTraceUnit _nbs_trace;
    public QuoteFragmentStockCloudLayoutBinding layoutBinding;
    private CommonPopWindow datePopWindow;
    private CommonPopWindow countPopWindow;
    private CommonPopWindow percentPopWindow;
    private AnimationDrawable animationDrawable;
    private OnTabSeletedListener onTabSelectedListener;
    public StockCloudPlateVm stockCloudPlateVm;
    private View.OnClickListener onClickListener;


    /**
     * Latest non-empty item list, or null before the first one arrives; caching it lets a
     * display-type change redraw without a new request.
     */
    protected List<PlateComData.ItemsBean> sourceData;

    /**
     * Period sent in the request, taken from {1, 5, 10} by the date popup's item index.
     */
    protected int qryTm = 1;
    /**
     * Number of plates requested and the most tiles drawn; defaults to 30, or 20 when opened from
     * plate home, and the popup offers 10, 30 and 50.
     */
    protected int countType = 30;
    /**
     * After getTreeModel, index 0 holds the largest non-negative value (or 0) and index 1 the most
     * negative value (or 0); the legend reads it after each build.
     */
    protected double[] boundary = new double[2];
    protected int showType;
    /**
     * Lets onResume show the progress state only on the first resume.
     */
    protected boolean isInit;
    protected int categroyType;
    protected int from;

    private String TAG = "StockCloudPlateFragment";

    /**
     * Prevents initData from running twice for the same view; onDestroyView clears it.
     */
    private boolean isInitData = false;


    /**
     * This listener is called with a null view before the activity is launched when a tile is
     * tapped.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * tabType is 0 for period, 1 for display type and 2 for count; type is the chosen popup item's
     * id.
     */
    public interface OnTabSeletedListener {
        void onSelected(int tabType, int type);
    }


    public void setOnTabSelectedListener(OnTabSeletedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    /**
     * Redraws from the cached list and does nothing until the first data arrives; the display-type
     * popup uses it to recolour without a request.
     */
    protected void addMapView() {
        // 数据尚未返回时不绘制
        if (sourceData == null) {
            return;
        }
        addMapView(sourceData);
    }

    /**
     * layout 的值，对应的id
     */
    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.quote_fragment_stock_cloud_layout, BR.vm, stockCloudPlateVm);
    }

    /**
     * The tapped bean comes from the TreeMapItem built in getTreeModel. From plate home the tapped
     * item is ignored and the plate list opens with index 0; otherwise the in-plate screen opens
     * for the tapped plate's name and code.
     */
    protected MapLayoutView.OnTreeMapItemClickListener getOnTreeMapItemClickListener() {
        return new MapLayoutView.OnTreeMapItemClickListener<PlateComData.ItemsBean>() {
            @Override
            public void onClick(PlateComData.ItemsBean leafModel) {
                if (onClickListener != null) {
                    onClickListener.onClick(null);
                }
                if (from == from_plate_home) {
                    StockCloudPlateActivity.startAction(getActivity(), categroyType, 0);
                } else {
                    StockCloudInPlateActivity.startAction(getActivity(), categroyType, leafModel.getName(), leafModel.getCode());
                }
            }
        };
    }


    /**
     * Opened from onClick before the popup shows, and closed from the item callback even when the
     * item is null; it shares popublackbg with the other two toggles.
     */
    private void changeCountLayout(boolean isOpen) {
        if (isOpen) {
            layoutBinding.popublackbg.setVisibility(View.VISIBLE);
            layoutBinding.countArrow.setImageResource(R.drawable.course_arrow_up);
            layoutBinding.countTitle.setTextColor(getContext().getResources().getColor(R.color.lcs_quotation_white_ff484a));
        } else {
            layoutBinding.popublackbg.setVisibility(View.GONE);
            layoutBinding.countTitle.setTextColor(Color.parseColor("#808080"));
            layoutBinding.countArrow.setImageResource(R.drawable.course_down_icon);
        }
    }

    private void changePercentLayout(boolean isOpen) {
        if (isOpen) {
            layoutBinding.popublackbg.setVisibility(View.VISIBLE);
            layoutBinding.percentArrow.setImageResource(R.drawable.course_arrow_up);
            layoutBinding.percentTitle.setTextColor(getContext().getResources().getColor(R.color.lcs_quotation_white_ff484a));
        } else {
            layoutBinding.popublackbg.setVisibility(View.GONE);
            layoutBinding.percentTitle.setTextColor(Color.parseColor("#808080"));
            layoutBinding.percentArrow.setImageResource(R.drawable.course_down_icon);
        }
    }

    private void changeTimeLayout(boolean isOpen) {
        if (isOpen) {
            layoutBinding.popublackbg.setVisibility(View.VISIBLE);
            layoutBinding.timeArrow.setImageResource(R.drawable.course_arrow_up);
            layoutBinding.timeTitle.setTextColor(getContext().getResources().getColor(R.color.lcs_quotation_white_ff484a));
        } else {
            layoutBinding.popublackbg.setVisibility(View.GONE);
            layoutBinding.timeTitle.setTextColor(Color.parseColor("#808080"));
            layoutBinding.timeArrow.setImageResource(R.drawable.course_down_icon);
        }
    }

    /**
     * getTreeModel also rewrites the boundary field, which addMapView reads after this call
     * returns.
     */
    private MapLayoutView generatorTreeMapView(List<PlateComData.ItemsBean> leafViewModels) {
        MapLayoutView mapLayoutView = new MapLayoutView(getActivity(), getTreeModel(showType, leafViewModels));
        mapLayoutView.setOnItemClickListener(getOnTreeMapItemClickListener());
        return mapLayoutView;
    }


    protected TreeModel getTreeModel(int type, List<PlateComData.ItemsBean> leafViewModels) {
        // A fresh zeroed array keeps the previous build's extremes from leaking in and keeps index
        // 0 at 0 or more and index 1 at 0 or less.
        boundary = new double[2];
        TreeModel treeModelRoot = new TreeModel();

        double totalTermValue = 0;
        //计算总面积
        for (PlateComData.ItemsBean root : leafViewModels) {
            totalTermValue += root.getMarketValue();
        }
        //计算两个阀值
        if (leafViewModels != null && leafViewModels.size() > 0) {
            double v;
            for (PlateComData.ItemsBean root : leafViewModels) {
                if (type == 0) {
                    v = root.getUpDown() * 100;
                } else {
                    v = root.getCapitalInflow();
                }
                if (v >= 0) {
                    if (v > boundary[0]) {
                        boundary[0] = v;
                    }
                } else {
                    //值为负数
                    if (v < boundary[1]) {
                        boundary[1] = v;
                    }
                }
            }
        }

        // Percent mode makes the range symmetric: with [2, -5], |2| < |-5|, so index 0 becomes 5
        // and the result is [5, -5]. Inflow mode keeps the uneven extremes.
        if (type == 0) {
            if (Math.abs(boundary[0]) > Math.abs(boundary[1])) {
                boundary[1] = -boundary[0];
            } else {
                boundary[0] = Math.abs(boundary[1]);
            }
        }


        if (leafViewModels.size() > 0) {
            boolean isFirst = true;
            for ( PlateComData.ItemsBean root : leafViewModels) {
                // Example: a market value of 30 out of a total of 120 gives an area of 0.25.
                double areaTerm = root.getMarketValue() / totalTermValue;
                String color = "";
                String desc = "";
                if (type == 0) {
                    double pecentValue = root.getUpDown() * 100;
                    color = TreeMapColorUtil.getTargetColor(pecentValue, boundary[0], boundary[1]);
                    // An exact zero gets fixed text; any other value goes through formatDouble
                    // with a percent sign appended.
                    if(pecentValue==0){
                        desc = "0.00%";
                    }else {
                        desc = ViewUtils.formatDouble(pecentValue) + "%";
                    }
                    // Only the first tile's text carries the metric label, so the label appears
                    // once on the map.
                    if (isFirst) {
                        desc = "涨跌幅：" + desc;
                    }
                } else {
                    double value = root.getCapitalInflow();
                    desc = ViewUtils.formatData(value);
                    color = TreeMapColorUtil.getTargetColor(value, boundary[0], boundary[1]);
                    if (isFirst) {
                        desc = "净流入：" + desc;
                    }
                }
                // The original bean is stored so the click listener receives the full item and not
                // only its name.
                TreeMapItem leafItem = new TreeMapItem(areaTerm, desc, color, root.getName(), root);
                treeModelRoot.addChild(new TreeModel(leafItem));
                isFirst = false;
            }

        }

        //配置阀值/根节点边界值
        treeModelRoot.setBoundary(boundary);

        return treeModelRoot;
    }


    @Override
    protected void initData() {
        isInitData = true;
        // A null response, null items or an empty list shows the empty state and leaves sourceData
        // as it was. Any exception while drawing is printed and swallowed, and sourceData keeps
        // the new list.
        stockCloudPlateVm.getPlateRankModel().observe(getViewLifecycleOwner(), plateComData -> {
            if (plateComData == null || plateComData.getItems() == null || plateComData.getItems().isEmpty()) {
                layoutBinding.progressWidget.showEmpty();
                layoutBinding.progressWidget.setEmptyText("暂无数据");
            } else {
                try {
                    sourceData = plateComData.getItems();
                    layoutBinding.progressWidget.showContent();
                    addMapView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Every method that touches layoutBinding depends on this assignment, so the popup setup
        // below must come after it.
        this.layoutBinding = (QuoteFragmentStockCloudLayoutBinding) getBinding();
        if (from == from_plate_home) {
            layoutBinding.tabBar.setVisibility(View.GONE);
            layoutBinding.bottomBar.setVisibility(View.GONE);
        }
        layoutBinding.timeLayout.setOnClickListener(this);
        layoutBinding.percentLayout.setOnClickListener(this);
        layoutBinding.countLayout.setOnClickListener(this);

        initProgressWidget();
        initDatePopWindow();
        initPercentPopWindow();
        initCountPopWindow();
        //每隔30秒请求一次
        LifecycleDispatcher.addObservers(this, new RepeatingTask(this::loadTreeMapData, 30000));
    }

    @Override
    protected void initViewModel() {
        // getDataBindingConfig and initData both read stockCloudPlateVm, so it must be set before
        // either runs.
        stockCloudPlateVm = getFragmentScopeViewModel(StockCloudPlateVm.class);
    }

    private void initProgressWidget() {
        // The refresh button inside the progress widget switches back to the progress state and
        // requests the data again.
        layoutBinding.progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                layoutBinding.progressWidget.showProgress();
                loadTreeMapData();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Item ids are the counts themselves. setCurText finds no item for 20 (the plate-home
     * default), so the title keeps its layout text. The popup is built with 30 as its selected id
     * whatever countType is.
     */
    private void initCountPopWindow() {
        List<CommonPopItem> countData = new ArrayList<>();
        countData.add(new CommonPopItem(10, "前10"));
        countData.add(new CommonPopItem(30, "前30"));
        countData.add(new CommonPopItem(50, "前50"));

        setCurText(layoutBinding.countTitle, countData, countType);
        countPopWindow = new CommonPopWindow(getActivity(), countData, 30, new CommonPopWindow.OnPopItemClickListener() {
            @Override
            public void onItemClick(CommonPopWindow.CommonPopItem item) {
                if (item != null) {
                    countType = item.id;
                    layoutBinding.countTitle.setText(item.title);
                    loadTreeMapData();
                    if (onTabSelectedListener != null) {
                        onTabSelectedListener.onSelected(2, item.id);
                    }
                }
                changeCountLayout(false);
            }
        });

    }

    /**
     * Item ids are indexes into ids. curId is the index of qryTm, or 0 if it is absent; for
     * example, qryTm 5 gives curId 1, so the "近5日" title is shown.
     */
    private void initDatePopWindow() {
        List<CommonPopItem> dateData = new ArrayList<>();
        dateData.add(new CommonPopItem(0, "今日"));
        dateData.add(new CommonPopItem(1, "近5日"));
        dateData.add(new CommonPopItem(2, "近10日"));
        int[] ids = {1, 5, 10};
        int curId = 0;
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == qryTm) {
                curId = i;
                break;
            }
        }
        setCurText(layoutBinding.timeTitle, dateData, curId);

        datePopWindow = new CommonPopWindow(getActivity(), dateData, curId, new CommonPopWindow.OnPopItemClickListener() {
            @Override
            public void onItemClick(CommonPopWindow.CommonPopItem item) {

                // The range check keeps ids[item.id] in bounds; the listener receives the index,
                // not the number of days.
                if (item != null && item.id >= 0 && item.id < ids.length) {
                    qryTm = ids[item.id];
                    layoutBinding.timeTitle.setText(item.title);
                    loadTreeMapData();
                    if (onTabSelectedListener != null) {
                        onTabSelectedListener.onSelected(0, item.id);
                    }
                }
                changeTimeLayout(false);
            }
        });


    }

    /**
     * Uses the first item whose id matches; with no match the TextView keeps its current text.
     */
    private void setCurText(TextView textView, List<CommonPopItem> data, int id) {
        for (CommonPopItem i : data) {
            if (i.id == id) {
                textView.setText(i.title);
                break;
            }
        }
    }

    /**
     * Changing the display type only redraws the cached list. The request parameter that depends
     * on showType changes only on the next loadTreeMapData.
     */
    private void initPercentPopWindow() {
        List<CommonPopItem> percentData = new ArrayList<>();
        percentData.add(new CommonPopItem(0, "涨跌幅"));
        percentData.add(new CommonPopItem(1, "资金净流入"));
        setCurText(layoutBinding.percentTitle, percentData, showType);
        percentPopWindow = new CommonPopWindow(getActivity(), percentData, showType, new CommonPopWindow.OnPopItemClickListener() {
            @Override
            public void onItemClick(CommonPopWindow.CommonPopItem item) {
                if (item != null) {
                    showType = item.id;
                    layoutBinding.percentTitle.setText(item.title);
                    addMapView();
                    if (onTabSelectedListener != null) {
                        onTabSelectedListener.onSelected(1, item.id);
                    }
                }
                changePercentLayout(false);
            }
        });

    }


    /**
     * 请求云图数据
     */
    protected void loadTreeMapData() {
        // showType 0 sends 2 and any other value sends 3. The category, period and count come from
        // the current fields.
        Parameter.PlateParameterRequestBody plateParameterRequestBody = PostParamBuilder.buildPlateParameterRequestBody(categroyType, "", qryTm, countType
                , showType == 0 ? 2 : 3, 1);
        stockCloudPlateVm.queryStockCloudPlateData(plateParameterRequestBody);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Bundle.getInt returns 0 for a missing key, so absent arguments leave category 0, origin
        // 0 and showType 0, and countType keeps 30.
        Bundle arguments = getArguments();
        if (arguments != null) {
            categroyType = arguments.getInt(CATEGROY_TYPE);
            from = arguments.getInt(CATEGROY_FROM);
            showType = arguments.getInt(SHOW_TYPE);
            if (from == from_plate_home) {
                // Runs in onAttach, before initView builds the count popup, so the popup title and
                // the first request already use 20.
                countType = 20;
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Each popup is created on demand if missing, then the header is styled as open and the
        // popup drops down under its header.
        if (v.getId() == R.id.time_layout) {
            if (datePopWindow == null) {
                initDatePopWindow();
            }
            changeTimeLayout(true);
            datePopWindow.showAsDropDown(layoutBinding.timeLayout, 0, 0);
        } else if (v.getId() == R.id.percent_layout) {
            if (percentPopWindow == null) {
                initPercentPopWindow();
            }
            changePercentLayout(true);
            percentPopWindow.showAsDropDown(layoutBinding.percentLayout, 0, 0);
        } else if (v.getId() == R.id.count_layout) {
            if (countPopWindow == null) {
                initCountPopWindow();
            }
            changeCountLayout(true);
            countPopWindow.showAsDropDown(layoutBinding.countLayout, 0, 0);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.StockCloudPlateFragment", container);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initData runs only once per view; after onDestroyView clears the flag, the next view
        // observes again with its own view lifecycle owner.
        if (!isInitData) initData();
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.StockCloudPlateFragment");
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag lets the next onCreateView attach a new observer for the new view.
        this.isInitData = false;
    }

    /**
     * Clears the old tile view before adding the new one, so repeated redraws do not stack maps.
     */
    protected void addMapView(List<PlateComData.ItemsBean> leafViewModels) {
        layoutBinding.treemapContainer.removeAllViews();
        // The list is cut to countType before the model is built; for example, 50 items with
        // countType 30 draw the first 30 through a subList view.
        layoutBinding.treemapContainer.addView(generatorTreeMapView(leafViewModels.size() > countType ? leafViewModels.subList(0, countType) : leafViewModels));
        layoutBinding.legeeDesc.setText(showType == 0 ? "地图面积越大代表市值越大，地图红绿颜色深浅代表涨跌幅大小" : "地图面积越大代表市值越大，地图红绿颜色深浅代表资金流入/流出 ");
        // Must run after generatorTreeMapView, because the boundary is only set during that build;
        // run earlier, the legend would show the previous extremes.
        layoutBinding.legend.generatorLeegend(showType, boundary[0], boundary[1]);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.StockCloudPlateFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.StockCloudPlateFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.StockCloudPlateFragment");
        super.onResume();
        // Only the first resume switches to the progress state, so later resumes keep whatever
        // content or empty state is already showing.
        if (!isInit) {
            isInit = true;
            layoutBinding.progressWidget.showProgress();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.StockCloudPlateFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
