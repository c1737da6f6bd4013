/*
 * Wraps SocketApi instrument-list requests as RxJava 2 Observables and combines the per-industry
 * requests into one map.
 */
package com.sina.lcs.lcs_quote_service.provider;

import com.sina.lcs.lcs_quote_service.fd.Industry;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RxSocketApi {

    /**
     * Builds a page-0, size-4 request per industry and zips them, so the map is emitted once after
     * every request has emitted. objects[i] pairs with industryList.get(i) by index, and
     * LinkedHashMap keeps the list's order.
     */
    public static Observable<Map<Industry, List<String>>> requestIndexInstrumentList(final List<Industry> industryList){
        List<Observable<List<String>>> instrumentListList = new ArrayList<>(industryList.size());
        Industry industry;
        for (int i = 0; i < industryList.size(); i++) {
            industry = industryList.get(i);
            instrumentListList.add(requestInstrumentList(industry, 0, 4));
        }
        return Observable.zip(instrumentListList, objects -> {
            Map<Industry, List<String>> map = new LinkedHashMap<>();
            for (int i = 0; i < objects.length; i++) {
                map.put(industryList.get(i), (List<String>) objects[i]);
            }
            return map;
        });
    }

    /**
     * A request is sent on each subscription, with the emitter handed to SocketApi to emit
     * results.
     */
    public static Observable<List<String>> requestInstrumentList(final Industry industry, final long pageNumber, final long pageSize){
        return Observable.create(e -> SocketApi.requestInstrumentList(industry, pageNumber, pageSize, e));
    }

}
