/*
 * Adds two highlight flags and an issue-price lookup to the base chart model. getIssuePriceInfo
 * requests the price info from the APP domain with the shared common params and publishes the
 * response body into stockIssuePriceInfo. The error callback is empty, so on failure the LiveData
 * keeps its previous value.
 */
package com.sina.lcs.quotation.viewmodel;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.StockIssuePriceInfo;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;

public class QuotationChartViewModel extends BaseQuotationChartViewModel {

    public MutableLiveData<Boolean> showAvgHighLight = new MutableLiveData<>();
    public MutableLiveData<Boolean> showKLineHighLight = new MutableLiveData<>();
    public MutableLiveData<StockIssuePriceInfo> stockIssuePriceInfo = new MutableLiveData<>();

    public void getIssuePriceInfo(FragmentActivity activity, String symbol) {
        // The symbol argument only decides whether to send the request; the query itself uses
        // category.getStock().symbol, so category must be set.
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        CommonApi api = ApiClientFactory.create(CommonApi.class, Domain.APP);
        DataViewModel.build(activity).loadAutoSwitchThread(api.getStockIssuePriceInfo(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getCommenParams(), category.getStock().symbol), new DataCallback<StockIssuePriceInfo, DataWrapper<StockIssuePriceInfo>>() {
            @Override
            public void onSuccess(DataWrapper<StockIssuePriceInfo> data) {
                // A non-null wrapper whose data is null still publishes null to observers.
                if (data != null) {
                    stockIssuePriceInfo.setValue(data.data);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {

            }
        });
    }


}
