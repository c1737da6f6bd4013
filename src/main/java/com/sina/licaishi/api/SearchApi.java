/*
 * Static helpers that load hot-search data and search banners. Each builds a TalkApiService
 * through ApiClientFactory.createService, passes the map from ModuleProtocolUtils.getCommenMap for
 * the given activity, and runs the call on a DataViewModel from the given owner. A result counts
 * as success only when both the wrapper and its getData() are non-null. Otherwise the listener
 * gets code -1 with a fixed parse-failure message. In onError the listener may be null, while
 * onSuccess calls it directly.
 */
package com.sina.licaishi.api;

import android.app.Activity;

import androidx.lifecycle.ViewModelStoreOwner;

import com.sina.licaishi.model.SearchHotModel;
import com.sina.licaishi_discover.model.SearchBannerModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.volley.ResponseCallback;

import io.reactivex.Observable;

public class SearchApi {
    /**
     * Loads hot-search data for a category from the APP domain. The literal "10" is passed next to
     * the category on every call, ahead of the common map.
     */
    public static void getHotSearch(Activity context, ViewModelStoreOwner viewModelStoreOwner, String category, final ResponseCallback listener) {
        Observable<DataWrapper<SearchHotModel>> api = ApiClientFactory.createService(TalkApiService.class, Domain.APP).getHotSearch(category, "10", ModuleProtocolUtils.getCommenMap(context));
        DataViewModel.build(viewModelStoreOwner).loadAutoSwitchThread(api, new DataCallback<SearchHotModel, DataWrapper<SearchHotModel>>() {
            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(DataWrapper<SearchHotModel> result) {
                // Example: a wrapper whose getData() is null produces onFailure(-1, fixed message)
                // even though the request itself succeeded.
                if (result != null && result.getData() != null) {
                    listener.onSuccess(result.getData());
                } else {
                    listener.onFailure(-1, "解析失败");
                }

            }
        });
    }
    /**
     * Sends the same request and applies the same result rules as getHotSearch, but to the
     * PROMOTION_APP domain.
     */
    public static void getHotSearchSpeed(Activity context, ViewModelStoreOwner viewModelStoreOwner, String category, final ResponseCallback listener) {
        Observable<DataWrapper<SearchHotModel>> api = ApiClientFactory.createService(TalkApiService.class, Domain.PROMOTION_APP).getHotSearch(category, "10", ModuleProtocolUtils.getCommenMap(context));
        DataViewModel.build(viewModelStoreOwner).loadAutoSwitchThread(api, new DataCallback<SearchHotModel, DataWrapper<SearchHotModel>>() {
            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(DataWrapper<SearchHotModel> result) {
                // As above, a null wrapper or null data becomes the -1 failure instead of a
                // success.
                if (result != null && result.getData() != null) {
                    listener.onSuccess(result.getData());
                } else {
                    listener.onFailure(-1, "解析失败");
                }

            }
        });
    }
    /**
     * Loads search banners from PROMOTION_APP with only the common map as input. No category or
     * count is sent.
     */
    public static void getSearchBanners(Activity context, ViewModelStoreOwner viewModelStoreOwner, final ResponseCallback listener) {
        Observable<DataWrapper<SearchBannerModel>> api = ApiClientFactory.createService(TalkApiService.class, Domain.PROMOTION_APP).getSearchBanners(ModuleProtocolUtils.getCommenMap(context));
        DataViewModel.build(viewModelStoreOwner).loadAutoSwitchThread(api, new DataCallback<SearchBannerModel, DataWrapper<SearchBannerModel>>() {
            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(DataWrapper<SearchBannerModel> result) {
                // A null wrapper or null getData() gives the same -1 failure as the hot-search
                // calls.
                if (result != null && result.getData() != null) {
                    listener.onSuccess(result.getData());
                } else {
                    listener.onFailure(-1, "解析失败");
                }

            }
        });
    }
}
