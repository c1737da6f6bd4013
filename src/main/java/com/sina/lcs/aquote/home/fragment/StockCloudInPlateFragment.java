/*
 * Shows the stock tree map of a single plate. It reuses StockCloudPlateFragment's view model and
 * filter fields, but queries by the plate code and category passed in through the arguments.
 * Tapping a cell opens that stock's detail page.
 */
package com.sina.lcs.aquote.home.fragment;

import android.content.Context;
import android.os.Bundle;

import com.nortevio.data.quote.PlateComData;
import com.reporter.ClickEvent;
import com.reporter.ReportEvent;
import com.sina.lcs.aquote.widgets.MapLayoutView;
import com.sina.lcs.lcs_quote_service.params.Parameter;
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.util.StockDetailNavHelper;

public class StockCloudInPlateFragment extends StockCloudPlateFragment {
    private String TAG = StockCloudInPlateFragment.class.getSimpleName();
    public static final String PLATE_CODE = "plateCode";
    public static final String PLATE_CATEGROYTYPE = "categroyType";
    private String plateCode;
    private int categroyType;

    /**
     * Packs the plate code and category into the arguments; onAttach reads them back into the
     * fields.
     */
    public static StockCloudInPlateFragment getFragment(String plateCode,int categroyType) {
        StockCloudInPlateFragment plateFragment = new StockCloudInPlateFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PLATE_CODE, plateCode);
        bundle.putInt(PLATE_CATEGROYTYPE, categroyType);

        plateFragment.setArguments(bundle);
        return plateFragment;
    }
    @Override
    protected void addMapView() {
        addMapView(sourceData);
    }

    @Override
    protected MapLayoutView.OnTreeMapItemClickListener getOnTreeMapItemClickListener() {
        return new MapLayoutView.OnTreeMapItemClickListener<PlateComData.ItemsBean>() {
            @Override
            public void onClick(PlateComData.ItemsBean itemData) {
                ReportEvent event = new ClickEvent();
                event.setEventName("板块云图详情_云图区域板块点击");
                event.report();
                // The stock code is the market followed by the code, for example "sh" and "123456"
                // give "sh123456".
                turn2StockDetailActivity(getActivity(), itemData.getMarket() + itemData.getCode());
            }
        };
    }

    @Override
    protected void loadTreeMapData() {
        // showType 0 is sent as 2 and any other value as 3; the plate code and category come from
        // the arguments read in onAttach.
        Parameter.PlateParameterRequestBody plateParameterRequestBody = PostParamBuilder.buildPlateParameterRequestBody(categroyType, plateCode, qryTm, countType, (showType == 0) ? 2 : 3, 1);
        stockCloudPlateVm.queryStockCloudPlateData(plateParameterRequestBody);
    }

    private void turn2StockDetailActivity(Context context, String stockCode) {
        try {
            // Navigation failures are printed and leave the user on this screen.
            StockDetailNavHelper.startStockDetailActivity(getContext(), stockCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            plateCode = arguments.getString(PLATE_CODE);
            categroyType = arguments.getInt(PLATE_CATEGROYTYPE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }


}
