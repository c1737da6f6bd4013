/*
 * Fetches the market balance header data over HTTP, sending the request headers from LpHttpUtil,
 * with the call on the io scheduler and the result on the Android main thread.
 */
package com.sina.lcs.quotation.model

import com.sina.lcs.lcs_quote_service.model.FdResult
import com.sina.lcs.quotation.api.CommonApi
import com.sina.lcs.quotation.mvp.BaseModel
import com.sina.lcs.quotation.util.LpHttpUtil
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.network.httpserver.HttpApiFactory

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

class HgtListDataModel:BaseModel(),Serializable {

    /**
     * Nothing is cached; each call sends a new request.
     */
    fun requsetMarketBalance():Observable<FdResult<HgtListHeaderItem>>{
        return HttpApiFactory.getApiServer(CommonApi::class.java, Domain.APIC1).getMarketBalance(LpHttpUtil.getLcsRequestHeader())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
