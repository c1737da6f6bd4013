// Stand-in for the quote servers' HTTP services (see backend.Backend): the history service
// (/v1/http and /v2/http: K-lines, minutes of past days and their statistics, as protobuf replies
// or as JSON with resptype=JSON) and the quote sign-in, which issues tokens.
package backend.quote;

import backend.Backend;
import backend.Backend.Request;
import backend.Backend.Response;

import com.google.gson.Gson;
import com.google.protobuf.MessageLite;
import com.sina.lcs.lcs_quote_service.proto.quote.KlineProto;
import com.sina.lcs.lcs_quote_service.proto.quote.MinProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.ServiceError;
import com.sina.lcs.lcs_quote_service.proto.quote.StatisticsProto;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class QuoteHttp {
    static final long TOKEN_SECONDS = 24 * 3600;
    static final String PROTOBUF = "application/x-protobuf";

    /** Issued tokens and when they expire (seconds). */
    static final Map<String, Long> TOKENS = new ConcurrentHashMap<>();

    private QuoteHttp() {
    }

    public static void register(QuoteStore store) {
        Backend.route("GET", "/v1/http", request -> history(store, request));
        Backend.route("GET", "/v2/http", request -> history(store, request));
        Backend.route("POST", "/api/v30/login", QuoteHttp::login);
    }

    /**
     * Signs the app in when the request names its organisation and token (as JSON or form
     * fields, or as headers): a new token valid for a day.
     */
    static Response login(Request request) {
        Map<String, String> fields = new LinkedHashMap<>();
        String text = request.text().trim();
        if (text.startsWith("{")) {
            Map<?, ?> json = new Gson().fromJson(text, Map.class);
            for (Map.Entry<?, ?> e : json.entrySet()) {
                fields.put(String.valueOf(e.getKey()).toLowerCase(), String.valueOf(e.getValue()));
            }
        } else {
            for (Map.Entry<String, String> e : Backend.decode(text).entrySet()) {
                fields.put(e.getKey().toLowerCase(), e.getValue());
            }
        }
        for (Map.Entry<String, String> e : request.headers.entrySet()) {
            fields.putIfAbsent(e.getKey(), e.getValue());
        }
        String org = fields.get("orgcode");
        String token = fields.get("token");
        Map<String, Object> answer = new LinkedHashMap<>();
        if (org == null || org.isEmpty() || token == null || token.isEmpty()) {
            answer.put("Code", "5");
            answer.put("Msg", "OrgCode and Token are required");
            return Response.json(new Gson().toJson(answer));
        }
        String issued = UUID.randomUUID().toString().replace("-", "");
        long expire = System.currentTimeMillis() / 1000 + TOKEN_SECONDS;
        TOKENS.put(issued, expire);
        Map<String, Object> auth = new LinkedHashMap<>();
        auth.put("Token", issued);
        auth.put("Tag", fields.getOrDefault("tag", ""));
        auth.put("ExpireTime", expire);
        List<Object> auths = new ArrayList<>();
        auths.add(auth);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("AuthData", auths);
        answer.put("Code", "0");
        answer.put("Msg", "ok");
        answer.put("Data", data);
        return Response.json(new Gson().toJson(answer));
    }

    /**
     * The history query: market, inst, servicetype (KLINE or KLINEB with a period, MIN, or
     * STATISTICS), starttime and endtime (seconds, 0: open), limit (bars: the latest so many;
     * MIN and STATISTICS: days, counted back from the last), resptype JSON or the protobuf reply.
     */
    static Response history(QuoteStore store, Request request) {
        String type = request.param("servicetype", "").toUpperCase();
        boolean json = "JSON".equalsIgnoreCase(request.param("resptype", ""));
        long start = number(request.param("starttime", "0"));
        long end = number(request.param("endtime", "0"));
        long limit = number(request.param("limit", "0"));
        QuoteStore.Instrument in = store.find(request.param("market", ""), request.param("inst", ""));
        if (start > 0 && end > 0 && end < start) {
            return error(type, json, ServiceError.ErrServiceHistotyEndTimeParam);
        }
        if (in == null) {
            return error(type, json, ServiceError.ErrServiceNoInstrument);
        }
        synchronized (in) {
            switch (type) {
                case "KLINE":
                case "KLINEB": {
                    Periods period = Periods.parse(request.param("period", "Day"));
                    if (period == null) {
                        return error(type, json, ServiceError.ErrServiceNoInstrument);
                    }
                    List<KlineProto.Kline> bars = new ArrayList<>();
                    for (KlineProto.Kline bar : QuoteMessages.klines(in, period, null, Integer.MAX_VALUE)) {
                        if ((start <= 0 || bar.getTime() >= start) && (end <= 0 || bar.getTime() <= end)) {
                            bars.add(bar);
                        }
                    }
                    bars = last(bars, limit);
                    if (json) {
                        List<Map<String, Object>> rows = new ArrayList<>();
                        for (KlineProto.Kline bar : bars) {
                            rows.add(row(bar.getTradingDay(), bar.getTime(), bar.getOpen(), bar.getHigh(), bar.getLow(),
                                    bar.getClose(), bar.getVolume(), bar.getAmount(), bar.getClose(), bar.getPreClose()));
                        }
                        return json("KlineData", rows);
                    }
                    return proto(ServiceProto.ResponseKline.newBuilder().setResult(ServiceError.ErrServiceOK)
                            .setSub(ServiceProto.SubType.SubNone).addAllKlineData(bars).build());
                }
                case "MIN": {
                    List<MinProto.Min> minutes = new ArrayList<>();
                    for (Long day : days(in, start, end, limit)) {
                        List<QuoteStore.Minute> list = day == in.tradingDay ? new ArrayList<>(in.minutes.values()) : in.pastMinutes.get(day);
                        for (QuoteStore.Minute m : list) {
                            minutes.add(QuoteMessages.min(m));
                        }
                    }
                    if (json) {
                        List<Map<String, Object>> rows = new ArrayList<>();
                        for (MinProto.Min m : minutes) {
                            rows.add(row(m.getTradingDay(), m.getTime(), m.getPrice(), m.getPrice(), m.getPrice(), m.getPrice(),
                                    m.getVolume(), m.getAmount(), m.getPrice(), 0));
                        }
                        return json("MinData", rows);
                    }
                    return proto(ServiceProto.ResponseMin.newBuilder().setResult(ServiceError.ErrServiceOK)
                            .setSub(ServiceProto.SubType.SubNone).addAllMinData(minutes).build());
                }
                case "STATISTICS": {
                    ServiceProto.ResponseStatistics.Builder b = ServiceProto.ResponseStatistics.newBuilder()
                            .setResult(ServiceError.ErrServiceOK).setSub(ServiceProto.SubType.SubNone);
                    for (Long day : days(in, start, end, limit)) {
                        b.addStatisticsData(statistics(in, day));
                    }
                    return proto(b.build());
                }
                default:
                    return error(type, json, ServiceError.ErrServiceNoInstrument);
            }
        }
    }

    /**
     * Trading days that have minutes (the four before today and today) within start and the day
     * that holds end (exclusive), the last |limit| of them.
     */
    private static List<Long> days(QuoteStore.Instrument in, long start, long end, long limit) {
        List<Long> days = new ArrayList<>(in.pastMinutes.keySet());
        days.add(in.tradingDay);
        List<Long> out = new ArrayList<>();
        long endDay = end <= 0 ? Long.MAX_VALUE
                : QuoteStore.seconds(Instant.ofEpochSecond(end).atZone(QuoteStore.ZONE).toLocalDate());
        for (Long day : days) {
            if (day >= start - 86399 && day < endDay) {
                out.add(day);
            }
        }
        return last(out, limit);
    }

    private static StatisticsProto.Statistics statistics(QuoteStore.Instrument in, long day) {
        double preClose = in.preClose;
        long preDay = in.preTradingDay;
        for (int i = 1; i < in.days.size(); i++) {
            if (in.days.get(i).tradingDay == day) {
                preClose = in.days.get(i - 1).close;
                preDay = in.days.get(i - 1).tradingDay;
            }
        }
        StatisticsProto.Statistics.Builder b = StatisticsProto.Statistics.newBuilder()
                .setTradingDay(day).setPreTradingDay(preDay).setPreClosePrice(preClose);
        if ("SGE".equals(in.market)) {
            b.setPreSettlementPrice(preClose);
        }
        return b.build();
    }

    private static <T> List<T> last(List<T> list, long limit) {
        long n = Math.abs(limit);
        return n == 0 || list.size() <= n ? list : new ArrayList<>(list.subList(list.size() - (int) n, list.size()));
    }

    private static Map<String, Object> row(long tradingDay, long time, double open, double high, double low, double close,
                                           long volume, double amount, double price, double preClose) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("TradingDay", tradingDay);
        row.put("Time", time);
        row.put("Open", open);
        row.put("High", high);
        row.put("Low", low);
        row.put("Close", close);
        row.put("Volume", volume);
        row.put("Amount", amount);
        row.put("Price", price);
        row.put("PreClose", preClose);
        row.put("PreClosePrice", preClose);
        return row;
    }

    private static Response json(String key, List<Map<String, Object>> rows) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put(key, rows);
        return Response.json(new Gson().toJson(answer));
    }

    private static Response proto(MessageLite message) {
        return Response.bytes(PROTOBUF, message.toByteArray());
    }

    private static Response error(String type, boolean json, ServiceError error) {
        if (json) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("Code", error.getNumber());
            answer.put("Msg", error.name());
            return Response.json(new Gson().toJson(answer));
        }
        if ("MIN".equals(type)) {
            return proto(ServiceProto.ResponseMin.newBuilder().setResult(error).build());
        }
        if ("STATISTICS".equals(type)) {
            return proto(ServiceProto.ResponseStatistics.newBuilder().setResult(error).build());
        }
        return proto(ServiceProto.ResponseKline.newBuilder().setResult(error).build());
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
