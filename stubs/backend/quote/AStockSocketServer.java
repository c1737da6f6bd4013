// Stand-in for the A-share quote socket (see backend.Backend) that AQuoteManager speaks: packets of
// a 20-byte big-endian header (start flag, lengths, command at bytes 6-7) and a UTF-8 JSON body. A
// SUBSCRIBE_QUOTE body {"SubAry":{"cn":[...],"hk":[...],"us":[...]}} adds quote ids such as
// "sh600000", "hk00700" or "usAAPL", "UnSubAry" removes them; each subscribed quote is sent at once
// and again on every clock step, as JSON with the command of its market. Heartbeats are answered.
package backend.quote;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AStockSocketServer extends MarketSocketServer<AStockSocketServer.Connection> {
    static final int HEART_BEAT = 1004;
    static final int SUBSCRIBE = 1002;
    static final int QUOTE_CN = 2003;
    static final int QUOTE_US = 2004;
    static final int QUOTE_HK = 2005;

    public AStockSocketServer(QuoteStore store, String host, int port) throws IOException {
        super(store, host, port);
        start("astock");
    }

    @Override
    void push() {
        for (Connection connection : connections) {
            for (String id : connection.quotes) {
                connection.sendQuote(id);
            }
        }
    }

    @Override
    Connection open(Socket socket) throws IOException {
        return new Connection(socket);
    }

    final class Connection implements Link {
        private final Socket socket;
        private final DataOutputStream out;
        final Set<String> quotes = ConcurrentHashMap.newKeySet();
        private int sequence;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        @Override
        public void read() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                byte[] header = new byte[20];
                while (true) {
                    in.readFully(header);
                    int length = ((header[4] & 0xff) << 8) | (header[5] & 0xff);
                    int command = ((header[6] & 0xff) << 8) | (header[7] & 0xff);
                    byte[] body = new byte[Math.max(length - 20, 0)];
                    in.readFully(body);
                    if (command == HEART_BEAT) {
                        send(HEART_BEAT, "");
                    } else if (command == SUBSCRIBE) {
                        subscribe(new String(body, StandardCharsets.UTF_8));
                    }
                }
            } catch (IOException | RuntimeException ignored) {
                // the client went away or sent what is no packet
            } finally {
                close();
            }
        }

        @Override
        public void close() {
            connections.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
                // closed anyway
            }
        }

        private void subscribe(String json) {
            JsonObject body = JsonParser.parseString(json).getAsJsonObject();
            for (String key : new String[]{"SubAry", "UnSubAry"}) {
                if (!body.has(key)) {
                    continue;
                }
                JsonObject markets = body.getAsJsonObject(key);
                for (String market : new String[]{"cn", "hk", "us"}) {
                    JsonArray ids = markets.has(market) && markets.get(market).isJsonArray() ? markets.getAsJsonArray(market) : new JsonArray();
                    for (JsonElement id : ids) {
                        if ("SubAry".equals(key)) {
                            quotes.add(id.getAsString());
                            sendQuote(id.getAsString());
                        } else {
                            quotes.remove(id.getAsString());
                        }
                    }
                }
            }
        }

        void sendQuote(String id) {
            QuoteStore.Instrument in = find(id);
            if (in == null) {
                return;
            }
            Map<String, Object> quote = new LinkedHashMap<>();
            synchronized (in) {
                quote.put("quoteId", id);
                quote.put("quoteName", in.name);
                quote.put("decimalDigits", in.decimals);
                quote.put("UpdTm", in.time);
                quote.put("Status", "00");
                quote.put("LsPri", in.last);
                quote.put("PreClPri", in.preClose);
                quote.put("OpPri", in.open);
                quote.put("HiPri", in.high);
                quote.put("LoPri", in.low);
                quote.put("AvPri", in.round(in.amount / Math.max(in.volume, 1)));
                quote.put("ULP", in.upperLimit());
                quote.put("LLP", in.lowerLimit());
                quote.put("TotalVol", in.volume);
                quote.put("TotalTuov", in.amount);
                quote.put("TradeVol", in.trades.isEmpty() ? 0 : in.trades.get(in.trades.size() - 1).volume);
                quote.put("NP", in.inner);
                quote.put("WP", in.outer);
                quote.put("TotStock", in.totalShares);
                quote.put("CirStock", in.floatShares);
                quote.put("TotVal", in.totalShares * in.last);
                quote.put("CirVal", in.floatShares * in.last);
                quote.put("TuovRate", in.floatShares > 0 ? 100.0 * in.volume / in.floatShares : 0);
                quote.put("BP", levels(in.bidPrices));
                quote.put("BV", levels(in.bidVolumes));
                quote.put("SP", levels(in.askPrices));
                quote.put("SV", levels(in.askVolumes));
            }
            int command = "HK".equals(in.market) ? QUOTE_HK : "US".equals(in.market) ? QUOTE_US : QUOTE_CN;
            send(command, new Gson().toJson(quote));
        }

        private synchronized void send(int command, String json) {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            try {
                out.writeByte(-1);
                out.writeByte(0);
                out.writeByte(0);
                out.writeByte(0);
                out.writeShort(20 + body.length);
                out.writeShort(command);
                out.writeShort(sequence++ & 0xffff);
                out.writeShort(0);
                out.writeInt(0);
                out.writeShort(0);
                out.writeShort(0);
                out.write(body);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }
    }

    /** The instrument of a quote id: market letters, then the code ("sh600000", "usAAPL"). */
    private QuoteStore.Instrument find(String id) {
        if (id == null || id.length() < 3) {
            return null;
        }
        return store.find(id.substring(0, 2), id.substring(2));
    }

    private static double[] levels(double[] values) {
        return java.util.Arrays.copyOf(values, QuoteMessages.BOOK);
    }

    private static long[] levels(long[] values) {
        return java.util.Arrays.copyOf(values, QuoteMessages.BOOK);
    }
}
