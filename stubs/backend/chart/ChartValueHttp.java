// Stand-in for the chart's value-added quote server (its host cannot be reached here): the day's
// trade statistics of an instrument by price, answered from the market that the stand-in back end
// keeps and moves.
package backend.chart;

import backend.Backend;
import backend.Backend.Request;
import backend.Backend.Response;
import backend.quote.QuoteStore;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class ChartValueHttp {

    private ChartValueHttp() {
    }

    public static void register(QuoteStore store) {
        Backend.route("GET", "/quotes/pricePoint/v2", request -> tradeStatistics(store, request));
    }

    /**
     * market and instCode: the day's average price, volume and trade count, the volumes traded at
     * the bid (inner) and at the ask (outer), and per price of the recent trades the volumes at the
     * bid and at the ask, their total and its share of all those trades.
     */
    static Response tradeStatistics(QuoteStore store, Request request) {
        Map<String, Object> answer = new LinkedHashMap<>();
        QuoteStore.Instrument in = store.find(request.param("market", ""), request.param("instCode", ""));
        if (in == null) {
            answer.put("code", 1);
            answer.put("message", "unknown instrument");
            return Response.json(new Gson().toJson(answer));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        synchronized (in) {
            TreeMap<Double, long[]> byPrice = new TreeMap<>((a, b) -> Double.compare(b, a));
            long tradesVolume = 0;
            for (QuoteStore.Trade trade : in.trades) {
                long[] sums = byPrice.computeIfAbsent(trade.price, p -> new long[3]);
                if (trade.direction == 0) {
                    sums[0] += trade.volume;
                } else if (trade.direction == 1) {
                    sums[1] += trade.volume;
                }
                sums[2] += trade.volume;
                tradesVolume += trade.volume;
            }
            List<Map<String, Object>> points = new ArrayList<>();
            for (Map.Entry<Double, long[]> e : byPrice.entrySet()) {
                long[] sums = e.getValue();
                Map<String, Object> point = new LinkedHashMap<>();
                point.put("Price", e.getKey());
                point.put("InDirection", sums[0]);
                point.put("OutDirection", sums[1]);
                point.put("Total", sums[2]);
                point.put("HoldRate", tradesVolume == 0 ? 0 : (double) sums[2] / tradesVolume);
                point.put("PupilRate", sums[2] == 0 ? 0 : (double) sums[1] / sums[2]);
                points.add(point);
            }
            data.put("AvgPrice", in.volume == 0 ? 0 : in.amount / in.volume);
            data.put("TotalVolume", in.volume);
            data.put("TotalTick", in.trades.size());
            data.put("InHands", in.inner);
            data.put("OutHands", in.outer);
            data.put("PricePoints", points);
        }
        answer.put("code", 0);
        answer.put("message", "ok");
        answer.put("data", data);
        return Response.json(new Gson().toJson(answer));
    }
}
